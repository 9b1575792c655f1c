/*
 * Runs StoryGroundActivity end to end against the stubbed REST server and the IM SDK's chat-room
 * services. Each test plays audience or host depending on the account TestApi.login picks. A test
 * opens the room from a feed item or a deep link and waits until the presenter has entered the
 * chat room and the stub history shows. It then injects messages by sending them from the host's
 * IM account, or taps views through the decor view, and checks rows, banners, dialogs and the REST
 * calls made. setUp logs out and binds BBService to its real binder; tearDown uses the shared
 * controller and room fields to destroy a room still open.
 */
package com.alrato.chat.ui.story;

import static com.alrato.chat.testsupport.TestApi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.service.BBService;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.DeepLink;
import com.alrato.chat.ui.base.dialog.ShareDialog;
import com.alrato.chat.ui.bb.attachment.CommandAttachment;
import com.alrato.chat.ui.daily.ReviewActivity;
import com.alrato.chat.ui.mine.wallet.WalletActivity;
import com.alrato.chat.ui.share.ShareScreenShotActivity;
import com.alrato.chat.ui.story.gift.GiftDialog;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.LoginUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import master.flame.danmaku.a.am;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/** The live story room, opened as the feed opens it, entered through BBService and the IM room. */
@RunWith(RobolectricTestRunner.class)
public class StoryGroundActivityTest {
    /**
     * Path of the ground's REST resource; tests override its answer or read its stub JSON from
     * stubs/server/data.
     */
    static final String GROUND = "/bbc/api/rest/story_grounds/common/2001";
    /**
     * Set by open or directly by a test; tearDown destroys the room through this controller unless
     * the test already did.
     */
    ActivityController<StoryGroundActivity> controller;
    StoryGroundActivity room;

