/*
 * Serves the activity's prebuilt pageViews list to a ViewPager. Each page object is the view
 * itself: it is added to the container when instantiated and removed when destroyed.
 * isViewFromObject therefore compares by identity.
 */
package com.alrato.chat.ui.mine.wallet;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class WalletPagerAdapter extends PagerAdapter {
    final WalletActivity activity;

    public WalletPagerAdapter(WalletActivity activity) {
        this.activity= activity;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.pageViews.get(position));
    }

    @Override
    public final int getCount() {
        // The page count follows the current size of pageViews.
        return activity.pageViews.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
