/*
 * Pages of the category pager, one CategoryTabFragment per tag in the screen's responseBean.data,
 * titled with the tag name. Count and titles read that list on every call, so it must be set while
 * the pager uses this adapter.
 */
package com.alrato.chat.ui.category;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.model.StoryTagBean;

/**
 * One page per category tag, titled with the tag's name. Each tag's page is made once and kept in
 * the screen's tabFragments.
 */
final class CategoryPageAdapter extends PagerAdapter {
    private final CategoryActivity activity;

    CategoryPageAdapter(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.responseBean.data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.responseBean.data.get(position).name;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        StoryTagBean tag = activity.responseBean.data.get(position);
        // Pages are looked up by tag id, so a tag keeps its page even at another position.
        CategoryTabFragment page = activity.tabFragments.get(tag.id);
        if (page == null) {
            page = new CategoryTabFragment(activity, tag);
            activity.tabFragments.put(tag.id, page);
        }
        container.addView(page.getView());
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed; the page stays in tabFragments and comes back with its list.
        container.removeView(((CategoryTabFragment) object).getView());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((CategoryTabFragment) object).getView() == view;
    }
}
