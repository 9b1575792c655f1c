/*
 * Reports an earnings request's outcome: the response bean, or a failure.
 */
package com.alrato.chat.ui.mine.account;

import com.alrato.chat.model.EarningsResponseBean;

public interface EarningsListener {

    void onSuccess(EarningsResponseBean response);

    void onFailure();
}
