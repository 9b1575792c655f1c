/*
 * When the watched field gains focus, tells SmsLoginActivity that the phone field is no longer
 * focused; losing focus is ignored.
 */
package com.alrato.chat.ui.mine.login;

import android.view.View;

final class PasswordFocusListener implements View.OnFocusChangeListener {
    final SmsLoginActivity activity;

    PasswordFocusListener(SmsLoginActivity smsLoginActivity) {
        activity = smsLoginActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean isFocus) {
        if (isFocus) {
            activity.setPhoneFocused(false);
        }
    }
}
