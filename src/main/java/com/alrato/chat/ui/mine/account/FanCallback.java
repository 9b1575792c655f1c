/*
 * Reports the result of a request to the owner ParticipateRecordUnit's participateLoadingListener.
 * Status 1000 maps to onSuccess(null); any other status, or a transport error, maps to
 * onError(null). The listener field is read when the response arrives, and each report is skipped
 * if it is null.
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.ac;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class FanCallback extends ResponseCallback<RespStatusResultBean> {
    final ParticipateRecordUnit owner;

    FanCallback(ParticipateRecordUnit this$0) {
        this.owner = this$0;
    }

    @Override
    public final void onError(ac error) {
        if (this.owner.participateLoadingListener != null) {
            this.owner.participateLoadingListener.onError(null);
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean respBean) {
        super.onSuccess(respBean);
        if (respBean.status == 1000) {
            if (this.owner.participateLoadingListener != null) {
                this.owner.participateLoadingListener.onSuccess(null);
            }
        } else if (this.owner.participateLoadingListener != null) {
            this.owner.participateLoadingListener.onError(null);
        }
    }
}
