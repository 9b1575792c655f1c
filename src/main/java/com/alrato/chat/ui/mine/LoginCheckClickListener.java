/*
 * Send-button handler on the system message screen. It allows commenting only when logged in,
 * using the activity's context both for the login check and for the prompt.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.util.LoginUtil;

final class LoginCheckClickListener implements View.OnClickListener {
    final SystemMsgActivity activity;

    LoginCheckClickListener(SystemMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only logged-in users reach SystemMsgActivity.sendComment. Everyone else gets the login
        // prompt.
        if (LoginUtil.isLoggedIn(activity.activity)) {
            SystemMsgActivity.sendComment(this.activity);
        } else {
            LoginUtil.showLoginPrompt(this.activity.activity, this.activity.getString(R.string.pleaseLogin));
        }
    }
}
