package com.alrato.chat.ui.category;

import android.view.View;

/**
 * Loads the categories again when the loading view is tapped after a failure.
 */
final class RetryClickListener implements View.OnClickListener {
    private final CategoryActivity activity;

    RetryClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingView.showLoading();
        new LoadCategoryTask(activity).execute();
    }
}
