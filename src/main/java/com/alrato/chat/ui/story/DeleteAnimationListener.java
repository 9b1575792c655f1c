/*
 * Finishes the comment-layer fade-out started by StoryAdapter.hideComment. At the start the layer
 * is shown and the comment panel paused. At the end the layer is hidden and the status callback,
 * if set, gets the commented message's adapter position, its id, and whether the placeholder row
 * had moved from its recorded position. The busy flag is cleared 300 ms later.
 */
package com.alrato.chat.ui.story;

import android.animation.Animator;
import android.view.View;

final class DeleteAnimationListener implements Animator.AnimatorListener {

    final StoryAdapter owner;
    final int position;
    final String message;
    final boolean layoutChanged;

    DeleteAnimationListener(StoryAdapter owner, int position, String message, boolean layoutChanged) {
        this.owner = owner;
        this.position = position;
        this.message = message;
        this.layoutChanged = layoutChanged;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.commentLayer.setVisibility(View.VISIBLE);
        owner.commentBox.onPause();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.commentLayer.setVisibility(View.GONE);
        if (owner.statusCallback != null) {
            owner.statusCallback.onErrorWithRetry(position, message, layoutChanged);
        }
        // 给二个动画结束后有300ms的空期
        owner.handler.postDelayed(new ResetBusyAfterDeleteRunnable(this), 300);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
