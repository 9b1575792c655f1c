/*
 * Handles the result of a QQ share started by ShareScreenShotActivity. Completion is ignored, and
 * errors and cancellation are only written to the debug log.
 */
package com.alrato.chat.ui.share;

import com.alrato.chat.util.ELog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QQShareListener implements IUiListener {
	@Override
	public final void onComplete(Object paramAnonymousObject) {
	}

	@Override
	public final void onError(UiError paramAnonymousUiError) {
		ELog.d("error===>" + paramAnonymousUiError.errorMessage + "---"
				+ paramAnonymousUiError.errorCode);
	}

	@Override
	public final void onCancel() {
		ELog.d("onCancel===>");
	}
}
