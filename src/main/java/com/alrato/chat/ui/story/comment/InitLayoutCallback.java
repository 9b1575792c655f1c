/*
 * On the panel's first layout, fixes the given view's height at 300 dp, saves that height and
 * hides the bottom container. Setting keyboardShowing lets KeyboardVisibilityListener restore
 * height and opacity the next time the keyboard shows.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.keyboard.FirstInitCallback;
import com.alrato.chat.util.keyboard.KeyboardHeightStore;

final class InitLayoutCallback implements FirstInitCallback {
    final CommentPanel fragment;

    InitLayoutCallback(CommentPanel commentPanel) {
        fragment = commentPanel;
    }

    @Override
    public final void onFirstInit(View view) {
        fragment.keyboardShowing = true;
        ELog.e("first init");
        int height = CommonUtils.dpToPx(view.getContext(), 300F);
        KeyboardHeightStore.saveHeight(view.getContext(), height);
        ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
        layoutparams.height = height;
        view.setLayoutParams(layoutparams);
        // Alpha 0 keeps the container invisible until KeyboardHeightRestoreTask sets it back to 1.
        fragment.bottomContainer.setAlpha(0.0F);
    }
}
