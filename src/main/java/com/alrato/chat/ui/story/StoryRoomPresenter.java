/*
 * Runs a story chat room session for an activity: it enters the room through a RoomServiceBinder,
 * subscribes to room status events, and sends messages with host, role and sender metadata
 * attached. Call setRoomService before enterRoom or subscribeRoomStatus, and setRoomView before
 * sending in host mode, the default. Entry results go to EnterRoomCallback, room events to
 * ChatRoomEventListener and send results to SendMessageCallback. Those callbacks read and update
 * this presenter's package-visible fields.
 */
package com.alrato.chat.ui.story;

import android.app.Activity;
import android.content.Context;

import com.alrato.chat.model.InfoBean;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.service.RoomServiceBinder;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.live.helper.ChatRoomMemberCache;
import com.alrato.chat.ui.live.helper.RoomMode;
import com.alrato.chat.ui.story.command.StoryCommandHandler;
import com.alrato.chat.ui.story.view.StoryHostPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class StoryRoomPresenter implements StoryModuleProxy {
    Activity activity;
    Context context;
    StoryCommandHandler ui;
    private StoryHostPanel roomView;
    RoomServiceBinder roomService;
    private RoomMode mode = RoomMode.HOST_MODE;
    private long enterTime;
    long roomId;
    ChatRoomMessageListener messageSink;
    String cachedUserId;
    boolean entered = false;
    static final String TAG = StoryRoomPresenter.class.getSimpleName();
    /**
     * Counts re-login attempts made by EnterRoomCallback and is never reset, so a presenter allows
     * at most three retries in total.
     */
    int retryCount = 0;
    RequestCallback<EnterChatRoomResultData> enterCallback = new EnterRoomCallback(this);

    public StoryRoomPresenter(Activity activity, StoryCommandHandler eventController,
                              ChatRoomMessageListener messageListener, long roomId, long enterTime) {
        super();
        this.ui = eventController;
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.messageSink = messageListener;
        this.roomId = roomId;
        this.enterTime = enterTime;
    }

    public final void enterRoom() {
        // Cleared before each login so ChatRoomEventListener ignores UNLOGIN updates until
        // EnterRoomCallback reports success.
        this.entered = false;
        this.roomService.login(Long.valueOf(this.roomId), this.enterCallback);
    }

    public final void setRoomService(RoomServiceBinder service) {
        this.roomService = service;
    }

    public final void setMode(RoomMode mode) {
        this.mode = mode;
    }

    public final void setRoomView(StoryHostPanel StoryPanel) {
        this.roomView = StoryPanel;
    }

    /**
     * Removes this room from the shared member cache before finishing the activity.
     */
    public final void exitRoom() {
        ChatRoomMemberCache.getInstance().removeRoom(this.roomId);
        this.activity.finish();
    }

    public final void subscribeRoomStatus() {
        this.roomService.register(this.roomId, new ChatRoomEventListener(this));
    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public boolean sendMessage(IMMessage message) {
        ChatRoomMessage roomMessage = (ChatRoomMessage) message;
        // Existing remote extension entries are kept and added to; a new map is made only when the
        // message has none.
        Map<String, Object> extension = message.getRemoteExtension();
        if (extension == null) {
            extension = new HashMap<>();
        }

        // Marks whether the message was sent in host mode; host messages also carry the role
        String isHostMsg = this.mode == RoomMode.HOST_MODE ? "1" : "0";
        extension.put("isHostMsg", isHostMsg);
        if (this.mode == RoomMode.HOST_MODE) {
            extension.put("role", this.roomView.getRoleJson());
        }

        InfoBean info = new InfoBean();
        // parseLong throws NumberFormatException if the stored user id is not numeric, and then
        // nothing is sent.
        info.uid = Long.parseLong(UserInfoStore.getInstance(this.activity).getUserId());
        info.nickName = UserPreferences.getInstance().getNickName();
        info.avatar = UserPreferences.getInstance().getAvatarOrDefault();
        extension.put("info", info.toJSONString());
        roomMessage.setRemoteExtension(extension);
        NIMClient.getService(ChatRoomService.class).sendMessage(roomMessage, false).setCallback(new
                SendMessageCallback(this));
        // The message goes to the local sink at once, before any send result arrives, and the
        // method returns true whatever that result turns out to be.
        this.messageSink.onMessageReceived(roomMessage);
        return true;
    }

    @Override
    public void shouldCollapseInputPanel() {

    }
}
