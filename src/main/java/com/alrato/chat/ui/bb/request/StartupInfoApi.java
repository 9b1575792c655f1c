/*
 * Issues the startup requests: init configuration, launch statistics, server time, red point
 * status and launch base data. Each is a GET tagged with the controller's tag. The response is
 * handed to a listener class created with this controller and the caller's optional
 * ResultListener.
 */
package com.alrato.chat.ui.bb.request;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.model.result.InitInfoResponseBean;
import com.alrato.chat.model.result.OperationBaseRespBean;
import com.alrato.chat.model.result.OperationDataRespBean;
import com.alrato.chat.model.result.RedPointRespBean;
import com.alrato.chat.model.result.ServerTimeResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.storage.SettingsManager;

import com.android.volley.Request;
import java.util.HashMap;

public final class StartupInfoApi extends BaseController {

    private final String tag3 = RewardApi.class.getSimpleName();
    /**
     * Application context, read by the response listeners to reach settings, the user store and
     * the push SDK.
     */
    Context context;

    /**
     * 启动获取配置信息
     */
    public final void loadInitInfo() {
        // Init info here goes to PushAliasHandler, so a successful response rebinds the push
        // alias, while a failure yields null and changes nothing.
        requestInitInfo(new PushAliasHandler(this));
    }

    @Override
    public final void cancelRequests(Context context) {
        NetworkRequest.cancelRequests(tag3, context);
    }

    public StartupInfoApi(Context context) {
        this.context = context.getApplicationContext();
    }

    public final void requestInitInfo(ResultListener listener) {
        NetworkRequest.requestWithMethod(tag3, context, Request.Method.GET, "http://api.chat.example/bbc/api/rest/common/init_info", null,
                InitInfoResponseBean.class, new InitInfoListener(this, listener));
    }

    /**
     * 应用统计
     */
    public final void requestLaunch(String packageId, ResultListener listener) {
        HashMap<String, String> params = new HashMap<>();
        // The stored app start count is reported as app_start_cnt, and packageId becomes the last
        // path segment.
        params.put("app_start_cnt", String.valueOf(SettingsManager.getInstance(context).getAppStartCount()));
        String url = String.format("http://api.chat.example/bbc/api/rest/launch/%s", packageId);
        NetworkRequest.requestWithMethod(tag3, context, Request.Method.GET, url, params, OperationDataRespBean.class, new OperationCallback(this, listener));
    }

    /**
     * 请求服务器时间
     */
    public final void requestServerTime(ResultListener listener) {
        // ServerTimeListener stores the resulting clock offset in settings and sets it on
        // NetworkRequest.
        NetworkRequest.requestWithMethod(tag3, context, Request.Method.GET, "http://api.chat.example/bbc/api/server_info", null,
                ServerTimeResponseBean.class, new ServerTimeListener(this, listener));
    }

    /**
     * 获取红点状态
     */
    public final void requestRedPoint(ResultListener listener) {
        HashMap<String, String> params = new HashMap<>();
        // time_tag is read from settings; this class never updates it.
        params.put("time_tag", String.valueOf(SettingsManager.getInstance(context).getTimeTag()));
        NetworkRequest.requestWithMethod(tag3, context, Request.Method.GET, "http://api.chat.example/bbc/api/rest/common/notification_status", params,
                RedPointRespBean.class, new RedPointCallback(this, listener));
    }

    public final void requestLaunchBase(ResultListener listener) {
        NetworkRequest.requestWithMethod(tag3, context, Request.Method.GET, "http://api.chat.example/bbc/api/rest/launch/base", null,
                OperationBaseRespBean.class, new StoryFinishCallback(this, listener));
    }
}
