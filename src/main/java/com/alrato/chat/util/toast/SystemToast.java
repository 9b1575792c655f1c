/*
 * Wraps one platform Toast created with empty text; each setter forwards to it and returns this
 * for chaining. setDuration casts the long to int, so values are the platform's
 * LENGTH_SHORT/LENGTH_LONG codes, not CustomToast's milliseconds.
 */
package com.alrato.chat.util.toast;

import android.content.Context;
import android.widget.Toast;

public final class SystemToast implements ToastApi {
	private Context context;
	private Toast toast;

	private SystemToast(Context context) {
		this.context = context;
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}

	public static ToastApi makeText(Context context, String text) {
		return new SystemToast(context).setText(text).setDuration(Toast.LENGTH_SHORT);
	}

	@Override
	public ToastApi setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
		return this;
	}

	@Override
	public ToastApi setDuration(long duration) {
		toast.setDuration((int) (duration));
		return this;
	}

	@Override
	public ToastApi setText(String text) {
		toast.setText(text);
		return this;
	}

	@Override
	public void show() {
		if (toast != null) {
			toast.show();
		}
	}
}
