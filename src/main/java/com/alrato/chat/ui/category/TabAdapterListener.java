package com.alrato.chat.ui.category;

import com.alrato.chat.ui.category.adapter.CategoryTabAdapter;

/**
 * Shows the page of the tab chosen in the tab adapter.
 */
final class TabAdapterListener implements CategoryTabAdapter.Listener {
    private final CategoryActivity activity;

    TabAdapterListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        activity.viewPager.c(position);
    }
}
