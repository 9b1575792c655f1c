/*
 * Click handler that closes the comment input on the system message screen, hiding both the soft
 * keyboard for commentEdit and the input row.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final SystemMsgActivity activity;

    ReloadClickListener(SystemMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideKeyboard(this.activity.commentEdit);
        // The keyboard is hidden before its input row disappears.
        this.activity.commentInputLayout.setVisibility(View.GONE);
    }
}
