/*
 * Reacts to recorder events for the phone-call screen. Start keeps the screen on, starts the wave
 * animation and restarts a single countdown timer. Cancel, failure and max-time undo the screen
 * flag and animation. Success keeps recordings over one second, fills the shared attachment and,
 * by mode, saves a copy or publishes the result. callEnded links it to RecordCountDownTimer, which
 * sets the flag and this class consumes it.
 */
package com.alrato.chat.ui.offline;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.TaskExecutor;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;

final class RecordCallback implements IAudioRecordCallback {
    final PhoneCallActivity activity;

    RecordCallback(PhoneCallActivity activity) {
        this.activity = activity;
    }

    // Clears the keep-screen-on flag set while recording
    private void resetWindowFlags() {
        this.activity.activity.getWindow().setFlags(0, 128);
    }

    @Override
    public final void onRecordCancel() {
        ELog.e("onRecordCancel");
        // Cancel, fail and max-time share this cleanup. None of them cancels the timer or changes
        // the attachment.
        this.resetWindowFlags();
        this.activity.stopWaveAnimation();
    }

    @Override
    public final void onRecordFail() {
        ELog.e("onRecordFail");
        this.resetWindowFlags();
        this.activity.stopWaveAnimation();
    }

    @Override
    public final void onRecordReachedMaxTime(int maxTime) {
        ELog.e("onRecordReachedMaxTime");
        this.resetWindowFlags();
        this.activity.stopWaveAnimation();
    }

    @Override
    public final void onRecordReady() {
        ELog.e("onRecordReady");
    }

    @Override
    public final void onRecordStart(File file, RecordType type) {
        ELog.e("onRecordStart");
        // Sets the same flag that resetWindowFlags clears.
        this.activity.activity.getWindow().setFlags(128, 128);
        this.activity.startWaveAnimation();
        // Any earlier countdown is cancelled before a new one starts, so at most one timer keeps
        // ticking.
        if(this.activity.timer != null) {
            this.activity.timer.cancel();
            this.activity.timer = null;
        }

        this.activity.timer = new RecordCountDownTimer(this.activity);
        this.activity.timer.start();
        // Zeroed here, and set to the attachment duration only after a successful recording.
        this.activity.startTime = 0L;
    }

    @Override
    public final void onRecordSuccess(File file, long duration, RecordType type) {
        this.resetWindowFlags();
        // Recordings of 1000 ms or less are dropped: the attachment stays as it was, and only the
        // log and animation stop run.
        if(duration > 1000L) {
            ELog.e("onRecordSuccess");
            if(this.activity.attachment == null) {
                this.activity.attachment = new OfflineMsgBean.AudioAttachment();
            }

            // When the countdown ended the call, the flag is consumed and the duration fixed at
            // 180000 ms, the timer's full length, instead of the reported value. For example, a
            // reported 179950 is stored as 180000.
            if(this.activity.callEnded) {
                this.activity.callEnded = false;
                this.activity.attachment.duration = 180000L;
                this.activity.showRecordedState();
            } else {
                this.activity.attachment.duration = duration;
            }

            this.activity.startTime = this.activity.attachment.duration;
            this.activity.showElapsedTime(this.activity.attachment.duration);
            // The raw file path is stored first. In mode 1, SaveAudioTask2 replaces it later with
            // the copied path.
            this.activity.attachment.localPath = file.getAbsolutePath();
            // Mode 2 publishes the attachment at once, mode 1 after the copy finishes, and other
            // modes publish nothing here.
            if(this.activity.mode == 1) {
                TaskExecutor.executeTask(new SaveAudioTask2(this, file), new Void[0]);
            } else if(this.activity.mode == 2) {
                this.activity.getIntent().putExtra("phone_call_data", JSON.toJSONString(this.activity.attachment));
                this.activity.activity.setResult(-1, this.activity.getIntent());
            }
        } else {
            ELog.e("录制时间过短");
        }

        // Runs for short and accepted recordings alike.
        this.activity.stopWaveAnimation();
    }
}
