/*
 * Passes the account and token that NimLoginUnit produces for BBService.autoLoginNim straight into
 * BBService.loginNim.
 */
package com.alrato.chat.service;

import com.alrato.chat.ui.mine.account.AccountCallback;

final class LoginCallbackAdapter implements AccountCallback {
    final BBService service;

    LoginCallbackAdapter(BBService service) {
        this.service = service;
    }

    @Override
    public final void onAccountReady(String account, String token) {
        service.loginNim(account, token);
    }
}
