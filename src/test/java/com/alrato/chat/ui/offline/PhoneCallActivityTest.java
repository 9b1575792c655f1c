/*
 * Drives PhoneCallActivity under Robolectric. A bare host activity starts it for a result, and the
 * started intent is built into a real activity. For an incoming call, the tests check the labels
 * and layout, the clip download into the audio cache, playback on answer, and an OK result
 * carrying the attachment and message id. For a new-role call, they check the record-only panel,
 * the three-minute cap and the returned recording, and a call with no clip must close at once. The
 * main looper is advanced by hand, so timed steps run only when a test calls idle.
 */
package com.alrato.chat.ui.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean.AudioAttachment;
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.story.comment.CommentAudioControl;
import com.alrato.chat.uikit.common.util.string.MD5;
import com.alrato.chat.util.PeacockConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/** The phone-call screen: an incoming call plays its clip; a new call is recorded and returned. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallActivityTest {
    /**
     * An empty subclass gives Robolectric a concrete EFragmentActivity to build, since both launch
     * helpers take an EFragmentActivity as the host.
     */
    public static class Host extends EFragmentActivity {
    }

    private EFragmentActivity host;
    /**
     * The caller role every test passes in; setUp sets its name and position before each test.
     */
    private final OfflineRoleBean caller = new OfflineRoleBean();

    @Before
    public void setUp() {
        TestApi.server();
        host = Robolectric.buildActivity(Host.class).setup().get();
        caller.name = "老周";
        caller.rolePosition = 1;
    }

    /**
     * Takes the intent the host last started for a result and builds PhoneCallActivity from it, so
     * each test runs with exactly the extras the launch helper set; call it only after a launch
     * helper has run.
     */
    private PhoneCallActivity started() {
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PhoneCallActivity.class, intent).setup().get();
    }

    /**
     * Advances the paused main looper by the given time, running every task posted or due in that
     * window; the activity's timers fire only through this.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void incomingCallDownloadsTheClipPlaysItAndHangsUp() {
        AudioAttachment clip = new AudioAttachment();
        clip.url = "http://static.example/audio/comment_7003.aac";
        clip.duration = 3000;
        // The message id 1700 passed here must come back unchanged in the result's Uni_MsgId
        // extra.
        PhoneCallActivity.launchWithAttachment(3333, host, "1700", clip, caller);
        PhoneCallActivity call = started();
        assertEquals(call.getString(R.string.call_in), ((TextView) call.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("老周", ((TextView) call.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("off Wi-Fi the call warns of data use", View.VISIBLE, call.findViewById(R.id.tv_phone_call_tip).getVisibility());
        // the wave lies below the caller's name and status, not over them
        int[] at = new int[2];
        call.findViewById(R.id.tv_status).getLocationInWindow(at);
        // Bottom of the status text in window coordinates, its top plus its height; the wave's top
        // must be at or below this value.
        int statusBottom = at[1] + call.findViewById(R.id.tv_status).getHeight();
        call.findViewById(R.id.iv_wave).getLocationInWindow(at);
        assertTrue(at[1] + " < " + statusBottom, at[1] >= statusBottom);

        // The clip is expected at the cache directory plus the MD5 of its URL, so a given URL
        // always maps to the same cache file.
        String cached = PeacockConfig.AUDIO_CACHE_DIR + MD5.getStringMD5(clip.url);
        // Waits until the activity has stored that path and the file exists, meaning the download
        // finished, before the file is registered with the media shadow.
        TestApi.waitFor(() -> cached.equals(call.attachment.localPath) && new File(cached).isFile());
        // ShadowMediaPlayer needs media info for a data source before it can play it; this
        // declares 3000 ms of audio with no preparation delay, matching the attachment.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached), new ShadowMediaPlayer.MediaInfo(3000, 0));

        call.findViewById(R.id.tv_listen).performClick();
        // 600 ms of looper time let answering start the player before playback is checked.
        idle(Duration.ofMillis(600));
        assertTrue("answering plays the clip", CommentAudioControl.getInstance().isPlayingAudio());
        // Four more seconds run past the end of the 3000 ms clip, after which the call must have
        // finished itself.
        idle(Duration.ofSeconds(4));
        assertTrue("the call ends with the clip", call.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(call).getResultCode());
        // The result carries the attachment as JSON under phone_call_data; its localPath must be
        // the cached file.
        AudioAttachment answered = JSON.parseObject(shadowOf(call).getResultIntent().getStringExtra("phone_call_data"), AudioAttachment.class);
        assertEquals(cached, answered.localPath);
        assertEquals("1700", shadowOf(call).getResultIntent().getStringExtra("Uni_MsgId"));
    }

    @Test
    public void recordingStopsAtThreeMinutesAndIsReturned() {
        PhoneCallActivity.launchForNewRole(host, caller);
        PhoneCallActivity call = started();
        assertEquals(View.VISIBLE, call.findViewById(R.id.rl_record).getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.rl_play).getVisibility());

        call.findViewById(R.id.tv_record).performClick();
        // 181 s of looper time, one second past the 180 s cap, so the activity's own limit stops
        // recording and shows the max-length toast.
        idle(Duration.ofSeconds(181));
        assertEquals(call.getString(R.string.max_record_3min), ShadowToast.getTextOfLatestToast());
        assertFalse(call.recording);
        assertEquals(View.VISIBLE, call.findViewById(R.id.tv_save).getVisibility());

        // The result is already set while the activity stays open; the recording's duration equals
        // the 180000 ms cap exactly.
        AudioAttachment recorded = JSON.parseObject(shadowOf(call).getResultIntent().getStringExtra("phone_call_data"), AudioAttachment.class);
        assertEquals(180000, recorded.duration);
        assertTrue(new File(recorded.localPath).isFile());
        // The role is returned as well, as JSON under role_info.
        assertEquals("老周", JSON.parseObject(shadowOf(call).getResultIntent().getStringExtra("role_info"), OfflineRoleBean.class).name);
    }

    @Test
    public void incomingCallWithoutAClipClosesAtOnce() {
        // A fresh AudioAttachment with no fields set; the activity must finish during setup and
        // toast that the audio is missing.
        PhoneCallActivity.launchWithAttachment(3333, host, "1701", new AudioAttachment(), caller);
        PhoneCallActivity call = started();
        assertTrue(call.isFinishing());
        assertEquals(call.getString(R.string.audio_not_exsit), ShadowToast.getTextOfLatestToast());
    }
}
