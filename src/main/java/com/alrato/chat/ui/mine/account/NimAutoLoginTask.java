/*
 * Holds an account and token; when run, it logs in to NIM with them and passes a
 * NimLoginFinishedListener.
 */
package com.alrato.chat.ui.mine.account;

final class NimAutoLoginTask implements Runnable {
    final String account;
    final String token;

    NimAutoLoginTask(String account, String tok) {
        this.account = account;
        this.token = tok;
    }

    @Override
    public final void run() {
        NimLoginUnit.loginNim(this.account, this.token, new NimLoginFinishedListener(this));
    }
}
