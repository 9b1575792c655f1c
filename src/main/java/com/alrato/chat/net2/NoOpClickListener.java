/*
 * Does nothing on click; UpdateDialog still dismisses itself after calling it, so this serves as a
 * plain cancel.
 */
package com.alrato.chat.net2;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final UpdateHandler owner;

	NoOpClickListener(UpdateHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
