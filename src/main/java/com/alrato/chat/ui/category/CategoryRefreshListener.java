/*
 * Starts a tag reload through the dialog's presenter when the swipe layout fires its refresh
 * callback; each outcome in CategoryRequestCallback then calls refreshLayout.a(false).
 */
package com.alrato.chat.ui.category;

import android.support.v4.widget.bs;

/**
 * Refresh listener for the category swipe layout.
 */
final class CategoryRefreshListener implements bs {
    private final CategoryDialog dialog;

    CategoryRefreshListener(CategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a() {
        dialog.loader.loadStoryTags();
    }
}
