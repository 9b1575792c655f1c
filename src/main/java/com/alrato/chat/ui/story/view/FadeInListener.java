package com.alrato.chat.ui.story.view;

import android.animation.Animator;
import android.view.View;

final class FadeInListener implements Animator.AnimatorListener {
    final /* synthetic */ StoryHostPanel owner;

    FadeInListener(StoryHostPanel storyHostPanel) {
        this.owner = storyHostPanel;
    }

    /**
     * Shows fadeView at alpha 0 when the animation starts. The end state is left to the animator.
     */
    public final void onAnimationStart(Animator animation) {
        FadeInListener.this.owner.fadeView.setVisibility(View.VISIBLE);
        FadeInListener.this.owner.fadeView.setAlpha(0.0f);
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationEnd(Animator animation) {
    }
}
