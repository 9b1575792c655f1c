/*
 * Opens the comments for the audio holder's current message when its bubble is tapped.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.view.View;

final class AudioMessageClickListener implements View.OnClickListener {
	final AudioMessageViewHolder holder;

	AudioMessageClickListener(AudioMessageViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		holder.openComment(holder.hostMessage);
	}
}
