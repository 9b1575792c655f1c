/*
 * Handles taps on the lower-left operation entry: reports the click through the fragment's
 * ETStatLayout, then opens the bean's link with DeepLink.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.holder.HomeLeftLowerHolder;
import com.alrato.chat.ui.DeepLink;

final class HomeOpClickListener implements View.OnClickListener {

    final FeedFragment fragment;
    final HomeLeftLowerHolder holder;

    HomeOpClickListener(FeedFragment fragment, HomeLeftLowerHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        fragment.homeOpLayout.reportClick();
        DeepLink.startLink(fragment.activity, holder.bean.link);
    }

}
