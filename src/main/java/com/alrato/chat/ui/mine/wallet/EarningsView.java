/*
 * Receives earnings results: the response bean on success, a message on failure.
 */
package com.alrato.chat.ui.mine.wallet;

import com.alrato.chat.model.EarningsResponseBean;

public interface EarningsView {
    void showEarnings(EarningsResponseBean bean);

    void showError(String message);
}
