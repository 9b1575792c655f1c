/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which talks to the WeChat app: it signs
 * nobody in and sends nothing anywhere (see WXAPIFactory).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
