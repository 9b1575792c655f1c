/*
 * Passes a bean withdrawal bill result to the BillListener supplied with the request. Status 1000
 * calls onSuccess, other statuses call onFailure with the response, and a network error calls
 * onFailure with null. The listener must be non-null because nothing checks it.
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.VolleyError;
import com.alrato.chat.model.result.GenerateBillRespBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class WithdrawBillCallback extends ResponseCallback {

    final ChargePresenter presenter;
    final BillListener listener;

    WithdrawBillCallback(ChargePresenter presenter, BillListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public final void onError(VolleyError error) {
        listener.onFailure(null);
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        GenerateBillRespBean resp = (GenerateBillRespBean) response;
        super.onSuccess(resp);
        if (resp.status == 1000) {
            listener.onSuccess(resp);
        } else {
            listener.onFailure(resp);
        }
    }
}
