package com.alrato.chat.ui.mine.account;

import com.alrato.chat.holder.NimLoginEvent;

final class NimLoginFinishedListener implements LoginSuccessListener {
    final NimAutoLoginTask owner;

    NimLoginFinishedListener(NimAutoLoginTask this$0) {
        this.owner = this$0;
    }

    @Override
    public final void onLoginSuccess() {
        a.a.a.c_2.a().c(new NimLoginEvent());
    }
}
