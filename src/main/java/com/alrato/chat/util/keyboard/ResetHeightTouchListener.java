/*
 * On finger-up over the input view, hands a panel with no stored keyboard height to the
 * FirstInitCallback; otherwise it sets the panel's height from c_2.a on its context. In both cases
 * it then makes the panel INVISIBLE.
 */
package com.alrato.chat.util.keyboard;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.dreamtobe.kpswitch.b.c_2;

import com.alrato.chat.util.ELog;

final class ResetHeightTouchListener implements View.OnTouchListener {
    final FirstInitCallback callback;
    final View view;

    ResetHeightTouchListener(FirstInitCallback callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A null callback skips first init and goes straight to the height reset.
            if ((this.callback != null) &&
                    (!KeyboardHeightStore.hasStoredHeight(this.view.getContext()))) {
                ELog.e("first init");

                this.callback.onFirstInit(this.view);
            } else {
                ViewGroup.LayoutParams lp = this.view.getLayoutParams();

                lp.height = c_2.a(this.view.getContext());
                this.view.setLayoutParams(lp);
            }

            this.view.setVisibility(View.INVISIBLE);
        }

        // Returning false leaves the touch to the input view.
        return false;
    }
}
