/*
 * On click, hides the fragment's category guide layout first and then opens the fragment's bibi
 * dialog.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

final class DismissBannerClickListener implements View.OnClickListener {
    final FeedFragment fragment;

    DismissBannerClickListener(FeedFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public final void onClick(View v) {
		fragment.categoryGuideLayout.setVisibility(View.GONE);
		fragment.showBibiDialog();
	}
}
