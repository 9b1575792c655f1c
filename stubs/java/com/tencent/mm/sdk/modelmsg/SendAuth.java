/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which talks to the WeChat app: it signs
 * nobody in and sends nothing anywhere (see WXAPIFactory).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Sign-in with WeChat (OAuth). */
public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return 1;
        }
    }

    public static class Resp extends BaseResp {
        /** The authorization code, and the state of the request. */
        public String code;
        public String state;

        @Override
        public int getType() {
            return 1;
        }
    }
}
