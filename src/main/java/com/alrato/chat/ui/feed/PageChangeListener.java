/*
 * Keeps the title bar in step with the selected page of FeedFragment's ViewPager: the selected
 * title takes theme_title, the others theme_title_60, and the bibi arrow shows only on page 1.
 * Selecting follow or discover consumes that page's stored update flag, refreshes the page when
 * the flag was set, and hides its red dot. When the new index differs from the stored currentPage,
 * onFinish is called on the newly selected page before currentPage is updated. The scroll
 * callbacks do nothing.
 */
package com.alrato.chat.ui.feed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.util.ELog;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

    final FeedFragment fragment;

    PageChangeListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        ELog.d("FeedFragment", "position:" + i);
        // 左关注
        if (i == 0) {
            fragment.bibiArrow.setVisibility(View.INVISIBLE);
            fragment.followTitle.setTextColor(fragment.getResources().getColor(R.color.theme_title));
            fragment.bibiTitle.setTextColor(fragment.getResources().getColor(R.color.theme_title_60));
            fragment.discoverTitle.setTextColor(fragment.getResources().getColor(R.color.theme_title_60));
            // Refreshes only when an update is stored, then clears the flag so the next selection
            // does not refresh again.
            if (SettingsManager.getInstance(fragment.activity).hasFollowUpdate()) {
                // 刷新
                if (fragment.followPage != null) {
                    fragment.followPage.scheduleRefresh();
                }
                // 设置
                SettingsManager.getInstance(fragment.activity).setFollowUpdate(false);
            }
            // 小红点
            fragment.followRedDot.setVisibility(View.GONE);
            // 暂停
            if (fragment.followPage != null && fragment.currentPage != i) {
                fragment.followPage.onFinish();
            }
        }
        // 中碧碧
        else if (i == 1) {
            // 中
            fragment.bibiArrow.setVisibility(View.VISIBLE);
            fragment.followTitle.setTextColor(fragment.getResources().getColor(R.color.theme_title_60));
            fragment.bibiTitle.setTextColor(fragment.getResources().getColor(R.color.theme_title));
            fragment.discoverTitle.setTextColor(fragment.getResources().getColor(R.color.theme_title_60));
            // 暂停
            if (fragment.bibiPage != null && fragment.currentPage != i) {
                fragment.bibiPage.onFinish();
            }
        }
        // 右发现
        else if (i == 2) {
            fragment.bibiArrow.setVisibility(View.INVISIBLE);
            fragment.followTitle.setTextColor(fragment.getResources().getColor(R.color.theme_title_60));
            fragment.bibiTitle.setTextColor(fragment.getResources().getColor(R.color.theme_title_60));
            fragment.discoverTitle.setTextColor(fragment.getResources().getColor(R.color.theme_title));
            // 若无则不刷新
            if (SettingsManager.getInstance(fragment.activity).hasDiscoverUpdate()) {
                fragment.discoverPage.reloadFeed();
                SettingsManager.getInstance(fragment.activity).setDiscoverUpdate(false);
            }
            // 小红点
            fragment.discoverRedDot.setVisibility(View.GONE);
            // 暂停
            if (fragment.discoverPage != null && fragment.currentPage != i) {
                fragment.discoverPage.onFinish();
            }
        }
        // 赋值
        fragment.currentPage = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

}
