/*
 * Restyles RoleAddDialog's save button as the watched text changes. Empty or whitespace-only text
 * gives white text on selector_half_circle_gray_bg_light. Any other text gives theme_title text on
 * selector_half_circle_yellow_bg2. Only colour and background change, and the other two
 * TextWatcher methods are empty.
 */
package com.alrato.chat.ui.offline;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alrato.chat.R;

final class SendButtonWatcher implements TextWatcher {
    final RoleAddDialog dialog;

    SendButtonWatcher(RoleAddDialog roleAddDialog) {
        this.dialog = roleAddDialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString().trim())) {
            this.dialog.saveButton.setTextColor(this.dialog.activity.getResources().getColor(R.color.white));
            this.dialog.saveButton.setBackgroundResource(R.drawable.selector_half_circle_gray_bg_light);
            return;
        }
        this.dialog.saveButton.setTextColor(this.dialog.activity.getResources().getColor(R.color.theme_title));
        this.dialog.saveButton.setBackgroundResource(R.drawable.selector_half_circle_yellow_bg2);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
