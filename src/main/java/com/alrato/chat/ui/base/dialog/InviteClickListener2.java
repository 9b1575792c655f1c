/*
 * Click listener owned by VipChargeResultDialog and attached to its invite view. It forwards the
 * click to the caller's listener, then dismisses the dialog.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;

final class InviteClickListener2 implements View.OnClickListener {

    private final VipChargeResultDialog dialog;

    /**
     * Creates a dialog dismissing on-click listener.
     */
    InviteClickListener2(VipChargeResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Any other view skips the callback but still dismisses, and a null clickListener also
        // just dismisses.
        if(v == dialog.inviteView){
            // 回调注册方
            if(dialog.clickListener != null) {
                dialog.clickListener.onClick(v);
            }
        }
        dialog.dismiss();
    }


}
