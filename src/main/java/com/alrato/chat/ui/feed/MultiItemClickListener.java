/*
 * Follows one tile's banner link through DeepLink in the owner's activity, then reports the click
 * on that tile's own stat layout, which is passed in because each tile in the row has a separate
 * one.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.dmp.ETStatLayout;
import com.alrato.chat.model.BannerBean;
import com.alrato.chat.ui.DeepLink;

final class MultiItemClickListener implements View.OnClickListener {
    final MultiItemHolder owner;
    final BannerBean banner;
    final ETStatLayout statLayout;

    MultiItemClickListener(MultiItemHolder holder, BannerBean pBanner, ETStatLayout statLayout) {
        owner = holder;
        banner = pBanner;
        this.statLayout = statLayout;
    }

    @Override
    public final void onClick(View pView) {
        DeepLink.startLink(owner.activity, banner.link);
        statLayout.reportClick();
    }
}
