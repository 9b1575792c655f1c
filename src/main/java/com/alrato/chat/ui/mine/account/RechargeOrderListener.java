package com.alrato.chat.ui.mine.account;

import com.alrato.chat.model.result.RespStatusResultBean;

/**
 * Told whether a recharge order lookup succeeded; only success carries the response.
 */
public interface RechargeOrderListener {

    void onFailure();

    void onSuccess(RespStatusResultBean item);
}
