/*
 * Watches global layout to tell when the soft keyboard closes. On that change, if the comment
 * input is visible and a reply target is set, it clears the target and puts back a random default
 * hint.
 */
package com.alrato.chat.ui.story.comment;

import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Random;

final class KeyboardHintListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CommentActivity activity;
    final View rootView;
    private final int minThresholdDp;
    private final Rect visibleFrame;
    private final int keyboardThreshold;
    private boolean keyboardShown;

    KeyboardHintListener(CommentActivity activity, View view) {
        this.activity = activity;
        this.rootView = view;
        this.minThresholdDp = 100;
        // The threshold in dp is 100, or 148 on Lollipop and later.
        this.keyboardThreshold = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 + minThresholdDp : minThresholdDp;
        this.visibleFrame = new Rect();
    }

    @Override
    public final void onGlobalLayout() {
        int thresholdInPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                keyboardThreshold,
                rootView.getResources().getDisplayMetrics()
        );
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        // This is the height hidden below the visible frame. For example, at density 3 the 148 dp
        // threshold is 444 px, so a 1920 px root with an 1100 px visible frame (a difference of
        // 820) counts as keyboard shown.
        int heightDiff = rootView.getRootView().getHeight()
                - (visibleFrame.bottom - visibleFrame.top);
        boolean nowHasKeyboard = heightDiff >= thresholdInPx;
        if (keyboardShown && !nowHasKeyboard
                && activity.commentInput.getVisibility() == View.VISIBLE
                && activity.replyTo != null) {
            activity.replyTo = null;
            activity.commentInput.setHint(CommentActivity.hints[new Random().nextInt(CommentActivity.hints.length)]);
        }
        // Stored on every pass, so only a change from shown to hidden resets the hint.
        keyboardShown = nowHasKeyboard;

    }
}
