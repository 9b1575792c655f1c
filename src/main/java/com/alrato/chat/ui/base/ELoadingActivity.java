/*
 * Activity base that owns one LoadingDialog, created on first showLoading and shown or dismissed
 * only when its current showing state requires it, and it is dismissed in onDestroy before the
 * activity is destroyed.
 */
package com.alrato.chat.ui.base;

import com.alrato.chat.ui.base.dialog.LoadingDialog;

public class ELoadingActivity extends EFragmentActivity {

	public LoadingDialog loadingDialog;
	public final boolean isLoading() {
		return loadingDialog != null && loadingDialog.isShowing();
	}

	public final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
	public final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	@Override
	protected void onDestroy() {
		dismissLoading();
		super.onDestroy();
	}

}
