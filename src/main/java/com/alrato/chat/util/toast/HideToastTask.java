package com.alrato.chat.util.toast;

/**
 * {@link Runnable} for hide toast
 */
final class HideToastTask implements Runnable {
	final CustomToast toast;

	HideToastTask(CustomToast toast) {
		this.toast = toast;
	}

	@Override
	public void run() {
		if (toast.view != null) {
			if (toast.view.getParent() != null) {
				toast.windowManager.removeView(toast.view);
			}
			toast.view = null;
		}
		// While this toast is shown from the queue it is the queue head, so poll lets NextToastTask
		// peek the next toast.
		if (CustomToast.queue.peek() == toast) {
			CustomToast.queue.poll();
		}
	}
}
