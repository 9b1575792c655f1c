/*
 * Sends the current user's account requests: loading their own profile, looking up another user by
 * id, updating settings and binding a third-party login. Each request gets its own callback object
 * holding this presenter. The callbacks read primaryListener and bindListener when the response
 * arrives, not when the request is sent, so listeners set through the two setters must be in place
 * before a response comes back. Profile requests are tagged so cancelRequests can drop them. The
 * settings PUT and the bind POST pass no tag.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.alrato.chat.R;
import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.result.LoginResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.UserInfoResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

import java.util.HashMap;

public class AccountPresenter extends BaseController {

    private final String tag = AccountPresenter.class.getSimpleName();

    /**
     * Read by UserInfoCallback at response time; while it is null, the outcome of loadCurrentUser
     * is dropped.
     */
    ErrorCallback primaryListener;
    /**
     * Read by BindThirdAccountCallback when the response arrives; bindThirdAccount also calls its
     * onStart before sending.
     */
    ErrorCallback bindListener;

    @Override
    public final void cancelRequests(Context context) {
        NetworkRequest.cancelRequests(tag, context);
    }

    public final void updateUserSetting(Context context, HashMap<String, String> param, UpdateSettingListener listener) {
        NetworkRequest.request(context, Request.Method.PUT, "https://api.messenger.example/bbc/api/rest/user/setting", param, RespStatusResultBean.class, new UpdateSettingCallback(this, listener));
    }

    public final void fetchUserInfo(Context context, String uid, UserInfoListener infoCb) {
        // An empty uid or a null listener only logs: no request is sent and no listener method is
        // called.
        if (TextUtils.isEmpty(uid) || infoCb == null) {
            ELog.e("TextUtils.isEmpty(uid)||infoCb ==null");
        } else {
            // For uid "1001" the path ends in /v2/1001; the map stays empty because the id travels
            // in the URL.
            String url = String.format("https://api.messenger.example/bbc/api/rest/users/common/v2/%s", uid);
            HashMap<String, String> map = new HashMap<>();
            NetworkRequest.getRequest(tag, context, url, map,
                    UserInfoResponseBean.class, new UserInfoLookupCallback(this, infoCb, uid, context));
        }
    }

    public final void setPrimaryListener(ErrorCallback cb) {
        this.primaryListener = cb;
    }

    public final void setBindListener(ErrorCallback cb) {
        this.bindListener = cb;
    }

    public final void loadCurrentUser(Context context) {
        HashMap<String, String> map = new HashMap<>();
        NetworkRequest.getRequest(tag, context, "https://api.messenger.example/bbc/api/rest/user", map,
                UserInfoResponseBean.class, new UserInfoCallback(this, context));
    }

    public final void bindThirdAccount(Context context, String account_type, String open_id, String access_token,
                                 String open_username, String avatar, String gender) {
        String uid = UserInfoStore.getInstance(context).getUserId();
        // Without a logged-in id the user sees a toast and bindListener is told nothing, not even
        // onStart.
        if (TextUtils.isEmpty(uid)) {
            CommonUtils.showToast(context, R.string.login_first);
        } else {
            if (bindListener != null) {
                bindListener.onStart();
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("uid", uid);
            map.put("account_type", account_type);
            map.put("access_token", access_token);
            map.put("open_id", open_id);
            map.put("open_username", open_username);
            map.put("avatar", avatar);
            map.put("gender", gender);
            // Device identifiers come from SettingsManager and go out with each bind request.
            map.put("imei", SettingsManager.getInstance(context).getImei());
            map.put("mac", SettingsManager.getInstance(context).getMac());
            map.put("mobile", "");
            map.put("verify_code", "");
            map.put("idfa", "");

            NetworkRequest.postRequest(context, "https://api.messenger.example/bbc/api/rest/users/third/bind", map,
                    LoginResponseBean.class, new BindThirdAccountCallback(this, account_type, context));
        }
    }
}
