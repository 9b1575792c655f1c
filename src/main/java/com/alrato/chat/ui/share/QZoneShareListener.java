/*
 * Handles a Qzone share started by ShareScreenShotActivity the same way QQShareListener does: it
 * logs errors and cancellation and ignores completion.
 */
package com.alrato.chat.ui.share;

import com.alrato.chat.util.ELog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ空间 分享监听
 */
final class QZoneShareListener implements IUiListener {
	@Override
	public final void onComplete(Object o) {
	}

	@Override
	public final void onError(UiError uiError) {
        ELog.d("error===>" + uiError.errorMessage + "---" + uiError.errorCode);
    }



	@Override
	public final void onCancel() {
        ELog.d("onCancel===>");
    }
}
