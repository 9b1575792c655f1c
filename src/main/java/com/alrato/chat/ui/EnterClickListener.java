/*
 * The enter button closes GenderFeedActivity, whose finish override then posts the category guide
 * event.
 */
package com.alrato.chat.ui;

import android.view.View;

final class EnterClickListener implements View.OnClickListener {
    final GenderFeedActivity activity;
    EnterClickListener(final GenderFeedActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
