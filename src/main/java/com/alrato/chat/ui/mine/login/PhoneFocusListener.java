/*
 * Moves the field highlight of BindPhoneActivity to the phone field when it gains focus; losing
 * focus is ignored.
 */
package com.alrato.chat.ui.mine.login;

import android.view.View;

/**
 * Focus for Phone
 */
final class PhoneFocusListener implements View.OnFocusChangeListener {
    final BindPhoneActivity activity;

    PhoneFocusListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.setPhoneSelected(true);
        }
    }
}
