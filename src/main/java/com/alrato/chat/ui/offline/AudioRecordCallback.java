/*
 * Receives the NIM audio recorder's events for the host input panel. Keep-screen-on is set when
 * recording starts and cleared when it ends in any way, and the record button text is reset each
 * time. Cancel, fail and max-time each post a runnable, delayed 300 ms, that hides the play
 * layout. A successful recording longer than 1000 ms becomes an audio OfflineMessage for the
 * selected role, which is handed to messageSender while SaveAudioTask copies the file in the
 * background.
 */
package com.alrato.chat.ui.offline;

import android.view.WindowManager;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.TaskExecutor;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

final class AudioRecordCallback implements IAudioRecordCallback {
    final HostInputPanel host;

    AudioRecordCallback(HostInputPanel HostInputPanel) {
        this.host = HostInputPanel;
    }

    private void resetRecordButtonText() {
        host.audioButton.setText(R.string.audio_record);
    }

    private void restoreWindowFlags() {
        // Window.setFlags(0, mask) clears only the keep-screen-on bit set in onRecordStart and
        // leaves the other window flags as they are.
        host.hostActivity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onRecordCancel() {
        ELog.e("onRecordCancel");
        restoreWindowFlags();
        host.hostActivity.getHandler().postDelayed(new FailRecordRunnable(this), 300);
        resetRecordButtonText();
    }

    @Override
    public final void onRecordFail() {
        ELog.e("onRecordFail");
        restoreWindowFlags();
        host.hostActivity.getHandler().postDelayed(new CancelRecordRunnable(this), 300);
        resetRecordButtonText();
    }

    @Override
    public final void onRecordReachedMaxTime(int maxTime) {
        ELog.e("onRecordReachedMaxTime");
        restoreWindowFlags();
        host.hostActivity.getHandler().postDelayed(new MaxTimeRecordRunnable(this), 300);
        resetRecordButtonText();
    }

    @Override
    public final void onRecordReady() {
        ELog.e("onRecordReady");
    }

    @Override
    public final void onRecordStart(final File audioFile, RecordType recordType) {
        ELog.e("onRecordStart");
        host.hostActivity.getWindow().setFlags(WindowManager.LayoutParams
                        .FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onRecordSuccess(File audioFile, long duration, RecordType recordType) {
        restoreWindowFlags();
        // Durations of 1000 or less are refused: 800 shows the too-short hint and builds no
        // message, while 1500 is sent.
        if (duration > 1000) {
            host.voiceRecordHelper.hidePlayLayout();
            ELog.e("onRecordSuccess");
            final OfflineMsgBean.OfflineMessage message = OfflineStoryUtils.createMessage
                    (MsgTypeEnum.audio, host.selectedRole
                            .rolePosition);
            message.msgAudio.duration = duration;
            message.msgAudio.localPath = audioFile.getAbsolutePath();
            // The message is passed on right after the task starts, so localPath first holds the
            // recorder's file and is replaced by the copy's path when SaveAudioTask finishes.
            TaskExecutor.executeTask(new SaveAudioTask(this, audioFile, message), new Void[0]);
            host.messageSender.onMessageRemoved(message);
        } else {
            host.voiceRecordHelper.showTooShort();
        }
        resetRecordButtonText();
    }
}
