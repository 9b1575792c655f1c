/*
 * Turns press-and-hold on the record button into a recording: a press starts it, moving updates
 * whether release will cancel, and lifting or a cancelled gesture stops it. It cancels when the
 * touch ends outside the button, as judged by HostInputPanel.isTouchOutside. The recorder and
 * FileUploader are created on the first accepted press and kept on the panel for later presses.
 */
package com.alrato.chat.ui.offline;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.FileUploader;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.RecordType;

final class AudioTouchListener implements View.OnTouchListener {
    final HostInputPanel host;

    AudioTouchListener(HostInputPanel HostInputPanel) {
        this.host = HostInputPanel;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean ret = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With no role, or role position 0, the press is refused; returning false for
                // ACTION_DOWN means the rest of this gesture's events are not delivered here.
                if (host.selectedRole == null || host.selectedRole.rolePosition == 0) {
                    ret = false;
                    CommonUtils.showToast(host.hostActivity, R.string.aside_cannot_use_audio);
                } else {
                    ret = true;
                    host.audioButton.setText(R.string.audio_send);
                    host.audioButton.setBackgroundResource(R.drawable
                            .icon_record_bg_pressed_light);
                    if (host.recordHelper == null) {
                        host.recordHelper = new FileUploader(host.hostActivity);
                    }
                    if (host.audioRecorder == null) {
                        // AAC recorder with a maximum duration of 60, reporting to a new
                        // AudioRecordCallback; it is built once and reused.
                        host.audioRecorder = new AudioRecorder(host.hostActivity,
                                RecordType.AAC, 60, new AudioRecordCallback(host));
                    }
                    // Keep the screen on while recording; AudioRecordCallback clears the flag when
                    // recording ends.
                    host.hostActivity.getWindow().setFlags(WindowManager.LayoutParams
                                    .FLAG_KEEP_SCREEN_ON,
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // 开始录音
                    host.audioRecorder.startRecord();
                    host.voiceRecordHelper.startRecording();
                    host.voiceRecordHelper.scheduleVolumeUpdate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                host.audioButton.setText(R.string.audio_send);
                host.voiceRecordHelper.setCancelState(HostInputPanel.isTouchOutside(v, event));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                host.audioButton.setText(R.string.audio_record);
                // isTouchOutside is evaluated at the release point, so sliding back over the
                // button before lifting sends the recording.
                host.voiceRecordHelper.stopRecording(HostInputPanel.isTouchOutside(v, event));
                host.audioButton.setBackgroundResource(R.drawable
                        .icon_record_bg_normal_light);
                break;
        }
        return ret;
    }
}
