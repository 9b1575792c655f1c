/*
 * Receives two string values when an account is reported ready.
 */
package com.alrato.chat.ui.mine.account;

public interface AccountCallback {
    void onAccountReady(String str, String str2);
}
