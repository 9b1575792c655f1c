/*
 * Runs the same level-meter loop for CommentPanel: message 111 maps the recorder's peak amplitude
 * to an index into soundIconIds and queues itself again every 100 ms until cancelRecord is set.
 */
package com.alrato.chat.ui.story.comment;

import android.os.Handler;
import android.os.Message;

import com.alrato.chat.util.ELog;

final class AmplitudeHandler extends Handler {
    final CommentPanel fragment;

    AmplitudeHandler(CommentPanel fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 111:
                // Skipping the re-send here stops the polling while the record is marked for
                // cancelling.
                if (fragment.cancelRecord)
                    fragment.showRecordingState(true);
                else {
                    fragment.showRecordingState(false);
                    double db = (double) fragment.audioRecorder.getCurrentRecordMaxAmplitude() / 1.0D;
                    double voiceValue = 0.0D;
                    if (db > 1.0D)
                        voiceValue = (20D * Math.log10(db));
                    float maxVoiceValue = (float) voiceValue;
                    int mVoiceValue = 0;
                    try {
                        // A peak of 10000 gives 80 dB, square root 8.94, halved 4.47, so index 4,
                        // the top of the clamped 0 to 4 range.
                        mVoiceValue = (int) (Math.sqrt(maxVoiceValue) / 2D);
                        if (mVoiceValue >= 4) {
                            mVoiceValue = 4;
                        } else if (mVoiceValue < 0) {
                            mVoiceValue = 0;
                        }
                    } catch (Exception e) {
                        ELog.e("分贝转化异常");
                    }
                    fragment.timerIcon.setImageResource(fragment.soundIconIds[mVoiceValue]);
                    fragment.handler.sendEmptyMessageDelayed(111, 100L);
                }
                break;
        }
    }
}
