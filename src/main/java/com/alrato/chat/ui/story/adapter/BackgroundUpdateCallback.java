/*
 * Wraps the caller's callback for the background-change request that StoryApi.updateBackground
 * sends. Errors are passed on unchanged. On a response whose status is 1000, the image URL that
 * was sent is written onto the response before the response goes on to the caller.
 */
package com.alrato.chat.ui.story.adapter;

import com.android.volley.ac;
import com.alrato.chat.model.result.ModifyStoryBackgroundRespBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class BackgroundUpdateCallback extends ResponseCallback {

    /**
     * Caller's callback; each event reaches it after the handling below.
     */
    final ResponseCallback listener;
    final String url;
    final StoryApi owner;

    BackgroundUpdateCallback(StoryApi owner, String url, ResponseCallback responseCallback) {
        this.owner = owner;
        this.url = url;
        this.listener = responseCallback;
    }

    @Override
    public final void onError(ac err) {
        listener.onError(err);
    }

    @Override
    public final void onSuccess(RespStatusResultBean respStatusResultBean) {
        ModifyStoryBackgroundRespBean response = (ModifyStoryBackgroundRespBean) respStatusResultBean;
        super.onSuccess(response);
        // Only a status of 1000 gets the sent url copied in, so the caller reads back the URL it
        // set. Any other status arrives with url as the server left it.
        if (response.status == 1000) {
            response.url = url;
        }
        listener.onSuccess(response);
    }

    @Override
    public final void onResult(RespStatusResultBean respStatusResultBean) {
        ModifyStoryBackgroundRespBean response = (ModifyStoryBackgroundRespBean) respStatusResultBean;
        super.onResult(response);
        if (response.status == 1000) {
            response.url = url;
        }
        listener.onResult(response);
    }

}
