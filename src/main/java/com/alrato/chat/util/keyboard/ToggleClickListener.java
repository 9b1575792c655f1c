/*
 * Toggles the panel from a click on the trigger view, closing it toward the keyboard or showing it
 * through the callback.
 */
package com.alrato.chat.util.keyboard;

import android.app.Activity;
import android.view.View;

import cn.dreamtobe.kpswitch.b.c_2;

final class ToggleClickListener implements View.OnClickListener {
    final View panelView;
    final View inputView;
    final PanelSwitchCallback callback;
    final PanelTarget target;

    ToggleClickListener(View panelView, View inputView, PanelSwitchCallback callback, PanelTarget target) {
        this.panelView = panelView;
        this.inputView = inputView;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // When the panel is visible, initPanel resizes it and c_2.a runs on the input view. The
        // panel becomes INVISIBLE only when shouldAdjustForKeyboard holds. When hidden, showPanel
        // opens it.
        boolean toVisible = this.panelView.getVisibility() != View.VISIBLE;

        if (!toVisible) {
            if (this.callback != null) {
                this.callback.initPanel(this.panelView);
            }

            Activity activity = (Activity) this.panelView.getContext();

            c_2.a(this.inputView);

            if (PanelUtil.shouldAdjustForKeyboard(activity)) {
                this.panelView.setVisibility(View.INVISIBLE);
            }
        } else {
            // callback must be non-null here; only the other branch checks it.
            this.callback.showPanel(this.panelView);
        }
    }
}
