/*
 * Receives WeChat SDK callbacks for both login authorisation and sharing. For an auth response, it
 * records the request's state as loginState, then either reports failure or starts the
 * code-for-token request handled by TokenCallback. For any other response, it reports the share
 * result to the static shareCallback. Every branch finishes the activity, except a successful
 * auth, which is finished later by the callbacks.
 */
package com.alrato.chat.wxapi;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Bundle;

import com.alrato.chat.R;
import com.alrato.chat.holder.TextFlag;
import com.alrato.chat.model.WXTokenBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.share.social.ShareCallback;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.CommonUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends EFragmentActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    public String appId;
    public String appSecret;
    /**
     * Read by TokenCallback and UserInfoCallback; it only ever holds "Login", "Bind" or
     * "Withdraw", so their equalsIgnoreCase calls never see null.
     */
    public String loginState = "Login";
    /**
     * Static and cleared after one use, so each registered callback gets at most one result.
     */
    public static ShareCallback shareCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = "YOUR_WX_APP_ID";
        appSecret = "YOUR_WX_APP_SECRET";
        api = WXAPIFactory.createWXAPI(this.getApplicationContext(), appId, false);
        // handleIntent dispatches the incoming intent to onReq or onResp.
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in line with the intent being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        ELog.d("baseReq----------->" + baseReq.transaction);
        baseReq.getType();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int result = 0;
        ELog.i("wxresp" + baseResp.toString());
        //登录回调
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            String state;
            // The literal is the receiver, so a null resp.state is safe. Any other value, for
            // example "bind", maps to its canonical form, and unknown values fall back to "Login".
            if ("Login".equalsIgnoreCase(resp.state)) {
                state = "Login";
            } else if ("Bind".equalsIgnoreCase(resp.state)) {
                state = "Bind";
            } else if ("Withdraw".equalsIgnoreCase(resp.state)) {
                state = "Withdraw";
            } else {
                state = "Login";
            }

            // Set before the token request so the callbacks chained from it see the right mode.
            loginState = state;
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = R.string.errcode_deny;
                    CommonUtils.showToast(this, result);
                    // Denial, cancel and unknown codes all post a failed WeiXin TextFlag and close
                    // at once.
                    EventBus.getDefault().post(new TextFlag("WeiXin", false));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = R.string.cancel_weixin_oauth;
                    CommonUtils.showToast(this, result);
                    EventBus.getDefault().post(new TextFlag("WeiXin", false));
                    finish();
                    break;
                // The activity is not finished here; TokenCallback or UserInfoCallback closes it
                // when the requests complete.
                case BaseResp.ErrCode.ERR_OK:
                    String code = resp.code;
                    String appSecret = this.appSecret;
                    String appid = this.appId;
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("appid", appid);
                    params.put("secret", appSecret);
                    params.put("code", code);
                    params.put("grant_type", "authorization_code");
                    String getTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?";
                    NetworkRequest.postRequest(this, getTokenUrl, params, WXTokenBean.class, new TokenCallback(this, appid, appSecret));
                    break;
                default:
                    result = R.string.errcode_unknown;
                    CommonUtils.showToast(this, result);
                    EventBus.getDefault().post(new TextFlag("WeiXin", false));
                    finish();
            }
        } else {
            // Every non-auth response is treated as a share result.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = R.string.share_success;
                    CommonUtils.showToast(this, result);
                    // The callback is fired once and then dropped so a later response cannot reuse
                    // it.
                    if (shareCallback != null) {
                        shareCallback.onSuccess();
                        shareCallback = null;
                    }
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = R.string.share_cancel;
                    CommonUtils.showToast(this, result);
                    if (shareCallback != null) {
                        getString(result);
                        shareCallback.onFailure();
                        shareCallback = null;
                    }
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = R.string.errcode_deny;
                    CommonUtils.showToast(this, result);
                    if (shareCallback != null) {
                        getString(result);
                        shareCallback.onFailure();
                        shareCallback = null;
                    }
                    finish();
                    break;
                default:
                    result = R.string.errcode_unknown;
                    CommonUtils.showToast(this, result);
                    if (shareCallback != null) {
                        getString(result);
                        shareCallback.onFailure();
                        shareCallback = null;
                    }
                    finish();
                    break;
            }
        }
    }
}
