/*
 * Click listener whose onClick does nothing; it keeps the fragment reference but never reads it.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
    final FeedFragment fragment;

    NoopClickListener(FeedFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public final void onClick(View v) {
	}
}
