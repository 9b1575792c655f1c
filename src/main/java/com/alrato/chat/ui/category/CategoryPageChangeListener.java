package com.alrato.chat.ui.category;

import android.support.v4.view.ViewPager;

/**
 * Remembers the shown tab, allows swipe-back only on the first one, and refreshes the tabs around
 * it.
 */
final class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {
    private final CategoryActivity activity;

    CategoryPageChangeListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedIndex = position;
        activity.setGestureEnabled(position == 0);
        activity.refreshAdjacentTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
