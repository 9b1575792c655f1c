package com.alrato.chat.ui.category;

import android.view.View;

/**
 * Reloads the category tags when the loading view is clicked.
 */
final class CategoryRetryClickListener implements android.view.View.OnClickListener {
    private final CategoryDialog dialog;

    CategoryRetryClickListener(CategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Shows the spinner again before reloading, since the view may be showing an error.
        dialog.loadingView.showLoading();
        dialog.loader.loadStoryTags();
    }
}
