/*
 * Handles the third-party account binding request that MinePresenter registers on its
 * AccountPresenter: loading is shown on start and hidden on success or error.
 */
package com.alrato.chat.ui.mine;

import com.alrato.chat.R;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.prefs.ThirdPartyPreferences;

final class BindCallback implements ErrorCallback {
    final MinePresenter owner;

    BindCallback(MinePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        this.owner.view.showLoading();
    }

    @Override
    public void onSuccess(Object result) {
        this.owner.view.showToast(this.owner.context.getString(R.string.bind_success));
        this.owner.view.hideLoading();
        // The result is compared with the same platform names MinePresenter passes to
        // bindThirdAccount; a match records the binding locally before the view changes, and any
        // other value gets only the success toast.
        if ("WeiXin".equals(result)) {
            ThirdPartyPreferences.getInstance(this.owner.context).markWechatBinded();
            this.owner.view.showEmpty();
        } else if ("QQ".equals(result)) {
            ThirdPartyPreferences.getInstance(this.owner.context).markQqBinded();
            this.owner.view.showRetry();
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Object result) {
        this.owner.view.hideLoading();
        // Only a RespStatusResultBean carries a server message; null or any other type falls back
        // to the generic network error text.
        if (result == null || !(result instanceof RespStatusResultBean)) {
            this.owner.view.showToast(this.owner.context.getString(R.string.net_error));
        } else {
            this.owner.view.showToast(((RespStatusResultBean) result).desc);
        }
    }
}
