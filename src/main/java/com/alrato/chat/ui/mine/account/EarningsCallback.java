/*
 * Handles the earnings check response for WithdrawPresenter. It reads earningsListener when the
 * response arrives, so a listener set or cleared in the meantime is honored. Only status 1000
 * stores a figure in UserInfoStore and reaches onSuccess. A network error or any other status
 * calls onFailure, and with no listener set nothing is reported.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;

import com.android.volley.VolleyError;
import com.alrato.chat.model.EarningsResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.UserInfoStore;

final class EarningsCallback extends ResponseCallback {

    final WithdrawPresenter presenter;
    final Context context;

    EarningsCallback(WithdrawPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void onError(VolleyError error) {
        if (presenter.earningsListener != null) {
            presenter.earningsListener.onFailure();
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        // The cast relies on loadEarnings requesting EarningsResponseBean.class.
        EarningsResponseBean resp = (EarningsResponseBean) response;
        super.onSuccess(resp);
        if (resp.status == 1000) {
            UserInfoStore.getInstance(context).setServerTime(resp.data.bean_count);
            if (presenter.earningsListener != null) {
                presenter.earningsListener.onSuccess(resp);
            }
        } else if (presenter.earningsListener != null) {
            presenter.earningsListener.onFailure();
        }
    }
}
