/*
 * Reports the result of a single-user request to the owner ParticipateRecordUnit's
 * storyLoadingListener. On status 1000 it passes the stored target id, boxed as an Integer. Any
 * other status, or a transport error, gives onError(null).
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.ac;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class UnfollowCallback extends ResponseCallback<RespStatusResultBean> {
    final ParticipateRecordUnit owner;
    /**
     * Handed back unchanged on success. It is not checked against the response.
     */
    final int targetId;

    UnfollowCallback(ParticipateRecordUnit this$0, int uid) {
        this.owner = this$0;
        this.targetId = uid;
    }

    @Override
    public final void onError(ac e) {
        if (this.owner.storyLoadingListener != null) {
            this.owner.storyLoadingListener.onError(null);
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean respBean) {
        // super.onSuccess runs before the status check, whichever way the check goes.
        super.onSuccess(respBean);
        if (respBean.status == 1000) {
            if (this.owner.storyLoadingListener != null) {
                this.owner.storyLoadingListener.onSuccess(Integer.valueOf(this.targetId));
            }
        } else if (this.owner.storyLoadingListener != null) {
            this.owner.storyLoadingListener.onError(null);
        }
    }
}
