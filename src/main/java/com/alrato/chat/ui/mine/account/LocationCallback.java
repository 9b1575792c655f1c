/*
 * Turns the location lookup response into calls on the owner LocationNetUnit's listener. Status
 * 1000 goes to onSuccess with the bean, any other status to onError with the bean, and a transport
 * error to onError(null).
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.ac;
import com.alrato.chat.model.result.LocationResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class LocationCallback extends ResponseCallback {
    final LocationNetUnit owner;

    LocationCallback(LocationNetUnit this$0) {
        this.owner = this$0;
    }

    @Override
    public final void onError(ac error) {
        if (this.owner.listener != null) {
            this.owner.listener.onError(null);
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean respBean) {
        // The cast only holds when the request was made with LocationResponseBean as its result
        // class, as loadLocation does.
        LocationResponseBean bean = (LocationResponseBean) respBean;
        if (bean.status == 1000) {
            if (this.owner.listener != null) {
                this.owner.listener.onSuccess(bean);
            }
        } else if (this.owner.listener != null) {
            this.owner.listener.onError(bean);
        }
    }
}
