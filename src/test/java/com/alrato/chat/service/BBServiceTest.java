/*
 * Tests BBService through the RoomServiceBinder its onBind returns. Rooms register listeners by
 * id, and login signs into the IM SDK and enters a room. It uses the account stored as
 * UserInfoStore's avatar and the token stored as its nickname, requesting them from
 * /bbc/api/rest/users/nim when none is stored. Incoming messages reach only the listener of their
 * room. setUp logs the SDK out and resets UserPreferences' login flag and current room so no state
 * crosses tests, and tearDown destroys the service.
 */
package com.alrato.chat.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.testsupport.TestApi;
import com.netease.nimlib.sdk.LocalChatRoom;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/** The chat-room service the live room binds: IM login, room listeners, dispatch by room, logout. */
@RunWith(RobolectricTestRunner.class)
public class BBServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<BBService> controller;
    private RoomServiceBinder binder;

    /**
     * Records only message texts; status changes and kick-outs are ignored.
     */
    static class Room implements RoomListener {
        final List<String> texts = new ArrayList<>();

        @Override
        public void onMessages(List<ChatRoomMessage> messages) {
            for (ChatRoomMessage message : messages) texts.add(message.getContent());
        }

        @Override
        public void onStatusChanged(long roomId, ChatRoomStatusChangeData extension) {
        }

        @Override
        public void onKickOut(ChatRoomKickOutEvent kickOutEvent) {
        }
    }

    /**
     * Records each login outcome in order, so tests can wait on the list's size and then check its
     * values.
     */
    static class Entered implements RequestCallback<EnterChatRoomResultData> {
        final List<Object> results = new ArrayList<>();

        @Override
        public void onSuccess(EnterChatRoomResultData param) {
            // A null result, which the binder gives when the room is already entered, is recorded
            // as "resumed"; otherwise the room id is recorded.
            results.add(param == null ? "resumed" : param.getRoomId());
        }

        @Override
        public void onFailed(int code) {
            // Failures are recorded too, so a failed login still ends the wait and then fails on
            // the value check.
            results.add(code);
        }

        @Override
        public void onException(Throwable exception) {
            results.add(exception);
        }
    }

    @Before
    public void setUp() {
        TestApi.server();
        NIMClient.getService(AuthService.class).logout();
        UserPreferences.getInstance().setHasLoginNim(false);
        UserPreferences.getInstance().setGoingOnRoom(0);
        controller = Robolectric.buildService(BBService.class).create();
        // what bindService hands to StoryServiceConnection
        binder = (RoomServiceBinder) controller.get().onBind(new Intent(app, BBService.class));
    }

    @After
    public void tearDown() {
        // Destroying the service stops its listeners, so they don't receive messages from later
        // tests.
        controller.destroy();
    }

    /** A message another member of the room sends. */
    private static void send(String roomId, String text) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text);
        // The sender differs from the logged-in NIM30001, so the message arrives as coming from
        // another member.
        message.setFromAccount("NIM30002");
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
    }

    @Test
    public void storedImAccountLogsInAndMessagesReachTheirRoomUntilLogout() {
        // the IM account as NimTokenCallback stores it
        UserInfoStore.getInstance(app).setAvatar("NIM30001");
        UserInfoStore.getInstance(app).setNickname("nim-token-30001");
        Room first = new Room();
        Room second = new Room();
        Entered entered = new Entered();

        // Both rooms are registered before login, so their listeners exist when messages come.
        binder.register(101, first);
        binder.register(102, second);
        binder.login(101L, entered);
        TestApi.waitFor(() -> entered.results.size() == 1);
        assertEquals("NIM30001", LocalChatRoom.INSTANCE.getAccount());
        // The room id comes back as the string "101".
        assertEquals("101", entered.results.get(0));
        binder.login(102L, entered);
        TestApi.waitFor(() -> entered.results.size() == 2);

        // Sent in the reverse order of login, so the checks show that dispatch goes by room id,
        // not by arrival.
        send("102", "第二个房间");
        send("101", "第一个房间");
        TestApi.waitFor(() -> first.texts.size() + second.texts.size() == 2);
        assertEquals("[第一个房间]", first.texts.toString());
        assertEquals("[第二个房间]", second.texts.toString());

        // the room being watched counts as entered: a new login resumes it at once
        binder.login(102L, entered);
        // The third result is "resumed" at once, with no wait.
        assertEquals("resumed", entered.results.get(2));
        binder.unregister(102);
        // Logging out of the watched room resets the current room to 0.
        binder.logout(102);
        assertEquals(0, UserPreferences.getInstance().getGoingOnRoom());
        // Room 101 is still entered and receives the new message, while the unregistered 102 stays
        // at its one message.
        send("101", "还在");
        TestApi.waitFor(() -> first.texts.size() == 2);
        assertEquals(1, second.texts.size());
    }

    @Test
    public void withoutAStoredAccountOneIsRequestedStoredAndUsed() {
        // An empty avatar means no stored account, so login must request one.
        UserInfoStore.getInstance(app).setAvatar("");
        Entered entered = new Entered();

        binder.register(201, new Room());
        binder.login(201L, entered);

        TestApi.waitFor(() -> entered.results.size() == 1);
        assertTrue(TestApi.last("/bbc/api/rest/users/nim") != null);
        assertEquals("NIM30001", LocalChatRoom.INSTANCE.getAccount());
        // The requested account and token are stored for later logins.
        assertEquals("NIM30001", UserInfoStore.getInstance(app).getAvatar());
        assertEquals("nim-token-30001", UserInfoStore.getInstance(app).getNickname());
    }

    @Test
    public void reLoginEntersEveryRegisteredRoomAgain() {
        UserInfoStore.getInstance(app).setAvatar("NIM30001");
        UserInfoStore.getInstance(app).setNickname("nim-token-30001");
        Room room = new Room();
        Entered entered = new Entered();
        binder.register(301, room);
        binder.login(301L, entered);
        TestApi.waitFor(() -> entered.results.size() == 1);

        // the IM connection came back without the room: reLogin enters it again
        NIMClient.getService(AuthService.class).logout();
        NIMClient.getService(AuthService.class).login(new LoginInfo("NIM30001", "nim-token-30001"));
        // reLogin enters each registered room again, so the next message reaches room 301's
        // listener.
        binder.reLogin();
        send("301", "回来了");
        TestApi.waitFor(() -> room.texts.size() == 1);
    }
}
