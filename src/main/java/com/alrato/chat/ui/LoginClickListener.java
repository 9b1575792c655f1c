/*
 * Positive button of MainActivity's login-expired dialog; it starts LoginUtil's login flow with
 * MainActivity's activity reference.
 */
package com.alrato.chat.ui;

import android.view.View;

import com.alrato.chat.util.LoginUtil;

final class LoginClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    LoginClickListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(final View view) {
        LoginUtil.startLogin(this.mainActivity.activity, "");
    }
}