    @Before
    public void setUp() {
        TestApi.server().clear();
        Application app = RuntimeEnvironment.getApplication();
        // Each test starts with the app and IM account logged out and the database helper dropped,
        // so the account a test logs in with decides its role.
        LoginUtil.logout(app, false);
        DatabaseManager.helper = null;
        NIMClient.getService(AuthService.class).logout();
        // Android hands bindService the service's own binder
        BBService service = Robolectric.buildService(BBService.class).create().get();
        // The room's bindService for BBService then receives this binder, so it talks to the
        // service created above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BBService.class),
                service.onBind(new Intent(app, BBService.class)));
    }

    @After
    public void tearDown() {
        // Skips rooms the test has already destroyed itself, as the leaving test does.
        if (controller != null && !room.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** The intent a feed item starts for ground 2001. */
    static Intent fromFeed() {
        FeedItemBean item = new FeedItemBean();
        // Ground 2001 and room 5001 are the ids the stub data and every message helper here use.
        item.ground_id = 2001;
        item.room_id = 5001;
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting through the real helper gives the room the same extras a feed tap produces.
        StoryGroundActivity.start(feed, item);
        return shadowOf(feed).getNextStartedActivity();
    }

    /** Opens the room and waits until it is entered and its history shown. */
    StoryGroundActivity open() {
        return open(fromFeed());
    }

    StoryGroundActivity open(Intent intent) {
        controller = Robolectric.buildActivity(StoryGroundActivity.class, intent).setup();
        room = controller.get();
        // Entering the IM room and loading the history are separate asynchronous steps, so both
        // are awaited; one history text marks that the history has arrived.
        TestApi.waitFor(() -> room.chatRoomPresenter != null && room.chatRoomPresenter.entered
                && texts(list()).contains("谁在敲门？"));
        return room;
    }

    RecyclerView list() {
        return (RecyclerView) room.findViewById(R.id.hostMessageListView);
    }

    /** A message sent into the room by the host's IM account, as the other members receive it. */
    static void fromHost(ChatRoomMessage message) {
        // The sender is set to the host's IM account, so the room receives the message as coming
        // from the host.
        message.setFromAccount("nim-20001");
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
    }

    static ChatRoomMessage hostText(String text) {
        // A text message for room 5001 carrying the extension fields of a host story line: the
        // isHostMsg flag and a role JSON with id, name and dialog position.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage("5001", text);
        Map<String, Object> extension = new HashMap<>();
        extension.put("isHostMsg", "1");
        extension.put("role", "{\"id\":\"1\",\"name\":\"阿宁\",\"dialog_position\":\"LEFT\"}");
        message.setRemoteExtension(extension);
        return message;
    }

    static ChatRoomMessage command(String type, String data) {
        // The attachment's JSON is {commandType, commandData}, and data is inserted unquoted, so
        // callers must pass JSON text such as an object.
        return ChatRoomMessageBuilder.createChatRoomCustomMessage("5001",
                new CommandAttachment("{\"commandType\":\"" + type + "\",\"commandData\":" + data + "}"));
    }

    @Test
    public void audienceSeesHistoryLiveHostMessagesGiftsAndTopPlayers() {
        // Account 30009 plays the audience; the host's account in these tests is 20001.
        TestApi.login("30009");
        open();
        List<String> holders = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            holders.add(list().e(i).getClass().getSimpleName());
        }
        // The history must produce aside, text, picture, audio and phone-call rows, each with its
        // live holder class.
        assertTrue(holders.toString(), holders.containsAll(List.of("StoryAsideViewHolder4Live", "StoryTextViewHolder4Live",
                "StoryPictureViewHolder4Live", "StoryAudioViewHolder4Live", "StoryPhoneCallViewHolder4Live")));
        assertTrue(texts(list()).contains("雨下了一整夜。"));
        // the top players come from the last supporters
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_players).getVisibility());

        // A host line sent during the test must appear after the history.
        fromHost(hostText("门开了。"));
        TestApi.waitFor(() -> texts(list()).contains("门开了。"));

        String gift = "{\"giftId\":21,\"giftCount\":2,\"fromUser\":{\"uid\":30001,\"nickName\":\"小满\"},"
                + "\"toHost\":{\"uid\":20001,\"nickName\":\"林小夕\"}}";
        fromHost(command("GIFT_SEND", gift));
        // The first gift banner shows the sender's name and the count 2.
        TestApi.waitFor(() -> texts(room.findViewById(R.id.gift_layout1)).containsAll(List.of("小满", "x2")));
        // the same gift again from the same sender adds to the banner showing
        fromHost(command("GIFT_SEND", gift));
        TestApi.waitFor(() -> texts(room.findViewById(R.id.gift_layout1)).contains("x4"));
        // The repeat was merged into the first banner, so the second banner stays unused.
        assertEquals(View.INVISIBLE, room.findViewById(R.id.gift_layout2).getVisibility());
    }

    /** A tap at the middle of the view, dispatched to the window's decor view as a finger's would be. */
    void tap(View view) {
        taps(view, 1);
    }

    /** The given number of quick taps at the middle of the view, 150 ms apart. */
    void taps(View view, int count) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view in window coordinates, which the decor view expects.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View decor = room.getWindow().getDecorView();
        for (int i = 0; i < count; i++) {
            // Each tap is a DOWN followed by an UP 50 ms later, with taps 150 ms apart; for two
            // taps the events fall at 0, 50, 150 and 200 ms, within the platform's double-tap
            // timeout.
            decor.dispatchTouchEvent(MotionEvent.obtain(i * 150, i * 150, MotionEvent.ACTION_DOWN, x, y, 0));
            decor.dispatchTouchEvent(MotionEvent.obtain(i * 150, i * 150 + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        // Idling for the double-tap timeout lets a single tap's delayed confirmation, or the
        // double-tap handling, run before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
    }

    /** The texts of the list row that shows the given text. */
    List<String> row(String text) {
        // The first row whose shown texts include the given text wins; an empty list means no row
        // shows it.
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            List<String> shown = texts(list().e(i).itemView);
            if (shown.contains(text)) {
                return shown;
            }
        }
        return List.of();
    }

    /**
     * Counts positions whose holder has the given simple class name; with one picture row in the
     * history, sending one picture makes the count 2.
     */
    int rows(String holder) {
        int count = 0;
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            count += list().e(i).getClass().getSimpleName().equals(holder) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void hostPanelSendsTextImageAndRecordedAudioThatShowInTheList() throws Exception {
        // Logged in as the host, so the host input panel is shown.
        TestApi.login("20001");
        open();
        assertEquals(View.VISIBLE, room.findViewById(R.id.vg_host_input_container).getVisibility());
        ((TextView) room.findViewById(R.id.et_host_input)).setText("老周站在门外。");
        room.findViewById(R.id.iv_host_send).performClick();
        TestApi.waitFor(() -> texts(list()).contains("老周站在门外。"));
        // Counted exactly, so the line showing twice would fail the test.
        assertEquals(1, texts(list()).stream().filter("老周站在门外。"::equals).count());
        assertEquals("", ((TextView) room.findViewById(R.id.et_host_input)).getText().toString());

        // an image picked through the more-actions panel
        File picture = new File(room.getCacheDir(), "door.png");
        Files.write(picture.toPath(), new byte[] {1});
        room.findViewById(R.id.iv_action_0).performClick();
        // The picker is not run; its started intent is answered with RESULT_OK and the file path
        // under file_path.
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("file_path", picture.getPath()));
        // Two picture rows: the one from the history plus the one just sent.
        TestApi.waitFor(() -> rows("StoryPictureViewHolder4Live") == 2);

        // a phone call recorded on the phone-call screen
        File call = new File(room.getCacheDir(), "call.aac");
        Files.write(call.toPath(), new byte[] {1});
        room.findViewById(R.id.iv_action_1).performClick();
        // The phone-call screen's result is faked with the phone_call_data JSON it returns,
        // holding a path and a 4000 ms duration.
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(
                "phone_call_data", "{\"localPath\":\"" + call.getPath() + "\",\"duration\":4000}"));
        TestApi.waitFor(() -> rows("StoryPhoneCallViewHolder4Live") == 2);

        // hold to record for two seconds, then let go
        View record = room.findViewById(R.id.tv_host_audio);
        // Switches the host panel to voice input; idling lets that switch finish before the touch.
        room.findViewById(R.id.iv_host_audio_msg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        record.getLocationOnScreen(at);
        // The touch lands five pixels inside the button's top-left corner.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        // The button is held down for two seconds of looper time before release, so the recording
        // has a length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        TestApi.waitFor(() -> rows("StoryAudioViewHolder4Live") == 2);
    }

    @Test
    public void hostManagesRolesBackgroundAndMessagesAndEndsTheStory() throws Exception {
        TestApi.login("20001");
        open();
        ViewGroup roles = (ViewGroup) room.findViewById(R.id.ll_roles);
        // Role chips are tagged with their role id as a string; clicking role 2 must report
        // roleId=2 to the ground's hosts endpoint.
        roles.findViewWithTag("2").performClick();
        TestApi.waitFor(() -> TestApi.last("/user/story_grounds/2001/hosts") != null);
        assertTrue(TestApi.last("/user/story_grounds/2001/hosts").query.contains("roleId=2"));

        // the add chip opens the role dialog; the new role gets the id the server gives (3)
        roles.findViewWithTag("").performClick();
        // The role dialog is taken as the latest dialog shown.
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.et_input)).setText("邻居");
        add.findViewById(R.id.tv_save).performClick();
        TestApi.waitFor(() -> roles.findViewWithTag("3") != null);
        // A long press on the new role opens a confirmation, and button1 confirms it; the chip
        // must go and a DELETE be sent.
        roles.findViewWithTag("3").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        TestApi.waitFor(() -> roles.findViewWithTag("3") == null);
        assertEquals("DELETE", TestApi.last("/user/story_grounds/2001/roles/3").method);

        // a new background is uploaded and set on the ground
        File picture = new File(room.getCacheDir(), "bg.png");
        Files.write(picture.toPath(), new byte[] {1});
        // The third action picks a background; its picker result is faked the same way as the host
        // panel's image.
        room.findViewById(R.id.iv_action_2).performClick();
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("file_path", picture.getPath()));
        // A PUT on the ground itself sets the uploaded background.
        TestApi.waitFor(() -> TestApi.last("/user/story_grounds/2001") != null);
        assertEquals("PUT", TestApi.last("/user/story_grounds/2001").method);

        // deleting a message, as its long-press menu does
        room.hostMessageView.adapter.confirmDelete("h2002");
        // Confirms the delete; h2002 is the history message whose text the list then loses.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        TestApi.waitFor(() -> !texts(list()).contains("谁在敲门？"));
        assertEquals("DELETE", TestApi.last("/user/story_grounds/2001/messages/h2002").method);

        // Ending the story also goes through a confirmation dialog.
        room.storyActionView.showEndStoryDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        TestApi.waitFor(() -> TestApi.last("/user/story_grounds/2001/end") != null);
    }

    @Test
    public void audienceLikesSubscribesFollowsSeesPlayersAndSendsGifts() {
        TestApi.login("30009");
        open();
        // taps go through the window, so a view left over the room would take them
        tap(room.findViewById(R.id.ll_action_zan));
        // Tapping a host message makes the room request that message's comments.
        tap(TestApi.withText(list(), "谁在敲门？"));
        TestApi.waitFor(() -> TestApi.last("/story_grounds/2001/messages/h2002/comments/v2") != null);
        room.findViewById(R.id.ll_action_subscribe).performClick();
        room.findViewById(R.id.tv_follow).performClick();
        // The like, the subscription and the follow complete independently, so the test waits for
        // all three; the follow button hides once following succeeds.
        TestApi.waitFor(() -> TestApi.last("/story_grounds/common/2001/prise") != null
                && TestApi.last("/user/story_grounds/2001/sub") != null
                && room.findViewById(R.id.tv_follow).getVisibility() == View.GONE);
        assertTrue(TestApi.last("/user/story_grounds/2001/sub").query.contains("op=YES"));
        assertEquals("POST", TestApi.last("/user/follows/20001").method);

        room.findViewById(R.id.ll_players).performClick();
        Dialog players = ShadowDialog.getLatestDialog();
        // The players dialog fills asynchronously.
        TestApi.waitFor(() -> texts(players.getWindow().getDecorView()).contains("小满"));
        players.dismiss();

        // quick gift: the cheapest gift goes to the author at once
        room.findViewById(R.id.iv_gift_last).performClick();
        // The quick gift sends a gift action at once, without opening a dialog.
        TestApi.waitFor(() -> TestApi.last("/user/story_grounds/2001/giftAction") != null);

        // Cleared so that the gift action checked below is the dialog's and not the quick gift's.
        TestApi.server().clear();
        room.findViewById(R.id.iv_gift).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        TextView balance = (TextView) gifts.findViewById(R.id.tv_wallet);
        // The balance and the gift list load separately, so the test waits for both.
        TestApi.waitFor(() -> "5".equals(balance.getText().toString()) && texts(gifts.findViewById(R.id.vg_gift)).contains("小红心"));
        gifts.findViewById(R.id.tv_gift).performClick();
        TestApi.waitFor(() -> "48".equals(balance.getText().toString()));
        // The request body must name gift 21.
        assertTrue(TestApi.last("/user/story_grounds/2001/giftAction").body.contains("21"));
        gifts.findViewById(R.id.tv_wallet_charge).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void danmakuPauseWithTheRoomAndRunAgainWhenItResumes() {
        TestApi.login("30009");
        open();
        am danmaku = (am) room.findViewById(R.id.sv_danmu);
        TestApi.waitFor(() -> danmaku.b());
        controller.pause();
        assertTrue(danmaku.e());
        controller.resume();
        assertFalse(danmaku.e());
    }

    @Test
    public void multiActionWhileTheStoryIsStillLoadingClosesTheScreen() {
        // An empty answer to the ground request keeps the story from loading; the multi-action
        // button must then close the screen.
        TestApi.server().answer(GROUND, "");
        controller = Robolectric.buildActivity(StoryGroundActivity.class, fromFeed()).setup();
        room = controller.get();
        room.findViewById(R.id.btn_multi_action).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void doubleTapOnAHostTextOpensTheGiftDialogButNotTheCommentBox() {
        TestApi.login("30009");
        open();
        ChatRoomMessage text = hostText("门开了。");
        // The info extension names the message's sender by uid and nickname.
        text.getRemoteExtension().put("info", "{\"uid\":20001,\"nickName\":\"林小夕\"}");
        fromHost(text);
        TestApi.waitFor(() -> texts(list()).contains("门开了。"));
        // the new row is below the fold: scroll to the end (b = scrollToPosition)
        list().b(list().getAdapter().getItemCount() - 1);
        // Lets the scroll and the layout run before the row's position is read.
        shadowOf(Looper.getMainLooper()).idle();
        taps(TestApi.withText(list(), "门开了。"), 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiftDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // commentMsgId stays null, showing that the double tap did not also run the single-tap
        // comment action.
        assertNull(room.hostMessageView.adapter.commentMsgId);
    }

    @Test
    public void hostTextsBeforeACommandInOneBatchShowInTheList() {
        TestApi.login("30009");
        open();
        ChatRoomMessage text = hostText("门开了。");
        ChatRoomMessage gift = command("GIFT_SEND", "{\"giftId\":21,\"giftCount\":2,"
                + "\"fromUser\":{\"uid\":30001,\"nickName\":\"小满\"},\"toHost\":{\"uid\":20001,\"nickName\":\"林小夕\"}}");
        for (ChatRoomMessage message : List.of(text, gift)) {
            // Both messages are made to look delivered: sent from the host's account with a
            // success status.
            message.setFromAccount("nim-20001");
            message.setStatus(MsgStatusEnum.success);
        }
        // one batch, as the room listener hands it on
        room.onMessagesReceived(new ArrayList<>(List.of(text, gift)));
        TestApi.waitFor(() -> texts(room.findViewById(R.id.gift_layout1)).contains("小满"));
        // The text before the command shows exactly once, neither dropped nor repeated when the
        // batch is handled.
        assertEquals(1, texts(list()).stream().filter("门开了。"::equals).count());
    }

    @Test
    public void shareFromTheRoomAndScreenshotShareTextIsPostedIntoIt() {
        TestApi.login("30009");
        open();
        // Collects each chat-room message whose status changes while this observer is registered.
        List<ChatRoomMessage> sent = new ArrayList<>();
        Observer<ChatRoomMessage> observer = sent::add;
        NIMClient.getService(ChatRoomServiceObserver.class).observeMsgStatus(observer, true);
        room.findViewById(R.id.ll_action_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // a screenshot taken in the room is shared as ShootCallback shares it, and the text comes back
        ShareScreenShotActivity.launchForResult(room, "file:///shot.png", room.getHomeUrl(), room.getShareContent());
        Intent share = shadowOf(room).getNextStartedActivity();
        // The share screen's result is faked with the content text it would return.
        shadowOf(room).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra("content", "分享了雨夜来客"));
        // The room must post that text as a message that succeeds and carries isNotification 1.
        TestApi.waitFor(() -> sent.stream().anyMatch(m -> "分享了雨夜来客".equals(m.getContent())
                && m.getStatus() == MsgStatusEnum.success && "1".equals(String.valueOf(m.getRemoteExtension().get("isNotification")))));
        // Removes the observer added above.
        NIMClient.getService(ChatRoomServiceObserver.class).observeMsgStatus(observer, false);
    }

    @Test
    public void commandsUpdateAndDeleteHostMessagesAndEndTheGround() {
        TestApi.login("30009");
        // Opens the room through the chat-room deep link instead of a feed item, with the same
        // ground and room ids.
        open(DeepLink.createIntent(RuntimeEnvironment.getApplication(), "bibi://chatroom?type=STORY&gid=2001&rid=5001"));
        // 3600 seconds formats as 01:00:00, with two digits each for hours, minutes and seconds.
        assertEquals("01:00:00", CommonUtils.formatDuration(3600));
        // The room's timer adds a second for each second the room took to open.
        String shown = room.countdownText.getText().toString();
        // Accepts the formatting of any value from 90 through 100 seconds, 00:01:30 through
        // 00:01:40, because the shown value depends on how long opening took.
        assertTrue(shown, IntStream.rangeClosed(90, 100).mapToObj(CommonUtils::formatDuration).anyMatch(shown::equals));
        // An update command changes a history message's text in place, and a delete command
        // removes another.
        fromHost(command("HOST_MESSAGE_UPDATE", "{\"msgId\":\"h2002\",\"message\":{\"msgBody\":\"谁在外面？\"}}"));
        fromHost(command("HOST_MESSAGE_DELETE", "{\"msgId\":\"h2001\"}"));
        TestApi.waitFor(() -> texts(list()).contains("谁在外面？") && !texts(list()).contains("雨下了一整夜。"));
        // a comment on a host message flies by and raises the count on that message
        fromHost(command("HOST_MESSAGE_COMMENT", "{\"msgId\":\"h2002\",\"count\":3,\"comment\":{\"msgBody\":\"好怕\"},"
                + "\"commentUser\":{\"uid\":30001}}"));
        // The row with the updated text shows the count 3 the comment command carries.
        TestApi.waitFor(() -> row("谁在外面？").contains("3"));

        // Ending the ground hides the audience area and the countdown and marks the loaded story
        // FINISH.
        fromHost(command("GROUND_END", "{\"groundStat\":{\"playerSum\":40}}"));
        TestApi.waitFor(() -> room.findViewById(R.id.ll_audience_container).getVisibility() == View.GONE);
        assertEquals(View.INVISIBLE, room.countdownText.getVisibility());
        assertEquals("FINISH", room.groundPresenter.storyResponse.data.story_ground.status);
    }

    @Test
    public void groundEndWithoutAuthorInfoShowsTheEndBlockWithAnUnknownAuthor() throws IOException {
        // a viewer who is not logged in; the story answer carries "create_user_info":null
        TestApi.server().answer(GROUND, Files.readString(Paths.get("stubs/server/data" + GROUND + ".json"))
                .replaceFirst("\"create_user_info\":\\{[^}]*\\}", "\"create_user_info\":null"));
        // No TestApi.login here, so the viewer stays logged out after setUp.
        open();
        fromHost(command("GROUND_END", "{\"groundStat\":{\"playerSum\":40}}"));
        TestApi.waitFor(() -> "FINISH".equals(room.groundPresenter.storyResponse.data.story_ground.status));
        // the end block is the last row: scroll to it (b = scrollToPosition)
        list().b(list().getAdapter().getItemCount() - 1);
        // With no author info, the end block must show the unknown-author text.
        TestApi.waitFor(() -> texts(list()).contains("未知"));
    }

    @Test
    public void endedGroundOpensTheReader() {
        TestApi.login("30009");
        // A ground already marked FINISH: opening it must finish the room and start the reader
        // with the ground id.
        TestApi.server().answer(GROUND, "{\"status\":1000,\"data\":{\"story\":{\"id\":201},\"story_ground\":"
                + "{\"id\":2001,\"room_id\":5001,\"status\":\"FINISH\"}}}");
        controller = Robolectric.buildActivity(StoryGroundActivity.class, fromFeed()).setup();
        room = controller.get();
        TestApi.waitFor(() -> room.isFinishing());
        Intent reader = shadowOf(room).getNextStartedActivity();
        // Other activities may be started before the reader, so they are skipped until
        // ReviewActivity's intent is found.
        while (reader != null && !ReviewActivity.class.getName().equals(reader.getComponent().getClassName())) {
            reader = shadowOf(room).getNextStartedActivity();
        }
        assertEquals("2001", reader.getStringExtra("ground_id"));
    }

    @Test
    public void leavingSendsTheLeaveStatusAndExitsTheRoom() {
        TestApi.login("30009");
        // Serves the stub ground with the subscription turned on.
        TestApi.server().answer(GROUND, subscribedGround());
        open();
        room.onBackPressed();
        assertTrue(room.isFinishing());
        controller.pause().stop().destroy();
        // The status request is checked only after the room has been fully destroyed.
        TestApi.waitFor(() -> TestApi.last("/user/story_grounds/2001/status") != null);
        assertTrue(TestApi.last("/user/story_grounds/2001/status").query.contains("LEAVE_ROOM"));
        // the room was left: a message to it no longer goes through
        ChatRoomMessage late = ChatRoomMessageBuilder.createChatRoomTextMessage("5001", "还在吗");
        // Sent after leaving; the send must settle as failed rather than stay in the sending
        // state.
        NIMClient.getService(ChatRoomService.class).sendMessage(late, false);
        TestApi.waitFor(() -> late.getStatus() != MsgStatusEnum.sending);
        assertEquals(MsgStatusEnum.fail, late.getStatus());
    }

    /**
     * Reads the stub ground JSON and flips sub_message_status from NO to YES. An IOException is
     * rethrown unchecked, so the method can be used directly as an argument.
     */
    static String subscribedGround() {
        try {
            return Files.readString(Paths.get("stubs/server/data" + GROUND + ".json"))
                    .replace("\"sub_message_status\":\"NO\"", "\"sub_message_status\":\"YES\"");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
