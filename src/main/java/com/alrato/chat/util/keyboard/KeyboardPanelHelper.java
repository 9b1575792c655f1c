/*
 * Wires a panel that trades places with the soft keyboard. bindPanel registers a
 * KeyboardStateListener to track keyboard visibility. It attaches touch and click listeners to the
 * trigger view, and also to the input view when PanelUtil.shouldAdjustForKeyboard holds. These
 * listener classes share state through this object's package fields and its two static heights.
 */
package com.alrato.chat.util.keyboard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.dreamtobe.kpswitch.b.c_2;
import cn.dreamtobe.kpswitch.b.e;
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

import com.alrato.chat.ui.base.EFragmentActivity;

/**
 * 应用: 键盘 弹框 配置帮助
 */
public final class KeyboardPanelHelper {

    EFragmentActivity activity;
    KPSwitchFSPanelLinearLayout panelLayout;

    boolean keyboardVisible = false;
    public boolean pendingShow = false;
    /**
     * Static, so every instance shares it; resetPanelHeight and TriggerTouchListener read it as
     * the height to open the panel at.
     */
    public static int panelHeight;
    /**
     * Static, and rewritten by bindPanel, initPanel and KeyboardRestoreRunnable.
     */
    public static int keyboardHeight;
    private View triggerView;
    View switchView;
    e keyboardListener;
    /**
     * Must be set before a first-init touch, since initPanel and KeyboardRestoreRunnable change
     * its alpha without a null check.
     */
    ViewGroup contentView;
    private PanelTarget panelTarget;

    public KeyboardPanelHelper(EFragmentActivity activity, KPSwitchFSPanelLinearLayout panelLayout,
                               View triggerView, View switchView) {
        this.activity = activity;
        this.panelLayout = panelLayout;
        this.triggerView = triggerView;
        this.switchView = switchView;
    }

    public void setContentView(ViewGroup contentView) {
        this.contentView = contentView;
    }

    public void bindPanel(PanelTarget panelTarget, e listener) {
        this.panelTarget = panelTarget;
        this.keyboardListener = listener;

        keyboardHeight = c_2.a(activity);
        c_2.a(activity, panelLayout, new KeyboardStateListener(this));

        // The trigger gets this touch listener and the click listener below; when the touch
        // listener consumes finger-up, the click does not fire.
        triggerView.setOnTouchListener(new TriggerTouchListener(this));

        // 面板与键盘的切换
        View panel = panelLayout;
        View trigger = triggerView;
        View input = switchView;
        PanelTargetImpl target = new PanelTargetImpl(this);
        PanelSwitchCallbackImpl callback = new PanelSwitchCallbackImpl(this);
        // The panel must have been inflated with an Activity context, or this cast throws.
        Activity context = (Activity) panel.getContext();
        if (trigger != null) {
            trigger.setOnClickListener(new ToggleClickListener(panel, input, callback, target));
        }
        if (PanelUtil.shouldAdjustForKeyboard(context)) {
            input.setOnTouchListener(new HidePanelTouchListener(callback, panel));
        }
    }

    public boolean isKeyboardShowing() {
        return keyboardVisible;
    }
}
