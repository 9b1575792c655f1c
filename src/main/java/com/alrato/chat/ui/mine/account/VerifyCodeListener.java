/*
 * Receives the verify-code result; failure carries the response, or null on network error.
 */
package com.alrato.chat.ui.mine.account;

import com.alrato.chat.model.result.RespStatusResultBean;

public interface VerifyCodeListener {
    void onVerifySuccess();

    void onVerifyFailed(RespStatusResultBean respStatusResultBean);
}
