/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which talks to the WeChat app: it signs
 * nobody in and sends nothing anywhere (see WXAPIFactory).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    /** The type of the request answered: 1 sign-in, 2 message, 5 payment. */
    public abstract int getType();
}
