/*
 * Requests up to 50 recommended authors and lets RecommendFollowCallback fill the bean and notify
 * the listener given to the constructor. The callback reaches both through this object's
 * package-private fields, so they must stay set while a request is pending.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.SimpleCallback2;
import com.alrato.chat.model.result.RecommendFollowResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.util.ELog;

import com.android.volley.Request;
import java.util.HashMap;

public final class RecommendFollowNetUnit extends BaseController {
    private final String requestTag;
    RecommendFollowResponseBean recommendFollowBean;
    SimpleCallback2 listener;

    @Override // com.alrato.chat.callback2.BaseController
    public final void cancelRequests(Context context) {
        // Cancels by the literal tag, which equals requestTag.
        NetworkRequest.cancelRequests("RecommendFollowNetUnit", context);
    }

    public RecommendFollowNetUnit(RecommendFollowResponseBean recommendFollowResponseBean, SimpleCallback2 simpleCallback) {
        requestTag = "RecommendFollowNetUnit";
        this.recommendFollowBean = recommendFollowResponseBean;
        this.listener = simpleCallback;
    }

    public final void loadRecommendList(Context context) {
        // Both the bean and the listener must be non-null; otherwise only an error is logged and
        // no request is sent.
        if (this.recommendFollowBean != null && this.listener != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("limit", "50");
            NetworkRequest.request(context, Request.Method.GET, "http://api.service.example/bbc/api/rest/common/v2/recommend_authors?", params, RecommendFollowResponseBean.class, new RecommendFollowCallback(this));
            return;
        }
        ELog.e("recommendFollowListBean ==null||recommendFollowListener==null");
    }
}
