/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which talks to the WeChat app: it signs
 * nobody in and sends nothing anywhere (see WXAPIFactory).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    /** Whether WeChat took the request. */
    boolean sendReq(BaseReq req);

    /** Hands a request or response that WeChat sent in the intent to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
