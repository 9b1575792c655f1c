/*
 * Gives the feed pages an ItemCounter backed by FeedFragment's ViewPager: the view type is the
 * position itself, and the count comes from viewPager.b().
 */
package com.alrato.chat.ui.feed;

import com.alrato.chat.ui.base.ItemCounter;

final class PageTabProvider implements ItemCounter {
    final FeedFragment fragment;

    PageTabProvider(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return fragment.viewPager.b();
    }
}
