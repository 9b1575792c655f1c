/*
 * Moves the field highlight of BindPhoneActivity to the code field when it gains focus; losing
 * focus is ignored.
 */
package com.alrato.chat.ui.mine.login;

import android.view.View;

final class IdentityFocusListener implements View.OnFocusChangeListener {
    final BindPhoneActivity activity;

    IdentityFocusListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.setPhoneSelected(false);
        }
    }
}
