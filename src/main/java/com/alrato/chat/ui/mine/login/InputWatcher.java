/*
 * Passes the full text of the watched field to SmsLoginActivity.updateLoginButton after every
 * edit, so the login button follows the input; the before-change and during-change hooks do
 * nothing.
 */
package com.alrato.chat.ui.mine.login;

import android.text.Editable;
import android.text.TextWatcher;

final class InputWatcher implements TextWatcher {
    final SmsLoginActivity activity;

    InputWatcher(SmsLoginActivity smsLoginActivity) {
        activity = smsLoginActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        activity.updateLoginButton(editable.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {

    }
}
