/*
 * Forwards a recommended-story reply to the given listener only when it is non-null and has status
 * 1000. Errors and other statuses make no call at all, so a failed request leaves the listener
 * uncalled.
 */
package com.alrato.chat.ui.feed.net;

import com.android.volley.ac;
import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.model.result.RecommendStoryRespBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class RecommendStoryCallback extends ResponseCallback {
    final StorySerialNetUnit presenter;
    final ResultListener listener;

    RecommendStoryCallback(StorySerialNetUnit presenter, ResultListener listener){
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public final void onError(ac error) {

    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        RecommendStoryRespBean data = (RecommendStoryRespBean)result;
        if(data != null && data.status == 1000) {
            this.listener.onResult(data);
        }

    }
};
