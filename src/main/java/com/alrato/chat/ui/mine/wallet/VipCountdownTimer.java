/*
 * Counts down a VIP period in one-second ticks. Each tick writes the remaining days, plus the rest
 * of the day as a formatted duration, into the activity's VIP label; at the end it writes the
 * expired text.
 */
package com.alrato.chat.ui.mine.wallet;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;

final class VipCountdownTimer extends CountDownTimer {
    final VipActivity activity;

    public VipCountdownTimer(VipActivity vipActivity, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = vipActivity;
    }

    @Override
    public final void onFinish() {
        TextView vipMarkText = activity.vipMarkText;
        int timeHintRes = R.string.vip_expired;
        vipMarkText.setText(timeHintRes);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // The variable named seconds holds whole days. For example, 90000000 ms gives 1 day, and
        // the remainder of 3600000 ms becomes 3600 seconds for formatDuration.
        int seconds = (int) (millisUntilFinished / 86400000L);
        long l2 = millisUntilFinished % 86400000L;
        activity.vipMarkText.setText(String.format(activity.appContext.getString(R.string.vip_left_time),
                seconds + "", CommonUtils.formatDuration((int) (l2 / 1000L))));
    }
}
