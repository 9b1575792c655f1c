/*
 * Keeps the wallet header in step with the pager. Page 0 highlights the charge tab and shows the
 * first indicator, and any other page highlights the withdraw tab and shows the second. Gesture
 * handling on the activity is enabled only on page 0.
 */
package com.alrato.chat.ui.mine.wallet;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alrato.chat.R;

final class WalletPageChangeListener implements ViewPager.OnPageChangeListener {
    final WalletActivity activity;

    WalletPageChangeListener(WalletActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the page that ends up selected changes the header, so the scroll callbacks do nothing.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Every position above 0 takes the else branch, so the header behaves as if there are two
        // pages.
        if (position == 0) {
            activity.chargeTab.setTextColor(activity.getResources().getColor(R.color.gray1));
            activity.withdrawTab.setTextColor(activity.getResources().getColor(R.color.gray4));
            activity.firstIndicator.setVisibility(View.VISIBLE);
            activity.secondIndicator.setVisibility(View.INVISIBLE);
            activity.setGestureEnabled(true);
        } else {
            activity.chargeTab.setTextColor(activity.getResources().getColor(R.color.gray4));
            activity.withdrawTab.setTextColor(activity.getResources().getColor(R.color.gray1));
            activity.firstIndicator.setVisibility(View.INVISIBLE);
            activity.secondIndicator.setVisibility(View.VISIBLE);
            activity.setGestureEnabled(false);
        }
    }
}
