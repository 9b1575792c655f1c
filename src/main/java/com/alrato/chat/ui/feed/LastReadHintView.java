/*
 * Inflates a feed header whose last-read row is filled in by a LoadLastReadTask started from the
 * constructor. That task reads the package-visible activity, hintView and lastReadView fields.
 * scheduleHide posts hideRunnable on the handler passed in by the caller.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.util.TaskExecutor;

public final class LastReadHintView {
	Activity activity;
	View hintView;
	View lastReadView;
	private Handler handler;
	private Runnable hideRunnable = new HideViewRunnable(this);

	public LastReadHintView(Activity activity, ViewGroup parent, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		// 最近阅读View
		hintView = LayoutInflater.from(this.activity).inflate(R.layout.header_feed_hint, parent, false);
		lastReadView = hintView.findViewById(R.id.last_read);
		// On Lollipop and later the status bar holder view inside the header is made visible.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View holder = hintView.findViewById(R.id.status_bar_holder);
			holder.setVisibility(View.VISIBLE);
		}

		TaskExecutor.executeTask(new LoadLastReadTask(this));
	}

	public final View getHintView() {
		return hintView;
	}

	public final void scheduleHide() {
		if(lastReadView.getVisibility() == View.VISIBLE) {
			// Removing any pending post first restarts the delay, so repeated calls run
			// hideRunnable once, 2000 ms after the last call. Nothing is posted while the row is
			// not visible.
			handler.removeCallbacks(hideRunnable);
			handler.postDelayed(hideRunnable, 2000);
		}
	}
}
