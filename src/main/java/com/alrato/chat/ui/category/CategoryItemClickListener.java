/*
 * Hands the tapped tag to the dialog's listener, if one is set, and then always dismisses the
 * dialog. The position indexes categoryData.data directly, the same list in the same order that
 * CategoryTagAdapter renders.
 */
package com.alrato.chat.ui.category;

import android.view.View;
import android.widget.AdapterView;

import com.alrato.chat.model.StoryTagBean;

/**
 * Callback when a category item is selected.
 */
final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    private final CategoryDialog dialog;

    CategoryItemClickListener(CategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.listener != null) {
            StoryTagBean selectedTag = dialog.categoryData.data.get(position);
            dialog.listener.onTagSelected(selectedTag);
        }
        dialog.dismiss();
    }
}
