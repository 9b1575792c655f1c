/*
 * Calls the clickable row's ReviewCallback on tap, and does nothing when the holder was built
 * without one.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	final ClickableItemViewHolder holder;

	ItemClickListener(ClickableItemViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.listener != null) {
			holder.listener.onReviewChanged();
		}
	}
}
