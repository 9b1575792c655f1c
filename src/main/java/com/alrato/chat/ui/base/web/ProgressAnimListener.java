/*
 * Shows and hides the web page's loading indicator around progress animations. The indicator
 * becomes visible whenever an animation starts. It is hidden only when an animation ends whose
 * listener was created with a progress of 100 or more, so intermediate steps keep it on screen.
 */
package com.alrato.chat.ui.base.web;

import android.animation.Animator;
import android.view.View;

final class ProgressAnimListener implements Animator.AnimatorListener {

  final WebViewActivity activity;
  final int progress;

  ProgressAnimListener(WebViewActivity activity, int progress) {
    this.activity = activity;
    this.progress = progress;
  }

  @Override
  public final void onAnimationCancel(Animator animation) {

  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    if (progress >= 100) {
      activity.loadingView.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public final void onAnimationRepeat(Animator animation) {

  }

  @Override
  public final void onAnimationStart(Animator animation) {
    activity.loadingView.setVisibility(View.VISIBLE);
  }
}
