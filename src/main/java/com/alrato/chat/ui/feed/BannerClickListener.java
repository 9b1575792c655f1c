/*
 * Follows a banner's link through DeepLink in the owning holder's activity when the banner image
 * is tapped, then reports the click on that holder's stat layout.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.model.BannerBean;
import com.alrato.chat.ui.DeepLink;

final class BannerClickListener implements View.OnClickListener {
    final BannerHolder owner;
    final BannerBean banner;

    BannerClickListener(BannerHolder holder, BannerBean pBanner) {
        owner = holder;
        banner = pBanner;
    }

    @Override
    public final void onClick(View pView) {
        DeepLink.startLink(owner.activity, banner.link);
        owner.statLayout.reportClick();
    }
}
