/*
 * Update prompt dialog with a title, body text and up to two buttons, each hidden until its setter
 * is called. Clicking either button runs that button's listener, then dismiss. Every dismissal may
 * queue a download when on WIFI with autoDownload still on, and finishes every activity when the
 * update is forced. Pressing the positive button switches both flags off first.
 */
package com.alrato.chat.net2;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.BiBiApplication;
import com.alrato.chat.R;
import com.alrato.chat.download.DownloadMarketService;
import com.alrato.chat.util.CommonUtils;

public final class UpdateDialog extends Dialog implements View.OnClickListener {
	private Activity activity;
	private AppVersionInfo updateInfo;
	private TextView titleView;
	private TextView contentView;
	private Button positiveButton;
	private View.OnClickListener positiveListener = null;
	private Button negativeButton;
	private View.OnClickListener negativeListener = null;
	private boolean forceUpdate = false;
	private boolean autoDownload = true;

	/**
	 * The layout is sized to the full screen width, and touches outside the dialog do not close
	 * it.
	 */
	public UpdateDialog(Activity activity) {
		super(activity, R.style.no_background_dialog);
		this.activity = activity;

		LinearLayout layout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.dialog_update_tips, null);
		titleView = (TextView) layout.findViewById(R.id.textView1);
		titleView.setText(activity.getResources().getString(R.string.notice));
		contentView = (TextView) layout.findViewById(R.id.textView2);

		positiveButton = (Button) layout.findViewById(R.id.button1);
		positiveButton.setVisibility(View.GONE);

		negativeButton = (Button) layout.findViewById(R.id.button2);
		negativeButton.setVisibility(View.GONE);

		DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
		layout.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));

		this.setCanceledOnTouchOutside(false);
		this.setContentView(layout);
	}

	public void setUpdateInfo(AppVersionInfo updateInfo) {
		this.updateInfo = updateInfo;
	}

	public void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			this.titleView.setText(title);
		}
	}

	public void setContent(String content) {
		if (!TextUtils.isEmpty(content)) {
			this.contentView.setText(content);
		}
	}

	/**
	 * The stored listener is called from onClick, while the dialog itself is registered on the
	 * button, so flag handling and dismissal always follow the listener.
	 */
	public void setPositiveButton(String text, View.OnClickListener listener) {
		this.positiveListener = listener;
		this.positiveButton.setVisibility(View.VISIBLE);
		this.positiveButton.setText(text);
		this.positiveButton.setOnClickListener(this);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		this.negativeListener = listener;
		this.negativeButton.setVisibility(View.VISIBLE);
		this.negativeButton.setText(text);
		this.negativeButton.setOnClickListener(this);
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public void setAutoDownload(boolean autoDownload) {
		this.autoDownload = autoDownload;
	}

	/**
	 * Runs on every close path. When autoDownload is on, update info is set and the network type
	 * is "WIFI", the apk is queued with true as the fifth argument. When forceUpdate is on, all
	 * activities are finished, so cancelling a forced update closes the app.
	 */
	@Override
	public void dismiss() {
		super.dismiss();

		if (autoDownload && updateInfo != null && TextUtils.equals("WIFI", CommonUtils.getNetworkType(activity))) {
			String name = activity.getString(R.string.app_name);
			DownloadMarketService.enqueueWithNotification(activity, name, updateInfo.url, updateInfo.md5, true, updateInfo.versionCode, updateInfo.versionName);
		}
		if (forceUpdate) {
			BiBiApplication.getInstance().finishAllActivities();
		}
	}

	@Override
	public void onClick(View v) {
		// A positive click clears forceUpdate and autoDownload, so the following dismiss neither
		// closes the app nor queues a second download. A negative click keeps both, so cancelling
		// on WIFI still auto-downloads.
		if (v == positiveButton) {
			if (positiveListener != null) {
				positiveListener.onClick(v);
			}

			forceUpdate = false;
			autoDownload = false;

		} else if (v == negativeButton) {
			if (negativeListener != null) {
				negativeListener.onClick(v);
			}
		}
		dismiss();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void show() {
		super.show();
	}

}
