/*
 * When the watched field gains focus, marks the phone field as focused in SmsLoginActivity; losing
 * focus changes nothing.
 */
package com.alrato.chat.ui.mine.login;

import android.view.View;

final class PhoneFocusListener2 implements View.OnFocusChangeListener {
    final SmsLoginActivity activity;

    PhoneFocusListener2(SmsLoginActivity smsLoginActivity) {
        activity = smsLoginActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean isFocus) {
        if (isFocus) {
            activity.setPhoneFocused(true);
        }
    }
}
