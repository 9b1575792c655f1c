/*
 * Reports a login outcome; failures carry the server response, or null when the request itself
 * failed.
 */
package com.alrato.chat.ui.mine.account;

import com.alrato.chat.model.result.RespStatusResultBean;

public interface LoginResultListener {
    void onLoginSuccess(RespStatusResultBean respStatusResultBean);

    void onLoginFailed(RespStatusResultBean respStatusResultBean);
}
