/*
 * Handles the NIM token response. On status 1000 it writes two fields of the returned data into
 * UserInfoStore, then passes the account id and token to the listener if one was given.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;

import com.android.volley.ac;
import com.alrato.chat.model.result.NimTokenResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.UserInfoStore;

final class NimTokenCallback extends ResponseCallback {
    final Context context;
    final AccountCallback listener;
    final NimLoginUnit owner;

    NimTokenCallback(NimLoginUnit this$0, Context context, AccountCallback listener) {
        this.owner = this$0;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Transport errors are ignored, so the listener gets no call when the request fails.
     */
    @Override
    public final void onError(ac error) {
    }

    @Override
    public final void onSuccess(RespStatusResultBean respBean) {
        NimTokenResponseBean responseBean = (NimTokenResponseBean) respBean;
        super.onSuccess(responseBean);
        // Any other status also ends without a call. responseBean.data is read only on status
        // 1000.
        if (responseBean.status == 1000) {
            UserInfoStore.getInstance(this.context).setAvatar(responseBean.data.nim_account_id);
            UserInfoStore.getInstance(this.context).setNickname(responseBean.data.nim_token);
            if (this.listener != null) {
                this.listener.onAccountReady(responseBean.data.nim_account_id, responseBean.data.nim_token);
            }
        }
    }
}
