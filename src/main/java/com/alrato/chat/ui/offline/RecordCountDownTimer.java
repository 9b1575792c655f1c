/*
 * Limits a recording to 180000 ms. Each one-second tick shows the elapsed time, and on finish it
 * marks the call ended, stops recording and shows the three-minute toast.
 */
package com.alrato.chat.ui.offline;

import android.os.CountDownTimer;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;

final class RecordCountDownTimer extends CountDownTimer {
    final PhoneCallActivity activity;

    public RecordCountDownTimer(PhoneCallActivity activity) {
        super(180000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        this.activity.callEnded = true;
        // callEnded is set before stopping, so RecordCallback.onRecordSuccess fixes the duration
        // at 180000 ms.
        this.activity.resetRecording();
        this.activity.stopRecording();
        CommonUtils.showToast(this.activity.activity, R.string.max_record_3min);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // elapsed recording time, rounded to whole seconds
        long elapsed = (180 - Math.round(millisUntilFinished / 1000.0F)) * 1000;
        // For example, 177400 ms left rounds to 177 s, so 3000 ms elapsed is shown.
        this.activity.showElapsedTime(elapsed);
    }
}
