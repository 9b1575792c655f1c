/*
 * Shows toast messages by adding a borrowed platform toast view straight to the window manager and
 * queuing them so that one is on screen at a time. makeText builds an instance and sets its text,
 * duration and gravity. show adds the instance to the shared static queue and, if no cycle is
 * running, posts NextToastTask on the shared handler. From then on, NextToastTask shows the queue
 * head. After that toast's duration, HideToastTask removes its view and polls it off the queue so
 * the next toast can follow.
 */
package com.alrato.chat.util.toast;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alrato.chat.util.CommonUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

public final class CustomToast implements ToastApi {
	/**
	 * Created when the class is initialised, so it posts to that thread's looper; every show, hide
	 * and next step runs there.
	 */
	static Handler handler = new Handler();
	static BlockingQueue<CustomToast> queue = new LinkedBlockingDeque<CustomToast>();
	/**
	 * Stays 0 while no NextToastTask cycle runs; show raises it to 1 to start a cycle, and
	 * NextToastTask drops it back when the queue is empty.
	 */
	static AtomicInteger pendingCount = new AtomicInteger(0);
	static final Runnable nextTask = new NextToastTask();

	final Runnable showTask = new ShowToastTask(this);
	final Runnable hideTask = new HideToastTask(this);

	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	View view;
	long duration;
	private Context context;

	private CustomToast(Context context) {
		this.context = context;
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.windowAnimations = android.R.style.Animation_Toast;
		layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		layoutParams.setTitle("Toast");
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		layoutParams.gravity = Gravity.CENTER;
	}

	@Override
	@TargetApi(17)
	public ToastApi setGravity(int gravity, int xOffset, int yOffset) {
		// Taken before the relative-to-absolute conversion, for the vertical fill check below.
		int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
		if (Build.VERSION.SDK_INT >= 17 && view != null) {
			// Reads the view that setText produced; skipped when there is none.
			int ld = view.getContext().getResources().getConfiguration().getLayoutDirection();
			gravity = Gravity.getAbsoluteGravity(gravity, ld);
		}
		layoutParams.gravity = gravity;
		if ((gravity & Gravity.FILL_HORIZONTAL) == Gravity.FILL_HORIZONTAL) {
			layoutParams.horizontalWeight = 1.0f;
		}
		if ((verticalGravity & Gravity.FILL_VERTICAL) == Gravity.FILL_VERTICAL) {
			layoutParams.verticalWeight = 1.0f;
		}
		layoutParams.y = yOffset;
		layoutParams.x = xOffset;
		return this;
	}

	@Override
	public ToastApi setDuration(long duration) {
		// Negative values clamp to 0. Then 0 and 1 are read as Toast.LENGTH_SHORT and LENGTH_LONG
		// (2000 and 3500 ms), and any other value is taken as milliseconds, so 5000 stays 5000.
		if (duration < 0) {
			duration = 0;
		}
		if (duration == 0) {
			this.duration = 2000l;
		} else if (duration == 1) {
			this.duration = 3500l;
		} else {
			this.duration = duration;
		}
		return this;
	}

	public static ToastApi makeText(Context context, String text) {
		return new CustomToast(context)
				.setText(text)
				.setDuration(Toast.LENGTH_SHORT)
				.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, CommonUtils.dpToPx(context, 64.0f))  ;
	}

	@Override
	public ToastApi setText(String text) {
		// A platform toast is built only to borrow its view; if it has none, view keeps its old
		// value and show puts nothing on screen.
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		View v = toast.getView();
		if (v != null) {
			TextView message = (TextView) v.findViewById(android.R.id.message);
			message.setText(text);
			this.view = v;
		}
		return this;
	}

	@Override
	public void show() {
		queue.offer(this);
		if (pendingCount.get() == 0) {
			pendingCount.incrementAndGet();
			handler.post(nextTask);
		}
	}
}
