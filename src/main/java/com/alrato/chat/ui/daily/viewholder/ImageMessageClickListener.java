/*
 * Opens the comments for the image holder's current message when its image container is tapped.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.view.View;

final class ImageMessageClickListener implements View.OnClickListener {
	final ImageMessageViewHolder holder;

	ImageMessageClickListener(ImageMessageViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		holder.openComment(holder.hostMessage);
	}
}
