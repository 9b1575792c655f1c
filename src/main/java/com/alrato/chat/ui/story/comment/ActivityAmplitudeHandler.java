/*
 * Drives CommentActivity's recording level meter. Each message 111 reads the recorder's peak
 * amplitude and maps it to one of five sound icons. It then queues the next read 100 ms later, so
 * the loop keeps going until cancelling is set or the messages are removed.
 */
package com.alrato.chat.ui.story.comment;

import android.os.Handler;
import android.os.Message;

import com.alrato.chat.util.ELog;

final class ActivityAmplitudeHandler extends Handler {

    ActivityAmplitudeHandler(CommentActivity commentActivity) {
        activity = commentActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 111:
                // While the finger is in the cancel position the meter is not updated and no new
                // 111 is queued, which ends the polling loop.
                if (activity.cancelling)
                    activity.setRecordingUi(true);
                else {
                    activity.setRecordingUi(false);
                    double db = (double) activity.audioRecorder.getCurrentRecordMaxAmplitude() / 1.0D;
                    double voiceValue = 0.0D;
                    if (db > 1.0D)
                        voiceValue = (20D * Math.log10(db));
                    float maxVoiceValue = (float) voiceValue;
                    int mVoiceValue = 0;
                    try {
                        // A peak of 100 gives 40 dB, square root 6.32, halved 3.16, so index 3.
                        // Any peak of 1 or less gives index 0, and index 4 needs about 64 dB, so
                        // soundIcons must hold at least five entries.
                        mVoiceValue = (int) (Math.sqrt(maxVoiceValue) / 2D);
                        if (mVoiceValue >= 4) {
                            mVoiceValue = 4;
                        } else if (mVoiceValue < 0) {
                            mVoiceValue = 0;
                        }
                    } catch (Exception e) {
                        ELog.e("分贝转化异常");
                    }
                    activity.timerIcon.setImageResource(activity.soundIcons[mVoiceValue]);
                    activity.handler.sendEmptyMessageDelayed(111, 100L);
                }
                break;
        }
    }

    final CommentActivity activity;
}
