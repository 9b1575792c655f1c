/*
 * Forwards a tap on the best-host row to the holder's ReviewCallback through onReviewChanged,
 * without a null check of its own.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.view.View;

final class BestHostClickListener implements View.OnClickListener {
	final BestHostViewHolder holder;

	BestHostClickListener(BestHostViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		holder.listener.onReviewChanged();
	}
}
