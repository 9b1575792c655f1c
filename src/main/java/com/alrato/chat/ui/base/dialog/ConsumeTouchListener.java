/*
 * Returns true for every touch, so the panel it is attached to consumes its touches and they never
 * reach PublishShareDialog.onTouchEvent, which would dismiss the dialog.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {

	
	final PublishShareDialog dialog;
	
	ConsumeTouchListener(PublishShareDialog parent) {
		dialog = parent;
	}
	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		return true;
	}

}
