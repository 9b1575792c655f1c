/*
 * Passes a serial-ground reply to the given listener with one onResult call per response: the bean
 * when its status is 1000, and null on a network error or any other status. The listener must be
 * non-null, since it is called without a check.
 */
package com.alrato.chat.ui.feed.net;

import com.android.volley.ac;
import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.StorySerialGroundResponseBean;
import com.alrato.chat.net.ResponseCallback;

final class StorySerialGroundCallback extends ResponseCallback {
    final StorySerialNetUnit presenter;
    final ResultListener listener;

    StorySerialGroundCallback(StorySerialNetUnit presenter, ResultListener listener){
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public final void onError(ac error) {
        this.listener.onResult((StorySerialGroundResponseBean)null);
    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        StorySerialGroundResponseBean data = (StorySerialGroundResponseBean)result;
        if(data != null && data.status == 1000) {
            this.listener.onResult(data);
        } else {
            this.listener.onResult(null);
        }

    }
};
