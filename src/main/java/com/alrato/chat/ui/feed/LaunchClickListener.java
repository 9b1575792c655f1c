/*
 * On click, opens the deep link of the launch bean given at construction, using the fragment's
 * activity, then closes the fragment's guide through FeedFragment.closeGuide.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.model.OperationLaunchBean;
import com.alrato.chat.ui.DeepLink;

final class LaunchClickListener implements View.OnClickListener {
    final FeedFragment fragment;
    final OperationLaunchBean mLaunchBean;

    LaunchClickListener(FeedFragment fragment,
    		OperationLaunchBean launchBean) {
    	this.fragment = fragment;
    	mLaunchBean = launchBean;
    }

	@Override
	public final void onClick(View v) {
		DeepLink.startLink(fragment.activity, mLaunchBean.link);
		FeedFragment.closeGuide(fragment);
	}
}
