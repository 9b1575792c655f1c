/*
 * Receives bill creation results; onFailure gets null after a network error.
 */
package com.alrato.chat.ui.mine.account;

import com.alrato.chat.model.result.GenerateBillRespBean;

public interface BillListener {

    void onSuccess(GenerateBillRespBean result);

    void onFailure(GenerateBillRespBean result);
}
