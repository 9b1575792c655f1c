/*
 * Confirm button of the publish dialog: it dismisses the dialog and shows the loading dialog in
 * every case. It then starts the upload through the activity's uploader for a logged-in user, or
 * sends the user to log in with a prompt.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.util.LoginUtil;

final class PublishClickListener
    implements android.view.View.OnClickListener
{

    final CustomDialog dialog;
    final OfflineGroundActivity activity;

    PublishClickListener(OfflineGroundActivity offlinegroundactivity, CustomDialog customdialog)
    {
        activity = offlinegroundactivity;
        dialog = customdialog;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
        activity.loadingDialog.show();
        if (LoginUtil.isLoggedIn(activity.activity))
            activity.audioPlayer.startUpload();
        else
            LoginUtil.toLogin(activity.activity, activity.activity.getString(R.string.login_first));
    }
}
