/*
 * Tests CommentActivity under Robolectric against the local API server reached through TestApi.
 * Each test first clears that server's scripted answers and recorded requests and logs in as user
 * 30009. It then opens the activity, scripts an answer, acts on the views, and waits until the
 * recorded requests or the activity's comment list show the result. The helpers open, texts, field
 * and pressRecord are static and package-visible, so CommentPanelTest imports them. The tests
 * cover a text post, a voice upload and post, voice playback through the audio cache, retrying a
 * failed send, and closing a list opened from a link.
 */
package com.alrato.chat.ui.story.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.DeepLink;
import com.alrato.chat.ui.daily.ReviewActivity;
import com.alrato.chat.uikit.common.util.string.MD5;
import com.alrato.chat.util.PeacockConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

/** The ground comment list as the reader and the deep link open it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    /**
     * Path the activity posts new comments to for ground 1001. Tests script its reply with
     * answer() and read the request the app sent with last().
     */
    static final String POST = "/svc/api/rest/user/story_grounds/1001/comments";

    @Before
    public void setUp() {
        // Clearing first means last() and requests() only see calls made in this test, and no
        // answer scripted by an earlier test is still in place.
        TestApi.server().clear();
        TestApi.login("30009");
    }


    /**
     * The count extra of 3 matters: the text-post test expects 3 + 1 = 4 in the result intent
     * after one successful post.
     */
    static CommentActivity open() {
        // the extras CommentActivity.start puts for the reader
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("Extra_GroundId", 1001L).putExtra("Extra_CreatorUid", 20001L)
                .putExtra("Extra_Comment_Count", 3L).putExtra("Extra_Show_Keyboard", false);
        // setup() drives the activity through create, start and resume, but the list arrives
        // asynchronously. Returning only once adapter is set keeps callers from reading an empty
        // recyclerView.
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        TestApi.waitFor(() -> activity.adapter != null);
        return activity;
    }

    /**
     * Depth-first walk that collects the text of visible TextViews in child order. A ViewGroup is
     * descended whatever its own visibility, so a visible TextView inside a hidden group is still
     * collected. A hidden TextView adds nothing.
     */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** One field of a form the app sent, or null. */
    static String field(ApiServer.Request request, String name) {
        // A null request is treated as an empty body, so the method returns null. The prefix
        // includes "=", so asking for "msg" never matches "msg_type=AUDIO". The first matching
        // pair wins, and its value is URL-decoded as UTF-8; from "msg_type=AUDIO&msg_body=x",
        // asking for "msg_type" gives "AUDIO".
        for (String pair : request == null ? new String[0] : request.body.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** Switches the comment input to voice and puts a finger down on the record button; returns where the button is. */
    static int[] pressRecord(Activity activity) {
        activity.findViewById(R.id.btn_audio_msg).performClick();
        // Runs the work the click posted to the main looper, so that tv_audio is in its voice
        // state before it is touched.
        shadowOf(Looper.getMainLooper()).idle();
        View record = activity.findViewById(R.id.tv_audio);
        int[] at = new int[2];
        record.getLocationOnScreen(at);
        // Presses one pixel inside the button's top-left corner, in screen coordinates, at event
        // time 0. The returned position lets callers move or release relative to the same point.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        return at;
    }

    @Test
    public void postedCommentIsSentShownAndItsCountReturned() {
        CommentActivity activity = open();
        // Checks that the list loaded at open already shows a comment before anything is posted.
        assertTrue(texts(activity.recyclerView).contains("结尾那个电话太吓人了"));
        TestApi.server().answer(POST, "{\"status\":1000,\"data\":{\"id\":7101,\"msg_type\":\"TEXT\",\"msg_body\":\"第二集呢\"}}");

        activity.commentInput.setText("第二集呢");
        activity.findViewById(R.id.iv_comment).performClick();

        // Waits until the first list entry carries the id 7101 from the scripted answer, which
        // happens only after the post succeeded.
        TestApi.waitFor(() -> activity.response.data.common_comment_list.get(0).id == 7101);
        assertEquals("第二集呢", field(TestApi.last(POST), "msg_body"));
        assertTrue(texts(activity.recyclerView).contains("第二集呢"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The count extra passed in (3) plus the one posted comment gives 4.
        assertEquals(4L, shadowOf(activity).getResultIntent().getLongExtra("Extra_Comment_Count", 0));
    }

    @Test
    public void recordedVoiceIsUploadedAndPostedWithItsUrlAndDuration() {
        CommentActivity activity = open();
        View record = activity.findViewById(R.id.tv_audio);
        int[] at = pressRecord(activity);
        // Advancing the main looper 2500 ms makes the recording last that long. The release is
        // stamped 2500, so the duration sent must fall in [2500, 3000).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 2500, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));

        TestApi.waitFor(() -> "AUDIO".equals(field(TestApi.last(POST), "msg_type")));
        assertEquals("POST", TestApi.last("/bbc/api/rest/user/upload").method);
        // msg_body of a voice comment is the JSON of an AudioData. Its audio_url must be the URL
        // the upload answer gave.
        CommentItemBean.AudioData sent = JSON.parseObject(field(TestApi.last(POST), "msg_body"), CommentItemBean.AudioData.class);
        assertEquals("http://static.example/upload/file_1001", sent.audio_url);
        assertTrue(sent.audio_duration >= 2500 && sent.audio_duration < 3000);
    }

    @Test
    public void voiceCommentIsDownloadedToTheAudioCacheAndPlayed() {
        // Every source reports a 2000 ms duration, so playback is over by the 2500 ms idle further
        // down.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        CommentActivity activity = open();
        String url = "http://static.example/audio/comment_7003.aac";
        // The cache file is named by the MD5 of the URL inside audioCacheDir. Deleting it first
        // forces a real GET, rather than reusing a file left by an earlier run.
        File cached = new File(PeacockConfig.audioCacheDir + MD5.getStringMD5(url));
        cached.delete();

        activity.recyclerView.findViewById(R.id.fl_audio_container).performClick();

        TestApi.waitFor(() -> CommentAudioControl.getInstance().isPlayingAudio());
        assertEquals("GET", TestApi.last("/audio/comment_7003.aac").method);
        // The cache file must hold the whole 946-byte body fetched for that path.
        assertEquals(946, cached.length());
        assertTrue(activity.recyclerView.findViewById(R.id.iv_playing_animation).getBackground() instanceof AnimationDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // 2500 ms of looper time is past the 2000 ms reported duration, so playback must have
        // stopped.
        assertFalse(CommentAudioControl.getInstance().isPlayingAudio());
    }

    @Test
    public void failedSendIsMarkedAndSentAgainByATap() {
        CommentActivity activity = open();
        // A status other than 1000 makes the send fail. The test then waits for the head entry to
        // hold id -1, which marks the unsent comment.
        TestApi.server().answer(POST, "{\"status\":1001,\"desc\":\"失败\"}");
        activity.commentInput.setText("重发试试");
        activity.findViewById(R.id.iv_comment).performClick();
        TestApi.waitFor(() -> activity.response.data.common_comment_list.get(0).id == -1);
        // Two getParent hops lead from the comment text to its row, where the alert icon lives.
        View alert = ((View) TestApi.withText(activity.recyclerView, "重发试试").getParent().getParent())
                .findViewById(R.id.message_item_alert);
        assertEquals(View.VISIBLE, alert.getVisibility());

        // The success answer must be scripted before the alert is tapped, because the tap resends
        // at once.
        TestApi.server().answer(POST, "{\"status\":1000,\"data\":{\"id\":7102,\"msg_type\":\"TEXT\",\"msg_body\":\"重发试试\"}}");
        alert.performClick();
        TestApi.waitFor(() -> activity.response.data.common_comment_list.get(0).id == 7102);
        // One failed post and one retry make exactly two requests to POST.
        assertEquals(2, TestApi.server().requests().stream().filter(r -> r.path.equals(POST)).count());
    }

    @Test
    public void listOpenedFromALinkGoesBackToTheStoryWhenClosed() {
        // The link carries only gid and uid, with none of the extras that open() passes.
        Intent link = DeepLink.createIntent(RuntimeEnvironment.getApplication(), "bibi://story/comment?gid=1001&uid=20001");
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, link).setup().get();
        TestApi.waitFor(() -> activity.adapter != null);

        activity.onBackPressed();

        // Back must start ReviewActivity with the ground id as the string "1001" and also finish
        // the comment list.
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("1001", back.getStringExtra("ground_id"));
        assertTrue(activity.isFinishing());
    }
}
