/*
 * Runs a 60-second countdown that ticks each second. While it runs, identifyView stays disabled
 * and gray and shows the remaining seconds; at the end it becomes a clickable resend prompt in the
 * theme color.
 */
package com.alrato.chat.ui.mine.login;

import android.os.CountDownTimer;

import com.alrato.chat.R;

final class SmsCountdownTimer extends CountDownTimer {
    final SmsLoginActivity activity;

    SmsCountdownTimer(SmsLoginActivity smsLoginActivity) {
        super(60000, 1000);
        activity = smsLoginActivity;
    }

    @Override
    public final void onFinish() {
        activity.identifyView.setText(activity.getString(R.string.identify_again));
        activity.identifyView.setTextColor(activity.getResources().getColor(R.color.theme_title));
        activity.identifyView.setClickable(true);
        activity.identifyView.setEnabled(true);
    }

    @Override
    public final void onTick(long n) {
        // Integer division floors the remaining time, so 59,600 ms shows as 59.
        activity.identifyView.setText((n / 1000) + activity.getString(R.string.second));
        activity.identifyView.setTextColor(activity.getResources().getColor(R.color.gray4));
        activity.identifyView.setClickable(false);
        activity.identifyView.setEnabled(false);
    }
}
