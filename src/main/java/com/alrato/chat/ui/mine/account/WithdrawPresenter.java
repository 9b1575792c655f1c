/*
 * Drives the withdrawal screens: submitting a withdrawal, loading finance and earnings figures,
 * and paging through trade history. Finance and earnings results reach listeners stored here,
 * which their callbacks read when responses arrive. History paging needs setWithdrawHistory first:
 * it registers the listener and a caller-owned bean that updateWithdrawHistory mutates in place.
 * That bean holds the paging cursor of last withdrawal and charge times. Tagged requests can be
 * cancelled with cancelRequests.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.EarningsResponseBean;
import com.alrato.chat.model.FinanceResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.WithdrawHistoryBean;
import com.alrato.chat.net.NetworkRequest;

import java.util.HashMap;

public class WithdrawPresenter extends BaseController {

    /**
     * Read by FinanceCallback at response time; while it is null, finance results are dropped.
     */
    FinanceListener financeListener;
    /**
     * Read by EarningsCallback the same way as financeListener.
     */
    EarningsListener earningsListener;

    private final String tag = WithdrawPresenter.class.getSimpleName();

    /**
     * Sent as the limit and compared with the returned page size to decide whether more history
     * remains.
     */
    private final int pageSize = 20;

    private FullLoadCallback withdrawListener;
    private WithdrawHistoryBean withdrawHistory;

    public final void requestWithdraw(Context context, String channel, String amount, String recipient,
                                String recipientName, ErrorCallback listener) {
        // onStart is called before the request is built, so listener must not be null here even
        // though WithdrawCallback tolerates null.
        listener.onStart();
        HashMap<String, String> map = new HashMap<>();
        map.put("amount", amount);
        map.put("channel", channel);
        map.put("recipient", recipient);

        // recipient_name is sent only when non-empty; amount, channel and recipient are always
        // sent as given.
        if (!TextUtils.isEmpty(recipientName)) {
            map.put("recipient_name", recipientName);
        }

        NetworkRequest.requestWithMethod(tag, context, Request.Method.POST,
                "https://api.messenger.example/bbc/api/rest/user/bean_withdrawals", map, RespStatusResultBean.class, new WithdrawCallback(this, listener));
    }

    public final void loadWithdrawHistory(Context context, boolean refresh, long lastWithdrawalTime, long lastChargeTime) {
        // Without a registered history listener the call does nothing, so setWithdrawHistory must
        // come first.
        if (withdrawListener != null) {
            if (refresh) {
                // A refresh fires onStart through action 0 before the request goes out; the stored
                // list is left as it is at this point.
                updateWithdrawHistory(0, null);
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("limit", String.valueOf(pageSize));
            // The two times are the caller-supplied paging cursor, matching the fields that
            // actions 1 and 2 copy from each response.
            map.put("last_withdrawal_time", String.valueOf(lastWithdrawalTime));
            map.put("last_charge_time", String.valueOf(lastChargeTime));

            // postRequest takes no tag, so cancelRequests does not cancel this request.
            NetworkRequest.postRequest(context, "https://api.messenger.example/bbc/api/rest/user/fin_trade_histories", map, WithdrawHistoryBean.class,
                    new WithdrawHistoryCallback(this, refresh));
        }
    }

    public final void setWithdrawHistory(FullLoadCallback callback, WithdrawHistoryBean responseBean) {
        this.withdrawListener = callback;
        this.withdrawHistory = responseBean;
    }

    // Applies a load result to the history and notifies the listener; action 1 replaces the list, 2 appends to it
    void updateWithdrawHistory(int action, WithdrawHistoryBean resp) {
        // Actions 3 and 5 end paging and reset the cursor to 0. Action 6 ends paging but keeps the
        // cursor. Actions 0, 4 and 8 only notify the listener, and any other value does nothing.
        switch (action) {
            case 0:
                withdrawListener.onStart();
                break;
            case 3:
                withdrawHistory.hasNext = false;
                withdrawHistory.last_withdrawal_time = 0;
                withdrawHistory.last_charge_time = 0;
                withdrawListener.onFinish();
                break;
            case 6:
                withdrawHistory.hasNext = false;
                withdrawListener.onRetry();
                break;
            case 5:
                withdrawHistory.hasNext = false;
                withdrawHistory.last_withdrawal_time = 0;
                withdrawHistory.last_charge_time = 0;
                withdrawListener.onCancel();
                break;
            case 4:
                withdrawListener.onRelease();
                break;
            case 8:
                withdrawListener.onCleanup();
                break;
            case 1:
                withdrawHistory.status = resp.status;
                // hasNext is true only for a full page: 20 or more items sets true, 7 items sets
                // false.
                withdrawHistory.hasNext = resp.data.size() >= pageSize;
                withdrawHistory.last_withdrawal_time = resp.last_withdrawal_time;
                withdrawHistory.last_charge_time = resp.last_charge_time;
                // Clearing the list in place keeps the caller's bean and list objects the same;
                // only the contents change.
                withdrawHistory.data.clear();
                withdrawHistory.data.addAll(resp.data);
                withdrawListener.onSuccess(null);
                break;
            case 2:
                withdrawHistory.status = resp.status;
                withdrawHistory.hasNext = resp.data.size() >= pageSize;
                withdrawHistory.last_withdrawal_time = resp.last_withdrawal_time;
                withdrawHistory.last_charge_time = resp.last_charge_time;
                withdrawHistory.data.addAll(resp.data);
                withdrawListener.onFailure(null);
                break;
        }
    }

    public final void setFinanceListener(FinanceListener financeListener) {
        this.financeListener = financeListener;
    }

    public final void setEarningsListener(EarningsListener earningsListener) {
        this.earningsListener = earningsListener;
    }

    /**
     * GET with no parameters; FinanceCallback handles the response and needs financeListener set
     * to report anything.
     */
    public final void loadFinance(Context context) {
        NetworkRequest.requestWithMethod(tag, context, Request.Method.GET, "https://api.messenger.example/bbc/api/rest/user/financeAccount", null,
                FinanceResponseBean.class, new FinanceCallback(this, context));
    }

    public final void loadEarnings(Context context) {
        NetworkRequest.requestWithMethod(tag, context, Request.Method.POST, "https://api.messenger.example/bbc/api/rest/user/bean_withdrawals/check", null,
                EarningsResponseBean.class, new EarningsCallback(this, context));
    }

    @Override
    public final void cancelRequests(Context context) {
        NetworkRequest.cancelRequests(tag, context);
    }
}
