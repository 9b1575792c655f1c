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
		// Message 101 disables the swipe gesture. Only arg1 1 also calls onDropAnimated.
		if (message.what == 101) {
			owner.swipeLayout.setGestureEnabled(false);
			if(message.arg1 == 1){
				owner.onDropAnimated();
			}
		}
	}
}
