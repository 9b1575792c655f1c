/*
 * The feed footer's more button closes GenderFeedActivity, which triggers its category guide event
 * in finish.
 */
package com.alrato.chat.ui;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
    final GenderFeedActivity activity;
    MoreClickListener(final GenderFeedActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
