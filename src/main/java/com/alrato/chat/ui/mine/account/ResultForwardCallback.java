/*
 * Reduces a status reply to an ErrorCallback: status 1000 calls onSuccess, while any other status
 * or a network error calls onError, always with null.
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.ac;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class ResultForwardCallback extends ResponseCallback<RespStatusResultBean> {
    final FollowBatchUnit owner;
    final ErrorCallback listener;

    ResultForwardCallback(FollowBatchUnit owner, ErrorCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onError(ac networkError) {
        // Network errors and rejected statuses look the same to the listener, since both pass
        // null.
        this.listener.onError(null);
    }

    @Override
    public final void onSuccess(RespStatusResultBean respStatusResultBean) {
        super.onSuccess(respStatusResultBean);
        if (respStatusResultBean.status == 1000) {
            this.listener.onSuccess(null);
        } else {
            this.listener.onError(null);
        }
    }
}
