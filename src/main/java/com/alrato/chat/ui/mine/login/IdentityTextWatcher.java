/*
 * Passes each change of the code field to BindPhoneActivity.updateBindButton, so the bind button
 * look follows the text.
 */
package com.alrato.chat.ui.mine.login;

import android.text.Editable;
import android.text.TextWatcher;

final class IdentityTextWatcher implements TextWatcher {
    final BindPhoneActivity activity;

    IdentityTextWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The text is read after the change has been applied, so it is the current full code.
        activity.updateBindButton(s.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
