/*
 * A transparent loading dialog as wide as the screen, with an optional message line. The
 * constructor sizes the content to the screen width with a MATCH_PARENT height (-1). showTip shows
 * the given text, or hides the line when the text is null or empty. show and dismiss just call
 * through to Dialog.
 */
package com.alrato.chat.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.R;

public final class LoadingDialog extends Dialog {

	private View contentView;
	private TextView tipText;

	public LoadingDialog(Context paramContext) {
		super(paramContext, R.style.loading_dialog);

		contentView = LayoutInflater.from(paramContext).inflate(
				R.layout.loading_dialog, null);
		contentView.setBackgroundColor(paramContext.getResources().getColor(
				R.color.trans));

		tipText = (TextView) contentView.findViewById(R.id.loadingTip);
		DisplayMetrics localDisplayMetrics = paramContext.getResources()
				.getDisplayMetrics();

		this.contentView.setLayoutParams(new ViewGroup.LayoutParams(
				localDisplayMetrics.widthPixels, -1));

		this.setContentView(contentView);
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}

	@Override
	public final void show() {
		super.show();
	}

	/**
	 * GONE, not INVISIBLE, so an empty tip takes up no space in the layout.
	 */
	public final void showTip(String notification) {
		if (!TextUtils.isEmpty(notification)) {
			tipText.setText(notification);
			tipText.setVisibility(View.VISIBLE);
		} else {
			tipText.setVisibility(View.GONE);
		}
	}

}
