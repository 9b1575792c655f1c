/*
 * Reports a user settings update to its UpdateSettingListener, which must not be null. Status 1000
 * calls onSuccess, any other status calls onFailure with the response, and a network error calls
 * onFailure with null. Both kinds of failure are also logged.
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.VolleyError;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.ELog;

final class UpdateSettingCallback extends ResponseCallback<RespStatusResultBean> {

    final AccountPresenter presenter;
    final UpdateSettingListener listener;

    UpdateSettingCallback(AccountPresenter controller, UpdateSettingListener listener) {
        this.presenter = controller;
        this.listener = listener;
    }

    @Override
    public final void onError(VolleyError error) {
        ELog.e("updateUserinfo net error");
        listener.onFailure(null);
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        super.onSuccess(response);
        if (response.status == 1000) {
            listener.onSuccess();
        } else {
            listener.onFailure(response);
            ELog.e("updateUserinfo fail");
        }
    }
}
