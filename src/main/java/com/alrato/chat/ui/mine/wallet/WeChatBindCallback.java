/*
 * Receives the result of the account binding started in WithdrawEarningsView.onEvent. On success
 * it hides the loading dialog, marks WeChat as bound in preferences so later taps skip binding,
 * and opens the WeChat withdraw screen with the earnings as JSON. On error it shows the desc of a
 * RespStatusResultBean, or a network-error toast for anything else. onStart and onFinish do
 * nothing.
 */
package com.alrato.chat.ui.mine.wallet;

import com.alrato.chat.R;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.alrato.chat.util.CommonUtils;

final class WeChatBindCallback implements ErrorCallback {
    
    final WithdrawEarningsView parent;
    WeChatBindCallback(WithdrawEarningsView parent) {
	this.parent = parent;
    }
    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onSuccess(Object result) {
	parent.hideLoading();
        ThirdPartyPreferences.getInstance(parent.activity).markWechatBinded();
        WithdrawWeChatActivity.start(parent.activity, parent.earnings.toJSONString());
    }

    @Override
    public final void onError(Object errorObj) {
	parent.hideLoading();
        if (errorObj != null && errorObj instanceof RespStatusResultBean) { 
                CommonUtils.showToastText(parent.activity, ((RespStatusResultBean) errorObj).desc);
		} else {
			CommonUtils.showToast(parent.activity,
					R.string.net_error);
        }
    }
}
