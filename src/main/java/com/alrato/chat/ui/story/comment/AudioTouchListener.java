/*
 * Drives hold-to-record audio comments on the panel's audio button. A press checks login, gives
 * the button its pressed look, creates the shared uploader and recorder on first use, keeps the
 * screen on, starts recording, the countdown and the first tick message, and sets recording. Moves
 * compare the finger with the button bounds and update the tip only when the cancel state flips.
 * Release or cancel stops the ticks, completes the recording as sent or cancelled, and detaches
 * this listener for one second before ReattachRecordTouchTask puts it back.
 */
package com.alrato.chat.ui.story.comment;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.alrato.chat.R;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.util.FileUploader;
import com.alrato.chat.util.LoginUtil;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.RecordType;

final class AudioTouchListener implements View.OnTouchListener {

    /**
     * All recording state lives on the panel, so FragmentRecordCallback and the panel's handler
     * see the same recorder, timer and flags.
     */
    final CommentPanel owner;

    AudioTouchListener(CommentPanel owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!LoginUtil.isLoggedIn(owner.appContext)) {
                LoginUtil.showLoginPrompt(owner.activity, owner.activity.getString(R.string.login_first));
                // Returning false leaves the press unconsumed, and no recording starts for a
                // logged-out user.
                return false;
            }

            owner.audioButton.setText(R.string.audio_send);
            owner.audioButton.setBackgroundResource(SettingsManager.getInstance(owner.appContext).isNightMode() ? R.drawable.icon_record_bg_pressed : R.drawable.icon_record_bg_pressed_light);
            // The uploader and the recorder are created on the first press and reused after that.
            if (owner.audioUploader == null)
                owner.audioUploader = new FileUploader(owner.appContext);

            if (owner.audioRecorder == null)
                owner.audioRecorder = new AudioRecorder(owner.activity, RecordType.AAC, 60, new FragmentRecordCallback(owner));
            owner.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            owner.audioRecorder.startRecord();
            owner.playAudioLayout.setVisibility(View.VISIBLE);
            owner.timerIcon.setImageResource(R.drawable.icon_sound_ing_1);
            owner.timerIcon.setVisibility(View.VISIBLE);
            owner.speakCountView.setVisibility(View.GONE);
            // Any earlier countdown is cancelled first, so two timers never run for one recording.
            if (owner.recordTimer != null) {
                owner.recordTimer.cancel();
                owner.recordTimer = null;
            }
            owner.recordTimer = new RecordCountdownTimer(owner);
            owner.recordTimer.start();
            // Queues the first MSG_RECORD_TICK 100 ms out; release removes any tick still pending.
            owner.handler.sendEmptyMessageDelayed(owner.MSG_RECORD_TICK, 100);
            owner.cancelRecord = false;
            owner.recording = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (!LoginUtil.isLoggedIn(owner.appContext))
                return false;
            owner.audioButton.setText(R.string.comment_record);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // A release counts as cancelled when the finger leaves the button sideways or rises
            // more than 40 px above its top. For a button at x 100, width 200 and top 1500, rawX
            // 350 or rawY 1450 cancels, while sliding below the button still sends.
            boolean cancelled = event.getRawX() < location[0] || event.getRawX() > location[0] + v.getWidth()
                    || event.getRawY() < location[1] - 40;
            owner.recording = false;
            // A zero value under the FLAG_KEEP_SCREEN_ON mask clears only that flag.
            owner.activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            owner.handler.removeMessages(owner.MSG_RECORD_TICK);

            owner.audioRecorder.completeRecord(cancelled);
            // With the listener detached for 1000 ms, presses in the next second start no
            // recording.
            owner.audioButton.setOnTouchListener(null);
            owner.handler.postDelayed(new ReattachRecordTouchTask(owner), 1000);
            owner.audioButton.setBackgroundResource(SettingsManager.getInstance(owner.appContext).isNightMode() ? R.drawable.icon_record_bg_normal : R.drawable.icon_record_bg_normal_light);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!LoginUtil.isLoggedIn(owner.appContext))
                return false;
            int[] location = new int[2];
            v.getLocationOnScreen(location);

            boolean cancel = event.getRawX() < location[0] || event.getRawX() > location[0] + v.getWidth()
                    || event.getRawY() < location[1] - 40;

            owner.audioButton.setText(R.string.audio_send);

            if (owner.recording) {
                // showRecordingState runs only when the cancel state flips, not on every move
                // event.
                if (owner.cancelRecord != cancel) {
                    owner.cancelRecord = cancel;
                    owner.showRecordingState(cancel);
                }
            }
        }


        return true;
    }
}
