/*
 * Reports the outcome of a withdrawal request to an ErrorCallback and does nothing when that
 * listener is null. Status 1000 calls onSuccess with the response, and any other status calls
 * onFailure with the response. A network error calls onFailure with null, so the caller can tell
 * the two failures apart.
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.VolleyError;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class WithdrawCallback extends ResponseCallback<RespStatusResultBean> {

    final WithdrawPresenter presenter;
    final ErrorCallback listener;

    WithdrawCallback(WithdrawPresenter presenter, ErrorCallback listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public final void onError(VolleyError error) {
        if (listener != null) {
            listener.onFailure(null);
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        super.onSuccess(response);
        if (response.status == 1000) {
            if (listener != null) {
                listener.onSuccess(response);
            }
        } else {
            if (listener != null) {
                listener.onFailure(response);
            }
        }
    }
}
