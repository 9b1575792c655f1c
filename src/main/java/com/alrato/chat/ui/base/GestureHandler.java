/*
 * Handler for MyGestureView: a message with what 100 and arg1 1 calls swipeListener.onFinish;
 * other codes are ignored.
 */
package com.alrato.chat.ui.base;

import android.os.Handler;
import android.os.Message;

final class GestureHandler extends Handler {
	final MyGestureView gestureView;

	GestureHandler(MyGestureView gestureView) {
		this.gestureView = gestureView;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			// arg1 == 1: the finish gesture has completed
			switch (msg.arg1) {
			case 1:
				// With no listener set, the message is dropped.
				if (gestureView.swipeListener != null) {
					gestureView.swipeListener.onFinish();
				}
				break;
			}
			break;
		}
	}
}
