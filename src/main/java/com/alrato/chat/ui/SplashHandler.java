package com.alrato.chat.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that leaves the splash screen when message 1 arrives.
 */
final class SplashHandler extends Handler {
    private final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 1 opens the link or the main screen through openLinkOrMain; other codes are ignored.
        switch (msg.what) {
            case 1:
                SplashActivity.openLinkOrMain(activity);
                break;
            default:
                break;
        }
    }
}
