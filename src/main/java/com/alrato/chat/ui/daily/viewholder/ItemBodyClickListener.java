/*
 * Forwards a tap on a message row's name line to the holder's review callback by calling
 * onReviewChanged.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.view.View;

final class ItemBodyClickListener implements View.OnClickListener {

    final MessageItemViewHolder holder;

    ItemBodyClickListener(MessageItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.callback.onReviewChanged();
    }
}
