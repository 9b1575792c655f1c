/*
 * Closes the debug info dialog when its OK button is clicked; that dialog turns off outside-touch
 * and touch dismissal, so this button is how it closes.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.ui.base.dialog.CustomDialog;

final class DebugDialogDismissListener implements View.OnClickListener
{
    final FollowUsDebugClickListener parent;
    final CustomDialog dialog;

    DebugDialogDismissListener(FollowUsDebugClickListener parent, CustomDialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
