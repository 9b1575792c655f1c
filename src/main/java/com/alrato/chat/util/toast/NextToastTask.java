/*
 * Shows the queue head, then schedules its hide and the next step after its duration; the hide is
 * posted first, so it polls the head before this runs again.
 */
package com.alrato.chat.util.toast;

/**
 * {@link Runnable} for manage queue
 */
final class NextToastTask implements Runnable {
	@Override
	public void run() {
		CustomToast tobeToast = CustomToast.queue.peek();
		if (tobeToast == null) {
			CustomToast.pendingCount.decrementAndGet();
		} else {
			CustomToast.handler.post(tobeToast.showTask);
			CustomToast.handler.postDelayed(tobeToast.hideTask, tobeToast.duration);
			CustomToast.handler.postDelayed(CustomToast.nextTask, tobeToast.duration);
		}
	}
}
