/*
 * Sends a VIP membership recharge for one product id, sent as a decimal string, and hands the
 * caller's callback straight to the request. The request returned by NetworkRequest.request is
 * passed to BaseController.addRequest instead of being tagged.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;

import com.android.volley.Request;
import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.model.result.VipChargeResultResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.net.ResponseCallback;

import java.util.HashMap;

public final class VipRechargePresenter extends BaseController {

    public final void rechargeVip(Context context, long productId, ResponseCallback<VipChargeResultResponseBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("product_id", String.valueOf(productId));
        addRequest(NetworkRequest.request(context, Request.Method.POST, "https://api.messenger.example/bbc/api/rest/user/membership/recharge", map,
                VipChargeResultResponseBean.class, callback));
    }
}
