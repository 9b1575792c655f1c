package com.alrato.chat.ui.mine;

import android.view.MotionEvent;
import android.view.View;

// Swallows every touch on the header view.
final class ConsumeTouchListener implements View.OnTouchListener {
    ConsumeTouchListener(MineHeaderController this$0) {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
