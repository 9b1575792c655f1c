/*
 * Animator callbacks for the dismiss fade: at start fadeView is shown at alpha 1, and at the end
 * it is hidden at alpha 0.
 */
package com.alrato.chat.ui.story.view;

import android.animation.Animator;
import android.view.View;

final class DismissFadeOutListener implements Animator.AnimatorListener {
    final /* synthetic */ DialogDismissListener owner;

    DismissFadeOutListener(DialogDismissListener dialogDismissListener) {
        this.owner = dialogDismissListener;
    }

    public final void onAnimationStart(Animator animation) {
        this.owner.owner.fadeView.setVisibility(View.VISIBLE);
        this.owner.owner.fadeView.setAlpha(1.0f);
    }

    /**
     * Nothing happens on cancel; Android's Animator also calls onAnimationEnd after a cancel, and
     * that does the hiding.
     */
    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationEnd(Animator animation) {
        this.owner.owner.fadeView.setVisibility(View.GONE);
        this.owner.owner.fadeView.setAlpha(0.0f);
    }
}
