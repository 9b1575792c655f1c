/*
 * Animator listener that acts only when an animation ends, hiding the fragment's guide layout;
 * start, repeat and cancel do nothing.
 */
package com.alrato.chat.ui.feed;

import android.animation.Animator;
import android.view.View;

final class HideOnAnimationEndListener implements Animator.AnimatorListener {
    final FeedFragment fragment;

    HideOnAnimationEndListener(FeedFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// Android also calls onAnimationEnd after a cancel, so a cancelled animation hides the
		// layout too.
		fragment.guideLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}
}
