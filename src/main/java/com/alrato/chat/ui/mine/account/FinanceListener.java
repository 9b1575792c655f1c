/*
 * Reports a finance request's outcome: the response bean, or a failure.
 */
package com.alrato.chat.ui.mine.account;

import com.alrato.chat.model.FinanceResponseBean;

public interface FinanceListener {

    void onSuccess(FinanceResponseBean response);

    void onFailure();
}
