/*
 * Creates diamond recharge and bean withdrawal bills, fetches one recharge order and loads the
 * product list, each through a tagged request. Bill and order results go to a listener passed with
 * each call. The product list is written into a caller-owned bean registered with setChargeItems.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;

import com.android.volley.Request;
import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.model.result.ChargeItemListResponseBean;
import com.alrato.chat.model.result.GenerateBillRespBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.NetworkRequest;

import java.util.HashMap;

/**
 * Builds bill and product-list requests. All are tagged, so cancelRequests can cancel them.
 */
public class ChargePresenter extends BaseController {

    private final String tag = ChargePresenter.class.getSimpleName();

    /**
     * Caller-owned bean that ChargeItemListCallback fills in place; it must be set before
     * loadChargeItems.
     */
    ChargeItemListResponseBean chargeItems;
    ChargeItemListener itemListener;

    @Override
    public final void cancelRequests(Context context) {
        NetworkRequest.cancelRequests(tag, context);
    }

    public final void createBeanWithdrawBill(Context context, int productId, BillListener billListener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("product_id", String.valueOf(productId));
        // Every bill is for a single unit of the product.
        map.put("product_count", String.valueOf(1));
        // Withdrawal bills always use the bean channel, while recharge bills take the channel from
        // the caller.
        map.put("channel", "bean");
        NetworkRequest.requestWithMethod(tag, context, Request.Method.POST, "https://api.messenger.example/bbc/api/rest/user/bean_diamond_withdrawals", map,
                GenerateBillRespBean.class, new WithdrawBillCallback(this, billListener));
    }

    public final void createRechargeBill(Context context, int productId, String channel, BillListener billListener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("product_id", String.valueOf(productId));
        map.put("product_count", String.valueOf(1));
        map.put("channel", channel);
        NetworkRequest.requestWithMethod(tag, context, Request.Method.POST, "https://api.messenger.example/bbc/api/rest/user/diamond_recharges", map,
                GenerateBillRespBean.class, new RechargeBillCallback(this, billListener));
    }

    public final void fetchRechargeOrder(Context context, int id, RechargeOrderListener itemListener) {
        // For id 42 the request goes to .../diamond_recharges/42 with no body parameters.
        String url = String.format("https://api.messenger.example/bbc/api/rest/user/diamond_recharges/%d", Integer.valueOf(id));
        NetworkRequest.requestWithMethod(tag, context, Request.Method.GET, url, null,
                RespStatusResultBean.class, new RechargeOrderCallback(this, itemListener));
    }

    /**
     * Results land in chargeItems and itemListener, so setChargeItems must be called first.
     */
    public final void loadChargeItems(Context context) {
        NetworkRequest.requestWithMethod(tag, context, Request.Method.GET, "https://api.messenger.example/bbc/api/rest/pay/products/v2/list", null,
                ChargeItemListResponseBean.class, new ChargeItemListCallback(this));
    }

    /**
     * Storing the caller's bean lets the callback update it in place instead of returning a new
     * one.
     */
    public final void setChargeItems(ChargeItemListResponseBean chargeItems, ChargeItemListener itemListener) {
        this.chargeItems = chargeItems;
        this.itemListener = itemListener;
    }
}
