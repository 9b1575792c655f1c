/*
 * Decides on each global layout whether the soft keyboard is up, by how much of the root view's
 * height the visible window frame leaves uncovered. It keeps the last result so it can act once on
 * a change from shown to hidden.
 */
package com.alrato.chat.ui.story.comment;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Random;

final class KeyboardLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    final CommentPanel fragment;
    final View targetView;

    KeyboardLayoutListener(CommentPanel commentPanel, View view) {
        fragment = commentPanel;
        keyboardThreshold = 100;
        int i;
        if (Build.VERSION.SDK_INT >= 21)
            i = 48;
        else
            i = 0;
        // Despite its name this value is in dp: 100, plus 48 on API 21 and up, so 148 dp,
        // converted to pixels on every layout.
        keyboardThresholdPx = i + keyboardThreshold;
        targetView = view;
        rect = new Rect();
        keyboardVisible = false;
    }

    @Override
    public final void onGlobalLayout() {
        int threshold = keyboardThresholdPx;
        DisplayMetrics displaymetrics = targetView.getResources().getDisplayMetrics();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. At density 3.0, 148 dp becomes 444 px, so a 2000
        // px root with a 1400 px visible frame (a gap of 600) counts as shown.
        int thresholdPx = (int) TypedValue.applyDimension(1, threshold, displaymetrics);
        targetView.getWindowVisibleDisplayFrame(rect);
        View rootview = targetView.getRootView();
        int visibleHeight = rect.bottom - rect.top;
        boolean visible;
        if (rootview.getHeight() - visibleHeight >= thresholdPx)
            visible = true;
        else
            visible = false;
        // keyboard just closed while replying: reset the reply state and show a random hint
        if (keyboardVisible && !visible
                && fragment.editText.getVisibility() == View.VISIBLE
                && fragment.replyToComment != null) {
            fragment.replyToComment = null;
            fragment.editText.setHint(CommentPanel.hintTexts[(new Random()).nextInt(CommentPanel.hintTexts.length)]);
        }
        // Stored after the check, so the reset above fires only on the layout where visibility
        // first turns false.
        keyboardVisible = visible;
    }

    private final int keyboardThreshold;
    private final int keyboardThresholdPx;
    private final Rect rect;
    private boolean keyboardVisible;
}
