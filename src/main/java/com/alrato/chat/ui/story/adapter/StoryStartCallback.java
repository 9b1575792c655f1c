/*
 * Adapts the network callback for creating a ground to an ErrorCallback. A transport error becomes
 * onError(null); a null response or a status other than 1000 becomes onError with the bean; status
 * 1000 becomes onSuccess.
 */
package com.alrato.chat.ui.story.adapter;

import com.android.volley.ac;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.StoryStartRespBean;
import com.alrato.chat.net.ResponseCallback;

final class StoryStartCallback extends ResponseCallback {

    final ErrorCallback listener;
    final StoryApi owner;

    StoryStartCallback(StoryApi owner, ErrorCallback errorCallback) {
        this.owner = owner;
        this.listener = errorCallback;
    }

    @Override
    public final void onError(ac err) {
        // The error object is not passed on. listener is used without a null check, so it must be
        // non-null.
        listener.onError(null);
    }

    @Override
    public final void onSuccess(RespStatusResultBean respStatusResultBean) {
        StoryStartRespBean startRespBean = (StoryStartRespBean) respStatusResultBean;
        if (startRespBean != null && startRespBean.status == 1000) {
            listener.onSuccess(startRespBean);
        } else {
            listener.onError(startRespBean);
        }
    }

}
