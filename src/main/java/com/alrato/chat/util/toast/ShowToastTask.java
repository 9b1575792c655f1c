/*
 * Adds the toast's view to the window manager, removing it first if it already has a parent; does
 * nothing without a view.
 */
package com.alrato.chat.util.toast;

/**
 * {@link Runnable} for show toast
 */
final class ShowToastTask implements Runnable {
	final CustomToast toast;

	ShowToastTask(CustomToast toast) {
		this.toast = toast;
	}

	@Override
	public void run() {
		if (toast.view != null) {
			if (toast.view.getParent() != null) {
				toast.windowManager.removeView(toast.view);
			}
			toast.windowManager.addView(toast.view, toast.layoutParams);
		}
	}
}
