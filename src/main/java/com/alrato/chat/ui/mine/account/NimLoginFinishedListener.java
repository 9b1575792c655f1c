/*
 * After a successful NIM login, posts a new NimLoginEvent to EventBus's default bus, where
 * subscribers receive it.
 */
package com.alrato.chat.ui.mine.account;

import com.alrato.chat.holder.NimLoginEvent;
import de.greenrobot.event.EventBus;

final class NimLoginFinishedListener implements LoginSuccessListener {
    final NimAutoLoginTask owner;

    NimLoginFinishedListener(NimAutoLoginTask this$0) {
        this.owner = this$0;
    }

    @Override
    public final void onLoginSuccess() {
        EventBus.getDefault().post(new NimLoginEvent());
    }
}
