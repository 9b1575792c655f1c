/*
 * Fades the operation guide out on message 1, which FeedFragment.showGuide sends 5 seconds after
 * showing it and closeGuide sends at once.
 */
package com.alrato.chat.ui.feed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class GuideHandler extends Handler {

    final FeedFragment fragment;

    GuideHandler(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 消失
                if (fragment.guideLayout.getVisibility() == View.VISIBLE) {
                    fragment.guideLayout.animate().alpha(0.f)
                            .setListener(new HideOnAnimationEndListener(fragment))
                            .start();
                    // Removes any other queued message 1, so closing early also cancels the
                    // pending 5s one.
                    fragment.handler.removeMessages(1);
                }
                break;
            default:
                break;
        }
    }

}
