/*
 * Listens to the comment-layer fade-in started by StoryAdapter.showComment: the layer is made
 * visible when the animation starts, and ResetBusyRunnable is posted when it ends.
 */
package com.alrato.chat.ui.story;

import android.animation.Animator;
import android.view.View;

final class CommentAnimationListener implements Animator.AnimatorListener {

    final StoryAdapter owner;

    CommentAnimationListener(StoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.commentLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The 300 ms gap keeps the adapter's busy flag up a little after the fade, so show or hide
        // taps are still ignored during it.
        owner.handler.postDelayed(new ResetBusyRunnable(this), 300);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
