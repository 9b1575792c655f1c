package com.alrato.chat.ui.category;

import android.view.View;

/**
 * Click listener for the close button in category dialog.
 */
final class CategoryCloseClickListener implements View.OnClickListener {
    private final CategoryDialog dialog;

    CategoryCloseClickListener(CategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
