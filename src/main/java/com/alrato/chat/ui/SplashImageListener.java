/*
 * Reacts to the result of loading the splash ad image. On an error it logs the error and schedules
 * leaving the splash screen. On success it shows the countdown and schedules leaving after the
 * ad's display time.
 */
package com.alrato.chat.ui;

import android.view.View;

import com.alrato.chat.model.PeacockAdBean;
import com.alrato.chat.util.ELog;
import com.bumptech.glide.c.b.ao;

/**
 * Image loading listener for splash ad image display and countdown timer.
 */
final class SplashImageListener implements com.bumptech.glide.g.f {
    private final SplashActivity activity;
    private final PeacockAdBean adBean;

    SplashImageListener(SplashActivity activity, PeacockAdBean adBean) {
        this.activity = activity;
        this.adBean = adBean;
    }

    @Override
    public boolean a(ao e) {
        long elapsed = System.currentTimeMillis() - activity.startTime;
        // Keeps the splash up for at least 2000 ms from startTime: 500 ms elapsed gives a 1500 ms
        // delay, and 2500 ms elapsed gives 0.
        long delay = Math.max(2000L - elapsed, 0);
        SplashActivity.delaySkip(activity, delay);
        ELog.e("SplashActivity", e);
        return true;
    }

    @Override
    public boolean a(Object adImageData) {
        // A delayTime of 0 falls back to 1500 ms, and the same value drives both the skip and the
        // countdown.
        long displayTime = adBean.delayTime == 0 ? 1500 : adBean.delayTime;
        SplashActivity.delaySkip(activity, displayTime);
        activity.countDownView.setVisibility(View.VISIBLE);
        activity.countDownView.start(displayTime);
        return false;
    }
}
