/*
 * Runnable that focuses FeedBackActivity's feedback box and shows the soft keyboard for it through
 * CommonUtils.focusAndShowKeyboard.
 */
package com.alrato.chat.ui.mine;

import com.alrato.chat.util.CommonUtils;

final class FeedbackToastRunnable implements Runnable
{
    final FeedBackActivity activity;

    FeedbackToastRunnable(FeedBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        CommonUtils.focusAndShowKeyboard(this.activity.activity, this.activity.feedbackEdit);
    }
}
