/*
 * Controls the resend button of BindPhoneActivity for 60 seconds after a code is sent, ticking
 * once per second, and turns it back on at the end.
 */
package com.alrato.chat.ui.mine.login;

import android.os.CountDownTimer;

import com.alrato.chat.R;

final class IdentifyCountdown extends CountDownTimer {
    final BindPhoneActivity activity;

    IdentifyCountdown(BindPhoneActivity activity) {
        super(60000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.identifyView.setText(activity.getString(R.string.identify_again));
        activity.identifyView.setClickable(true);
        activity.identifyView.setEnabled(true);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        activity.identifyView.setClickable(false);
        activity.identifyView.setEnabled(false);
        // Integer division drops the part-second: with 45300 ms left, the label is "45" followed
        // by the R.string.second text.
        activity.identifyView.setText((millisUntilFinished / 1000) + activity.getString(R.string.second));
    }
}
