/*
 * Sizes and shows the panel for the switch listeners. showPanel applies the static panelHeight.
 * initPanel sizes the panel to the keyboard height, storing a default on first use and hiding the
 * content until the keyboard reports itself shown.
 */
package com.alrato.chat.util.keyboard;

import android.view.View;
import android.view.ViewGroup;

import cn.dreamtobe.kpswitch.b.c_2;

import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

final class PanelSwitchCallbackImpl implements PanelSwitchCallback {
    final KeyboardPanelHelper owner;

    PanelSwitchCallbackImpl(KeyboardPanelHelper owner) {
        this.owner = owner;
    }

    /**
     * The view must already have layout params, or this throws.
     */
    public static void resetPanelHeight(View panel) {
        ViewGroup.LayoutParams lp = panel.getLayoutParams();

        lp.height = KeyboardPanelHelper.panelHeight;
        panel.setLayoutParams(lp);
    }

    @Override
    public void showPanel(View targetView) {
        if (this.owner.keyboardVisible) {     //键盘已显示时，先显示面板，延迟后再重设面板高度
            PanelUtil.showPanelView(targetView);
            targetView.postDelayed(new PanelHeightRunnable(this, targetView), 300L);
        } else {
            // With the keyboard hidden, the height is set before the view becomes visible, so it
            // appears at its final size.
            resetPanelHeight(targetView);
            PanelUtil.showPanelView(targetView);
        }
    }

    @Override
    public void initPanel(View targetView) {
        ViewGroup.LayoutParams lp = targetView.getLayoutParams();

        // Any stored non-zero height means a keyboard height is already known.
        if (KeyboardHeightStore.hasStoredHeight(targetView.getContext())) {
            KeyboardPanelHelper.keyboardHeight = c_2.a(this.owner.activity);

            lp.height = KeyboardPanelHelper.keyboardHeight;
            targetView.setLayoutParams(lp);
        } else {
            ELog.e("first init");
            // pendingShow and the alpha 0 below last until KeyboardStateListener sees the keyboard
            // shown and posts KeyboardRestoreRunnable, which also re-reads keyboardHeight.
            this.owner.pendingShow = true;

            // The value dpToPx gives for 300 is stored, so every later call takes the other
            // branch.
            int defaultHeight = CommonUtils.dpToPx(targetView.getContext(), 300.0F);

            KeyboardHeightStore.saveHeight(targetView.getContext(), defaultHeight);
            KeyboardPanelHelper.keyboardHeight = defaultHeight;

            lp.height = defaultHeight;
            targetView.setLayoutParams(lp);

            this.owner.contentView.setAlpha(0.0F);
        }
    }
}
