/*
 * Sizes and hides the panel when the input view is touched. On finger-up it asks the callback to
 * set the panel's height, then makes the panel INVISIBLE, so it keeps its space. Returning false
 * lets the input view still handle the touch.
 */
package com.alrato.chat.util.keyboard;

import android.view.MotionEvent;
import android.view.View;

final class HidePanelTouchListener implements View.OnTouchListener {
    final PanelSwitchCallback callback;
    final View view;

    HidePanelTouchListener(PanelSwitchCallback callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.callback.initPanel(this.view);
            this.view.setVisibility(View.INVISIBLE);
        }

        return false;
    }
}
