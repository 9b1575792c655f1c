/*
 * Exercises ReviewActivity, the chapter reader, through each of its launch methods and through a
 * deep link, with TestApi answering requests and MediaPlayer sources shadowed to a fixed length.
 * Each test opens the reader from a host activity and waits until the message adapter exists. It
 * then advances the main looper with play so that timed playback adds messages. Tests tap views
 * and check the list texts, recorded requests, ReadHistory and KvCacheTable storage, and the
 * activities started. Setup clears recorded requests, resets the database helper and logs in a
 * fixed user; the static helper started is also used by LockedActivityTest.
 */
package com.alrato.chat.ui.daily;

import static com.alrato.chat.testsupport.TestApi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.KvCacheTable;
import com.alrato.chat.storage.ReadHistoryTable;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.DeepLink;
import com.alrato.chat.ui.offline.PhoneCallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** The story reader as the feed, the room, comments and links open it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest {

    @Before
    public void setUp() {
        TestApi.server().clear();
        DatabaseManager.helper = null;
        // Every media source reports a 2000 ms duration with no preparation delay, so audio
        // bubbles show 2 seconds and end after two seconds of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        TestApi.login("30009");
    }

    /** Starts the reader from a caller's launch method, with the intent that method builds. */
    static ActivityController<ReviewActivity> open(Consumer<Activity> launch) {
        // The launch method's intent is replayed into a real ReviewActivity, so each test runs on
        // the extras that method writes; waiting for messageAdapter ensures the list is set up
        // before any test touches it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(host);
        Intent intent = started(host);
        ActivityController<ReviewActivity> controller = Robolectric.buildActivity(ReviewActivity.class, intent).setup();
        TestApi.waitFor(() -> controller.get().messageAdapter != null);
        return controller;
    }

    /** The next activity the given one started (taken from both of Robolectric's started lists). */
    static Intent started(Activity activity) {
        // Robolectric records startActivityForResult in both started lists; popping the for-result
        // entry keeps the two lists in step, so a later peek does not see this intent again.
        shadowOf(activity).getNextStartedActivityForResult();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void play(long millis) {
        // Moves the main looper clock forward and runs every posted playback step that falls due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The text and aside bodies of the list, top to bottom. */
    static List<String> bodies(View view) {
        List<String> found = new ArrayList<>();
        // Only message text bodies and aside views count, so names and counters are ignored, and a
        // matched view's children are not searched.
        if (view.getId() == R.id.nim_message_item_text_body || view.getId() == R.id.tv_aside) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(bodies(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void autoPlayShowsMessagesInTurnWithTheCommentGuideSavesProgressAndOpensNextChapter() {
        // The chapter opens showing only its first message; one second of looper time adds the
        // second, which is the auto-play step.
        ReviewActivity activity = open(host -> ReviewActivity.launchByGround(host, "1001")).get();
        TestApi.waitFor(() -> texts(activity.recyclerView).contains("凌晨三点，手机突然响了。")
                && activity.messageStates.containsKey("m1001b"));
        assertFalse(texts(activity.recyclerView).contains("喂？谁啊？"));
        play(1000);
        assertTrue(texts(activity.recyclerView).contains("喂？谁啊？"));
        // a first reading: the first message with comments pauses playback under the comment guide
        play(1000);
        // The guide is a PopupWindow, found through the application shadow's latest popup.
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        assertEquals(View.VISIBLE, guide.getContentView().findViewById(R.id.iv_comment_indicator).getVisibility());
        assertFalse(texts(activity.recyclerView).contains("你还记得我吗？"));
        guide.dismiss();
        // then a tap shows each next message
        activity.findViewById(R.id.click_layout).performClick();
        // play(0) runs what the tap posted without moving the clock.
        play(0);
        assertTrue(texts(activity.recyclerView).contains("你还记得我吗？"));
        activity.findViewById(R.id.click_layout).performClick();
        // A tap past the last message loads the next chapter, whose first message replaces the
        // earlier chapter's list.
        TestApi.waitFor(() -> texts(activity.recyclerView).contains("第二天夜里，他又打来了。"));
        assertFalse(texts(activity.recyclerView).contains("你还记得我吗？"));
        // The server report and the local history count the same position differently: read_index
        // 2 is sent while ReadHistoryTable holds 3.
        assertTrue(TestApi.last("/story_grounds/common/1001/progress").body.contains("\"read_index\":2"));
        assertEquals(3, ReadHistoryTable.getInstance().getGroundIndex("1001"));
        // the answer to the progress report keeps the progress that was sent
        assertTrue(TestApi.last("/story_grounds/common/1001/progress").body.contains("\"progress\":100"));
        // The progress answer is applied asynchronously, so the test waits one second of wall time
        // before reading story_progress from ReadHistory.
        long answered = System.currentTimeMillis() + 1000;
        TestApi.waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(100, storyProgress("1001"));
    }

    static int storyProgress(String groundId) {
        try (Cursor row = DatabaseManager.getDatabase().query("ReadHistory", new String[] {"story_progress"},
                "ground_id LIKE ? ", new String[] {groundId}, null, null, null)) {
            // Returns -1 when no ReadHistory row matches the ground id.
            return row.moveToFirst() ? row.getInt(0) : -1;
        }
    }

    @Test
    public void storyReopensWhereLeftAndATapAddsTheNextMessageBelow() {
        // With the hint marked as shown, no comment guide pauses playback at the first commented
        // message.
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).markCommentHintShown();
        ActivityController<ReviewActivity> first = open(host -> ReviewActivity.launchByGround(host, "1001"));
        // One second of play shows the second message; the full pause, stop and destroy lets the
        // reader keep where it stopped.
        play(1000);
        first.pause().stop().destroy();

        // Reopened by story and ground, the reader restores the two messages already read, in
        // order, without replaying them one by one.
        ReviewActivity activity = open(host -> ReviewActivity.launchByStory(host, "101", "1001")).get();
        TestApi.waitFor(() -> texts(activity.recyclerView).contains("喂？谁啊？"));
        assertEquals(Arrays.asList("凌晨三点，手机突然响了。", "喂？谁啊？"), bodies(activity.recyclerView));
        activity.findViewById(R.id.click_layout).performClick();
        play(0);
        assertEquals(Arrays.asList("凌晨三点，手机突然响了。", "喂？谁啊？", "你还记得我吗？"), bodies(activity.recyclerView));
    }

    /** Query and body of the last request to the path, or null. */
    static String sent(String path) {
        // Query and body are joined with & so one contains check matches a parameter in either.
        return TestApi.last(path) == null ? null : TestApi.last(path).query + "&" + TestApi.last(path).body;
    }

    @Test
    public void likeFlowersFollowAndGiftReachTheServer() {
        ActivityController<ReviewActivity> controller = open(host -> ReviewActivity.launchByGround(host, "1001"));
        ReviewActivity activity = controller.get();
        activity.findViewById(R.id.click_like).performClick();
        TestApi.waitFor(() -> sent("/story_grounds/common/1001/prise") != null);
        // The like goes out with like_type=YES, and the like count then reads 212.
        assertTrue(sent("/story_grounds/common/1001/prise").contains("like_type=YES"));
        assertEquals("212", text(activity, R.id.like_count));
        activity.findViewById(R.id.iv_click_flower).performClick();
        TestApi.waitFor(() -> "100".equals(text(activity, R.id.tv_flower_count)));
        activity.findViewById(R.id.tv_focus).performClick();
        // The fan count becomes 1281 after the follow, and the follow goes to the author's follows
        // path as a POST.
        TestApi.waitFor(() -> "1281".equals(text(activity, R.id.tv_fans_count)));
        assertEquals("POST", TestApi.last("/user/follows/20001").method);
        // the gift package comes from the init info the reader requests on start
        TestApi.waitFor(() -> !KvCacheTable.getInstance().getValue("GiftPackageBean").isEmpty());
        activity.findViewById(R.id.click_reward).performClick();
        TestApi.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // button1 confirms the reward dialog; the request carries gift_id=1.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        TestApi.waitFor(() -> sent("/user/story_grounds/1001/reward") != null);
        assertTrue(sent("/user/story_grounds/1001/reward").contains("gift_id=1"));
        controller.pause().stop().destroy();
    }

    @Test
    public void firstGiftToAnAuthorOffersTheFollowEvenWhenALongerIdWasRewarded() {
        // an earlier reward went to author 120001, whose id contains this author's 20001
        KvCacheTable.saveKeyValue("RewardRecord", "120001,");
        ReviewActivity activity = open(host -> ReviewActivity.launchByGround(host, "1001")).get();
        TestApi.waitFor(() -> !KvCacheTable.getInstance().getValue("GiftPackageBean").isEmpty());
        activity.findViewById(R.id.click_reward).performClick();
        TestApi.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        TestApi.waitFor(() -> activity.giftDialog != null && activity.giftDialog.isShowing());
        // host_info is the follow offer inside the gift dialog, shown because this author had not
        // been rewarded before.
        assertEquals(View.VISIBLE, activity.giftDialog.findViewById(R.id.host_info).getVisibility());
        // RewardRecord is a comma-terminated list of author ids; 20001 is appended after 120001
        // because it was not yet present as a whole entry.
        assertEquals("120001,20001,", KvCacheTable.getInstance().getValue("RewardRecord"));
    }

    @Test
    public void lastChapterEndsWithTheAuthorBlockAndPlaysItsMusic() {
        ReviewActivity activity = open(host -> ReviewActivity.launchByGround(host, "1003")).get();
        play(1000);
        // The last chapter ends with a block that shows a reward count and other story titles
        // after its messages.
        TestApi.waitFor(() -> texts(activity.recyclerView).containsAll(
                Arrays.asList("2人打赏", "林中小屋", "同桌的秘密", "雨夜来客")));
        // The reward button inside that ending block sends the reward for ground 1003, and the
        // ending music is then awaited through isBgmPlaying.
        activity.recyclerView.findViewById(R.id.btn_reward).performClick();
        TestApi.waitFor(() -> sent("/user/story_grounds/1003/reward") != null);
        TestApi.waitFor(activity::isBgmPlaying);
    }

    @Test
    public void messageLinkShowsThatMessageWithItsComments() {
        // a shared message link, bibi://dailyreport?gid=..&mid=.., builds the same extras as launchByMessage
        Intent link = DeepLink.createIntent(RuntimeEnvironment.getApplication(), "bibi://dailyreport?gid=1001&mid=m1001b");
        // The link's intent goes straight into the reader, with no host activity involved.
        ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class, link).setup().get();
        TestApi.waitFor(() -> texts(activity.recyclerView).contains("喂？谁啊？"));
        // The list stops at the linked message m1001b, so the message after it is not shown.
        assertFalse(texts(activity.recyclerView).contains("你还记得我吗？"));
        // After 700 ms the linked message's comments are requested and the comment cover and the
        // input are both visible.
        play(700);
        TestApi.waitFor(() -> TestApi.last("/messages/m1001b/comments/v2") != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_comment_cover).getVisibility());
        assertEquals(View.VISIBLE, activity.commentInput.getVisibility());
    }

    @Test
    public void audioBubblePlaysThenThePhoneCallOpensTheCallScreen() {
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).markCommentHintShown();
        ReviewActivity activity = open(host -> ReviewActivity.launchByGround(host, "1002")).get();
        TestApi.waitFor(() -> texts(activity.recyclerView).contains("第二天夜里，他又打来了。"));
        // the audio plays (after its download) and, once it ends, playback reaches the phone call
        TestApi.waitFor(() -> {
            play(500);
            return shadowOf(activity).peekNextStartedActivityForResult() != null;
        });
        // The bubble shows the 2-second length set by the media shadow.
        assertTrue(texts(activity.recyclerView).contains("2\""));
        ShadowActivity.IntentForResult call = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(call);
        assertEquals(PhoneCallActivity.class.getName(), call.intent.getComponent().getClassName());
        // The call screen is started with request code 1111; its result carries message id m1002c,
        // after which playback continues with the next message.
        assertEquals(1111, call.requestCode);
        shadowOf(activity).receiveResult(call.intent, Activity.RESULT_OK, new Intent().putExtra("Uni_MsgId", "m1002c"));
        play(2000);
        assertTrue(texts(activity.recyclerView).contains("我挂断了电话。"));
    }

    @Test
    public void lockedChapterOpensTheUnlockScreen() {
        // Ground 1009 is locked, so the reader starts UnlockActivity instead of playing the
        // chapter.
        ReviewActivity activity = open(host -> ReviewActivity.launchByGround(host, "1009")).get();
        TestApi.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent unlock = started(activity);
        assertEquals(UnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(1009L, unlock.getLongExtra("ground_id", 0));
        // The lock details reach the unlock screen as JSON that includes the unlock time.
        assertTrue(unlock.getStringExtra("lock_json").contains("1748739600000"));

        // unlocked by a share, the reader plays the chapter from its first message
        UnlockActivity sheet = Robolectric.buildActivity(UnlockActivity.class, unlock).setup().get();
        // The sheet offers three unlock actions; option 1 is picked, and the share is then
        // reported done through DialogConfirmListener the way a share result would be.
        TestApi.waitFor(() -> ((ViewGroup) sheet.findViewById(R.id.action_container)).getChildCount() == 3);
        UnlockActivityTest.option(sheet, 1).performClick();
        new DialogConfirmListener(sheet).onShared("PYQ", "");
        TestApi.waitFor(sheet::isFinishing);
        // After the unlock the reader lists only the chapter's first message.
        TestApi.waitFor(() -> bodies(activity.recyclerView).equals(List.of("第七号空间站收到了一封信。")));
    }

    @Test
    public void serialAndShareButtonsOpenTheChapterListAndTheShareSheet() {
        ReviewActivity activity = open(host -> ReviewActivity.launchByMessage(host, "1001", "m1001a")).get();
        activity.findViewById(R.id.click_serial).performClick();
        Intent serial = started(activity);
        assertEquals(StorySerialActivity.class.getName(), serial.getComponent().getClassName());
        // The serial button passes the story and ground ids as long extras.
        assertEquals(101L, serial.getLongExtra("story_id", 0));
        assertEquals(1001L, serial.getLongExtra("ground_id", 0));
        activity.findViewById(R.id.share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedLoadShowsRetryAndATapLoadsAgain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReviewActivity.launchByGround(host, "1099");
        ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class, started(host)).setup().get();
        // The detail request for ground 1099 fails, so the loading view shows its retry text and
        // the tap layout is hidden.
        TestApi.waitFor(() -> texts(activity.loadingView).contains("加载失败，点击重试"));
        assertEquals(View.GONE, activity.clickLayout.getVisibility());
        // Clearing the recorded requests first means the detail request found below can only come
        // from the retry.
        TestApi.server().clear();
        ((ViewGroup) activity.loadingView).getChildAt(0).performClick();
        TestApi.waitFor(() -> TestApi.last("/story_grounds/common/1099/detail") != null);
    }

    @Test
    public void chapterReadToItsEndReopensOnTheEndingWithoutAddingItToTheStory() {
        // A ReadHistory row at ground index 2 marks chapter 1001 as read to its end, so the reader
        // opens on the ending.
        ContentValues history = new ContentValues();
        history.put("story_id", "101");
        history.put("ground_id", "1001");
        history.put("ground_index", 2);
        DatabaseManager.getDatabase().insert("ReadHistory", null, history);
        ReviewActivity activity = open(host -> ReviewActivity.launchByGround(host, "1001")).get();
        // The ending block is recognised by its reward button.
        TestApi.waitFor(() -> activity.recyclerView.findViewById(R.id.btn_reward) != null);
        assertEquals(Arrays.asList("凌晨三点，手机突然响了。", "喂？谁啊？", "你还记得我吗？"), bodies(activity.recyclerView));
        // the ending block is shown, but the story itself and the message-state request keep only
        // the real messages
        TestApi.waitFor(() -> TestApi.last("/messageStat") != null);
        // Only m1001b and m1001c are sent in the message-state request, and the story data keeps
        // exactly three messages, so the ending block was never added to it.
        assertTrue(TestApi.last("/messageStat").body.contains("\"message_ids\":[\"m1001b\",\"m1001c\"]}"));
        assertEquals(3, activity.storyData.getMessageList().size());
    }
}
