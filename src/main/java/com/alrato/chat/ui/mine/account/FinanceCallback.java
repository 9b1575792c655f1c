/*
 * Handles the finance account response for WithdrawPresenter; financeListener is read at response
 * time and skipped when null. On status 1000, two balances from the response are written to
 * UserInfoStore before the listener's onSuccess runs. A network error or any other status only
 * calls onFailure.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;

import com.android.volley.VolleyError;
import com.alrato.chat.model.FinanceResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.UserInfoStore;

final class FinanceCallback extends ResponseCallback {

    final WithdrawPresenter presenter;
    final Context context;

    FinanceCallback(WithdrawPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void onError(VolleyError error) {
        if (presenter.financeListener != null) {
            presenter.financeListener.onFailure();
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        // The cast depends on loadFinance requesting FinanceResponseBean.class.
        FinanceResponseBean resp = (FinanceResponseBean) response;
        super.onSuccess(resp);
        if (resp.status == 1000) {
            UserInfoStore.getInstance(context).setServerTime(resp.data.bean_balance);
            UserInfoStore.getInstance(context).setLocalTime(resp.data.diamond_balance);
            if (presenter.financeListener != null) {
                presenter.financeListener.onSuccess(resp);
            }
        } else if (presenter.financeListener != null) {
            presenter.financeListener.onFailure();
        }
    }
}
