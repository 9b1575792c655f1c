package com.alrato.chat.ui.base;

import android.os.Handler;
import android.os.Message;

/**
 * Handles messages for the owning view.
 */
final class OwnerMessageHandler extends Handler {

	final BaseListView owner;

	OwnerMessageHandler(BaseListView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		// Message 101 stops the refresh spinner. Only arg1 1 also plays the loading sound.
		if (message.what == 101) {
			owner.swipeLayout.a(false);
			if(message.arg1 == 1){
				BaseListView.playLoadingSound(owner);
			}
		}
	}
}
