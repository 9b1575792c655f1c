/*
 * Builds a full-width, backgroundless hint dialog. The close icon and the confirm button each
 * dismiss it through their own listeners, and touches on the inner content layout go to a
 * TouchBlockListener. After setContentView, the outer content view also gets a
 * CloseClickListener2.
 */
package com.alrato.chat.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alrato.chat.R;

public final class AudienceFirstLiveDialog extends Dialog {

	public AudienceFirstLiveDialog(Context context) {
		super(	context,
				R.style.no_background_dialog);

		View contentView = LayoutInflater.from(context).inflate(
				R.layout.dialog_audience_first_live_direct, null);

		ImageView closeIcon = (ImageView) contentView
				.findViewById(R.id.iv_close);
		closeIcon.setOnClickListener(new DismissClickListener2(this));

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The width is the screen width in pixels; -2 is WRAP_CONTENT for the height.
		contentView.setLayoutParams(new ViewGroup.LayoutParams(
				metrics.widthPixels, -2));

		contentView.findViewById(R.id.layout_content).setOnTouchListener(
				new TouchBlockListener(this));

		// 响应按钮点击事件
		contentView.findViewById(R.id.btn_got).setOnClickListener(
				new DismissClickListener3(this));

		setContentView(contentView);

		contentView.setOnClickListener(new CloseClickListener2(this));
	}

}
