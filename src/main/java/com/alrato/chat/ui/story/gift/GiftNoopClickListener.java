/*
 * Set on GiftDialog's content area. Because that view handles its own clicks, taps inside it never
 * reach the root's case in GiftDialog.onClick.
 */
package com.alrato.chat.ui.story.gift;

import android.view.View;

// 消费内容区域的点击
final class GiftNoopClickListener implements View.OnClickListener {
    final GiftDialog dialog;

    GiftNoopClickListener(GiftDialog gifttdialog) {
        dialog = gifttdialog;
    }

    @Override
    public final void onClick(
            View view) {
    }
}
