/*
 * Maps reward record responses onto RewardApi's FullLoadCallback. It chooses one of two callback
 * sets by the offset it was created with: 0 for a refresh, anything else for a further page.
 */
package com.alrato.chat.ui.bb.request;

import com.android.volley.ac;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.RewardRecordResponseBean;
import com.alrato.chat.net.ResponseCallback;

final class RewardResponseListener extends ResponseCallback {
    final RewardApi api;
    final int type;

    RewardResponseListener(RewardApi api, int type) {
        this.api = api;
        this.type = type;
    }

    @Override
    public final void onError(ac error) {
        // Errors end in onFinish for a refresh and onCleanup for a further page, the same as a
        // null or non-1000 response below.
        if (type == 0) {
            api.callback.onFinish();
        } else {
            api.callback.onCleanup();
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean resultBean) {
        RewardRecordResponseBean responseBean = (RewardRecordResponseBean) resultBean;
        if (responseBean != null && responseBean.status == 1000) {
            // A status of 1000 with records calls onSuccess or onFailure, and with an empty list
            // onCancel or onRetry, for refresh and further page respectively.
            if (responseBean.data.reward_record_list.size() > 0) {
                if (type == 0) {
                    api.callback.onSuccess(responseBean);
                } else {
                    api.callback.onFailure(responseBean);
                }
            } else {
                if (type == 0) {
                    api.callback.onCancel();
                } else {
                    api.callback.onRetry();
                }
            }
        } else {
            if (type == 0) {
                api.callback.onFinish();
            } else {
                api.callback.onCleanup();
            }
        }
    }
}
