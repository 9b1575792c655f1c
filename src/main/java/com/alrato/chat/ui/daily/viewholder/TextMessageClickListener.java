/*
 * Opens the comments for the text holder's current message when the text is tapped.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.view.View;

final class TextMessageClickListener implements View.OnClickListener {
	final TextMessageViewHolder holder;

	TextMessageClickListener(TextMessageViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		holder.openComment(holder.hostMessage);
	}
}
