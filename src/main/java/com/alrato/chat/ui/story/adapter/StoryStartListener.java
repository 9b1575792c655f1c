/*
 * Applies the same mapping as StoryStartCallback to the story created by createStory. Every call
 * to the ErrorCallback is guarded, so a null listener silently drops the outcome. A transport
 * error gives onError(null), status 1000 gives onSuccess, and a null bean or any other status
 * gives onError with the bean.
 */
package com.alrato.chat.ui.story.adapter;

import com.android.volley.ac;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.StoryStartRespBean;
import com.alrato.chat.net.ResponseCallback;

final class StoryStartListener extends ResponseCallback {

    final ErrorCallback listener;
    final StoryApi owner;

    StoryStartListener(StoryApi owner, ErrorCallback errorCallback) {
        this.owner = owner;
        this.listener = errorCallback;
    }

    @Override
    public final void onError(ac err) {
        if (listener != null)
            listener.onError(null);
    }

    @Override
    public final void onSuccess(RespStatusResultBean respStatusResultBean) {
        StoryStartRespBean startRespBean = (StoryStartRespBean) respStatusResultBean;
        // A null bean takes the else branch and is not dereferenced. Example: a status of 1001
        // reaches onError with that bean.
        if (startRespBean != null && startRespBean.status == 1000) {
            if (listener != null)
                listener.onSuccess(startRespBean);
        } else {
            if (listener != null)
                listener.onError(startRespBean);
        }
    }
}
