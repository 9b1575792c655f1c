/*
 * Forwards the random-lucky response to the owner LuckNetUnit's listener. A non-null bean with
 * status 1000 goes to onSuccess. Any other status, or a null bean, goes to onError with the bean;
 * a transport error gives onError(null).
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.ac;
import com.alrato.chat.model.result.LuckyResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class LuckCallback extends ResponseCallback {
    final LuckNetUnit owner;

    LuckCallback(LuckNetUnit this$0) {
        this.owner = this$0;
    }

    @Override
    public final void onError(ac e) {
        if (this.owner.listener != null) {
            this.owner.listener.onError(null);
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean respBean) {
        LuckyResponseBean luckyResponseBean = (LuckyResponseBean) respBean;
        // The null check comes first, so a null response goes to onError rather than throwing
        // here.
        if (luckyResponseBean != null && ((LuckyResponseBean) respBean).status == 1000) {
            if (this.owner.listener != null) {
                this.owner.listener.onSuccess(luckyResponseBean);
            }
        } else if (this.owner.listener != null) {
            this.owner.listener.onError(luckyResponseBean);
        }
    }
}
