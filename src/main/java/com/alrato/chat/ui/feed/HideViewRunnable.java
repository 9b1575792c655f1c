/*
 * Hides the last-read hint view when run, for example when posted after a delay.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

final class HideViewRunnable implements Runnable {

    final LastReadHintView holder;

    HideViewRunnable(LastReadHintView holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.lastReadView.setVisibility(View.GONE);
    }
}
