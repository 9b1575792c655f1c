/*
 * Forwards a follow request's error, success and result to the caller's ResponseCallback, when one
 * is given. On success it also sets the static MineHeaderController.needRefresh flag. A null
 * listener only skips the forwarding.
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.ac;
import com.alrato.chat.model.FollowActionResult;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.ui.mine.MineHeaderController;

final class FollowCallback2 extends ResponseCallback {

    final FollowAndFanListUnit unit;
    final ResponseCallback listener;

    FollowCallback2(FollowAndFanListUnit unit, ResponseCallback listener) {
        this.unit = unit;
        this.listener = listener;
    }

    @Override
    public void onError(ac error) {
        if (listener != null) listener.onError(error);
    }

    @Override
    public void onSuccess(RespStatusResultBean bean) {
        FollowActionResult response = (FollowActionResult) bean;
        if (listener != null) {
           listener.onSuccess(response);
        }

        // Set after the listener call, and even when listener is null.
        MineHeaderController.needRefresh = true;
    }

    @Override
    public void onResult(RespStatusResultBean bean) {
        FollowActionResult response = (FollowActionResult) bean;
        if (listener != null) {
          listener.onResult(response);
        }
    }
}
