package com.alrato.chat.util.toast;

/**
 * Shared by the system and window toasts. Setters return a ToastApi for chaining, which may be a
 * delegate rather than the receiver.
 */
public interface ToastApi {

	/**
	 * Please see {@link android.widget.Toast#setGravity(int, int, int)}
	 */
	ToastApi setGravity(int gravity, int xOffset, int yOffset);

	/**
	 * Please see {@link android.widget.Toast#setDuration(int)}
	 */
	ToastApi setDuration(long duration);

	/**
	 * Please see {@link android.widget.Toast#setText(CharSequence)}
	 */
	ToastApi setText(String text);

	/**
	 * Please see {@link android.widget.Toast#show()}
	 */
	void show();
}
