/*
 * Click listener that closes the CustomDialog it was built with, for a dialog button that should
 * only dismiss the dialog and do nothing else.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

import com.alrato.chat.ui.base.dialog.CustomDialog;

final class DismissDialogListener
    implements android.view.View.OnClickListener
{

    final CustomDialog dialog;
    final OfflineGroundActivity activity;

    DismissDialogListener(OfflineGroundActivity offlinegroundactivity, CustomDialog customdialog)
    {
        activity = offlinegroundactivity;

        dialog = customdialog;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
