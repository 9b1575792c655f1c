/*
 * Forwards one recharge order lookup to its RechargeOrderListener. Status 1000 yields onSuccess
 * with the response, while a network error or any other status yields onFailure with no detail.
 * The listener is required, as it is called without a null check.
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.VolleyError;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class RechargeOrderCallback extends ResponseCallback<RespStatusResultBean> {

    final ChargePresenter presenter;
    final RechargeOrderListener listener;

    RechargeOrderCallback(ChargePresenter presenter, RechargeOrderListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public final void onError(VolleyError error) {
        listener.onFailure();
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        super.onSuccess(response);
        if (response.status == 1000) {
            listener.onSuccess(response);
        } else {
            listener.onFailure();
        }
    }

}
