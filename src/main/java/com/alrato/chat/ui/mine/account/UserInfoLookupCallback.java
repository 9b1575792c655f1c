/*
 * Handles a profile lookup by user id. onSuccess reports to the UserInfoListener, which must not
 * be null: status 1000 gives onSuccess, while a null response, another status or a network error
 * gives onFailure. onResult separately decides whether the profile is written to UserPreferences.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;

import com.android.volley.VolleyError;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.UserInfoResponseBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.LoginUtil;

final class UserInfoLookupCallback extends ResponseCallback {

    final AccountPresenter controller;
    final UserInfoListener listener;
    final String uid;
    final Context context;

    UserInfoLookupCallback(AccountPresenter controller, UserInfoListener listener, String uid, Context context) {
        this.controller = controller;
        this.listener = listener;
        this.uid = uid;
        this.context = context;
    }

    @Override
    public final void onError(VolleyError error) {
        ELog.e(" getUserInfo net error");
        listener.onFailure();
    }

    @Override
    public final void onResult(RespStatusResultBean result) {
        UserInfoResponseBean resp = (UserInfoResponseBean) result;
        // Failed lookups are never written to UserPreferences.
        if (resp == null || resp.status != 1000) {
            return;
        }
        // The value -1 stays when uid does not parse, for example "abc", so the userId > 0 check
        // below blocks caching.
        long userId = -1;
        try {
            userId = Long.parseLong(uid);
        } catch (Exception ignored) {
        }
        // Only the logged-in user's own info is cached locally
        if (LoginUtil.isLogin(context) && userId > 0 && userId == UserInfoStore.getInstance(context).getUserIdAsLong()) {
            UserPreferences.getInstance().saveUserInfo(resp);
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        UserInfoResponseBean resp = (UserInfoResponseBean) response;
        super.onSuccess(resp);
        if (resp != null && resp.status == 1000) {
            listener.onSuccess(resp);
        } else {
            listener.onFailure();
        }
    }
}
