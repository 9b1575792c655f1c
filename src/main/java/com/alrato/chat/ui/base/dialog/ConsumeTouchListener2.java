/*
 * Touch listener for VipChargeResultDialog's content area that returns true for every event, so
 * touches on that view are consumed there.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener2 implements View.OnTouchListener {


    private final VipChargeResultDialog dialog;

    ConsumeTouchListener2(VipChargeResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 防止 TouchEvent 事件穿透，乱点一气
        return true;
    }
}
