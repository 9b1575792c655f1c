package com.alrato.chat.ui;

import android.view.View;

/**
 * Leaves the splash screen without delay when clicked.
 */
final class SplashSkipListener implements View.OnClickListener {
    private final SplashActivity activity;

    SplashSkipListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A zero delay means the skip is scheduled to run without waiting.
        SplashActivity.delaySkip(activity, 0);
    }
}
