/*
 * Touch listener that returns true for every event. The view it is attached to therefore never
 * runs its own touch handling or click listener.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.MotionEvent;
import android.view.View;

// 拦截touch事件
final class TouchBlockListener implements View.OnTouchListener {

    final AudienceFirstLiveDialog owner;

    TouchBlockListener(AudienceFirstLiveDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
