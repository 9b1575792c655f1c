/*
 * Static helpers for the keyboard panel: showing it, binding the first-init touch to an input
 * view, and deciding whether the layout needs that touch handling at all.
 */
package com.alrato.chat.util.keyboard;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import cn.dreamtobe.kpswitch.b.c_2;
import cn.dreamtobe.kpswitch.b.g;

/**
 * 应用: 面板工具类
 */
public final class PanelUtil {
    public static void showPanelView(View panelView) {
        // The panel's context must be an Activity, or this cast throws.
        Activity activity = (Activity) panelView.getContext();

        panelView.setVisibility(View.VISIBLE);

        // The focused view is passed on only when the activity has one.
        if (activity.getCurrentFocus() != null) {
            c_2.b(activity.getCurrentFocus());
        }
    }

    public static void bindFirstInitTouch(View switchPanelView, View inputView, final FirstInitCallback callback) {
        Activity activity = (Activity) switchPanelView.getContext();

        if (shouldAdjustForKeyboard(activity)) {
            inputView.setOnTouchListener(new ResetHeightTouchListener(callback, switchPanelView));
        }
    }

    /**
     * True when g.a holds, or when g.b holds and the content's first child does not fit system
     * windows; below API 16 that child counts as not fitting. From API 16 the content frame must
     * have at least one child.
     */
    static boolean shouldAdjustForKeyboard(Activity activity) {
        boolean transluentNavBar = g.a(activity);
        boolean translucentStatus = g.b(activity);
        boolean isFillSystemWindow;

        if (Build.VERSION.SDK_INT >= 16) {
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            isFillSystemWindow = rootView.getChildAt(0).getFitsSystemWindows();
        } else {
            isFillSystemWindow = false;
        }

        return (transluentNavBar) || (translucentStatus && (!isFillSystemWindow));
    }

}
