/*
 * Tests the comment panel of one message inside ReviewActivity, reusing the helpers from
 * CommentActivityTest. setUp resets the server, logs in as 30009 and marks the comment hint as
 * shown. openPanel scripts the list answer, launches the reader for ground 1001 through a bare
 * caller activity, and taps the second message. It returns only once the panel shows a chosen
 * comment. Each test then works on the panel's views and checks the requests recorded for POST,
 * LIST and the upload, praise and delete paths. The tests cover voice posting, cancelling a
 * recording, text posting with the count header, praise, deleting one's own comment, and paging.
 */
package com.alrato.chat.ui.story.comment;

import static com.alrato.chat.testsupport.TestApi.withText;
import static com.alrato.chat.ui.story.comment.CommentActivityTest.field;
import static com.alrato.chat.ui.story.comment.CommentActivityTest.pressRecord;
import static com.alrato.chat.ui.story.comment.CommentActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.daily.ReviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The comment panel of one message, opened by tapping the message in the reader, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommentPanelTest {
    /**
     * POST receives new comments for message m1001b. LIST is the v2 path the panel loads that
     * message's comments from.
     */
    static final String POST = "/svc/api/rest/user/story_grounds/1001/messages/m1001b/comments";
    static final String LIST = "/svc/api/rest/common/story_grounds/1001/messages/m1001b/comments/v2";

    @Before
    public void setUp() {
        TestApi.server().clear();
        TestApi.login("30009");
        // Recorded before any activity opens, so every test starts with the hint already marked as
        // shown.
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).markCommentHintShown();
    }

    /** Opens the reader on ground 1001 and taps its second message (the first is an aside), which opens that message's comments. */
    static ReviewActivity openPanel() {
        // Comment 8002 belongs to uid 30009, the logged-in user, which is why it can be deleted.
        // Comment 8001 belongs to someone else and has 12 praises, which the praise test expects
        // to become 13.
        TestApi.server().answer(LIST, "{\"status\":1000,\"data\":{\"common_comment_count\":2,\"common_comment_list\":["
                + "{\"id\":8002,\"msg_type\":\"TEXT\",\"msg_body\":\"我也被吓到了\",\"uid\":30009,\"nick_name\":\"小白\"},"
                + "{\"id\":8001,\"msg_type\":\"TEXT\",\"msg_body\":\"三点的电话千万别接\",\"uid\":30001,\"comment_prise\":12}]}}");
        return openPanel("三点的电话千万别接");
    }

    /** Opens the panel on a comment list already answered for LIST. */
    static ReviewActivity openPanel(String shownComment) {
        // The bare caller only captures the intent launchByGround starts, which is then used to
        // build the real ReviewActivity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ReviewActivity.launchByGround(caller, "1001");
        ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Waits for the reader's first line of text, then lets a further second of main-looper
        // time pass before the tap.
        TestApi.waitFor(() -> withText(activity.findViewById(R.id.list), "凌晨三点，手机突然响了。") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        withText(activity.findViewById(R.id.list), "喂？谁啊？").performClick();
        // The panel is open only once the given comment appears inside fl_comment_container.
        TestApi.waitFor(() -> texts(panel(activity)).contains(shownComment));
        return activity;
    }

    static View panel(Activity activity) {
        return activity.findViewById(R.id.fl_comment_container);
    }

    @Test
    public void recordedVoiceIsUploadedAndPostedWithItsUrlAndDuration() {
        ReviewActivity activity = openPanel();
        View record = activity.findViewById(R.id.tv_audio);
        int[] at = pressRecord(activity);
        // Holding for 3000 ms with the release stamped 3000 puts the sent duration in [3000,
        // 3500).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));

        TestApi.waitFor(() -> "AUDIO".equals(field(TestApi.last(POST), "msg_type")));
        assertEquals("POST", TestApi.last("/bbc/api/rest/user/upload").method);
        CommentItemBean.AudioData sent = JSON.parseObject(field(TestApi.last(POST), "msg_body"), CommentItemBean.AudioData.class);
        assertEquals("http://static.example/upload/file_1001", sent.audio_url);
        assertTrue(sent.audio_duration >= 3000 && sent.audio_duration < 3500);
    }

    @Test
    public void slidingUpWhileRecordingShowsTheCancelHintAndSendsNothing() {
        ReviewActivity activity = openPanel();
        View record = activity.findViewById(R.id.tv_audio);
        int[] at = pressRecord(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Moving 100 px above the press point must show the cancel tip while the finger is still
        // down.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_MOVE, at[0] + 1, at[1] - 100, 0));
        assertTrue(texts(panel(activity)).contains(activity.getString(R.string.recording_cancel_tip)));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 2100, MotionEvent.ACTION_UP, at[0] + 1, at[1] - 100, 0));
        // After release, a further second lets any pending upload start, so checking for no
        // request is meaningful.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(null, TestApi.last("/bbc/api/rest/user/upload"));
        // The list was answered with a count of 2, so a header reading "(3)" would mean the voice
        // comment was posted after all.
        assertFalse(texts(panel(activity)).contains(activity.getString(R.string.comment_msg) + "(3)"));
    }

    @Test
    public void postedTextIsSentAndShownWithTheNewCount() {
        ReviewActivity activity = openPanel();
        TestApi.server().answer(POST, "{\"status\":1000,\"data\":{\"id\":8003,\"msg_type\":\"TEXT\",\"msg_body\":\"后来呢\"}}");

        ((TextView) activity.findViewById(R.id.et_comment)).setText("后来呢");
        activity.findViewById(R.id.iv_comment).performClick();

        TestApi.waitFor(() -> TestApi.last(POST) != null);
        assertEquals("后来呢", field(TestApi.last(POST), "msg_body"));
        TestApi.waitFor(() -> texts(panel(activity)).contains("后来呢"));
        // The header count goes from the answered 2 to 3 after one post.
        assertTrue(texts(panel(activity)).contains(activity.getString(R.string.comment_msg) + "(3)"));
    }

    @Test
    public void praiseCountsAndOwnCommentIsDeletedByLongPress() {
        ReviewActivity activity = openPanel();
        View others = (View) withText(panel(activity), "三点的电话千万别接").getParent().getParent();
        others.findViewById(R.id.tv_support).performClick();
        // The praise is sent for comment 8001 with status=1, and its count rises from 12 to 13.
        TestApi.waitFor(() -> "13".equals(((TextView) others.findViewById(R.id.tv_support)).getText().toString()));
        assertEquals("status=1", TestApi.last("/svc/api/rest/story_comments/common/8001").query);

        View own = (View) withText(panel(activity), "我也被吓到了").getParent().getParent();
        // performLongClick returns false when nothing handles the long press, which is how the
        // test checks that another user's comment offers no delete.
        assertFalse("someone else's comment offers no delete", others.performLongClick());
        own.performLongClick();
        // button1 of the dialog the long press opened confirms the delete, which must reach the
        // server as a DELETE for 8002.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        TestApi.waitFor(() -> !texts(panel(activity)).contains("我也被吓到了"));
        assertEquals("DELETE", TestApi.last("/svc/api/rest/user/story_comments/8002").method);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAfterTheLastComment() {
        // Builds one page of 20 comments, ids 8101 to 8120, with time_tag 1748720000000 - i. The
        // last one therefore has 1748720000000 - 20 = 1748719999980.
        StringBuilder page = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\":").append(8100 + i).append(",\"msg_type\":\"TEXT\",\"msg_body\":\"第")
                    .append(i).append("条\",\"time_tag\":").append(1748720000000L - i).append("}");
        }
        TestApi.server().answer(LIST, "{\"status\":1000,\"data\":{\"common_comment_count\":40,\"common_comment_list\":[" + page + "]}}");
        ReviewActivity activity = openPanel("第1条");
        // The first page is requested with time_tag=0.
        assertTrue(TestApi.last(LIST).query.contains("time_tag=0"));
        RecyclerView comments = activity.findViewById(R.id.lv_comment);

        // The argument is the index of the last loaded row. The next LIST request must then carry
        // the time_tag of the 20th comment.
        comments.d(comments.b().getItemCount() - 1);

        TestApi.waitFor(() -> {
            // The looper is advanced 100 ms on each check, so delayed work such as the load-more
            // trigger can run while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return TestApi.last(LIST).query.contains("time_tag=1748719999980");
        });
        // header, two pages of comments and the loading row
        TestApi.waitFor(() -> comments.b().getItemCount() == 42);
    }
}
