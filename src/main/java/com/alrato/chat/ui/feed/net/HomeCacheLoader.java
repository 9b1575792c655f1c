/*
 * Shows cached home data first, then refreshes it from the network. doInBackground reads the
 * stored home JSON into the unit's homeJson and parses it. onPostExecute passes the parsed value
 * to the home listener and then sends the home request, whose HomeNetCallback compares the reply
 * with homeJson.
 */
package com.alrato.chat.ui.feed.net;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.result.HomeRespResultBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.storage.KvCacheTable;
import com.android.volley.Request;

final class HomeCacheLoader extends AsyncTask {
    final FeedNetUnit feedUnit;

    HomeCacheLoader(FeedNetUnit feedUnit) {
        this.feedUnit = feedUnit;
    }

    @Override
    protected final Object doInBackground(Object[] os) {
        // Kept on the unit rather than only parsed here, because HomeNetCallback needs the exact
        // cached text to detect an unchanged reply.
        feedUnit.homeJson = KvCacheTable.getInstance().getValue("HomeOperation");
        HomeRespResultBean.HomeResponseBean data = (HomeRespResultBean.HomeResponseBean) JSON.parseObject(feedUnit.homeJson, HomeRespResultBean.HomeResponseBean.class);
        return data;
    }

    @Override
    protected final void onPostExecute(Object result) {
        HomeRespResultBean.HomeResponseBean data = (HomeRespResultBean.HomeResponseBean) result;
        if (feedUnit.homeListener != null) {
            // The parsed value is passed on without a null check.
            feedUnit.homeListener.onSuccess(data);
        }

        // Tagged "FeedNetUnit", the same as FeedNetUnit.logTag, so cancelRequests cancels it too.
        NetworkRequest.requestWithMethod("FeedNetUnit", feedUnit.context, Request.Method.GET, "https://api.chatapp.example/bbc/api/rest/launch/common/v2/home", null, HomeRespResultBean.class, new HomeNetCallback(this.feedUnit));
    }
}
