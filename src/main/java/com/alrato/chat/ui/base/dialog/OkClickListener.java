/*
 * Validates the input when ok is pressed, then reports it to the callback, or else marks the field
 * with an error and leaves the dialog open.
 */
package com.alrato.chat.ui.base.dialog;

import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;

final class OkClickListener implements View.OnClickListener {
    OkClickListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    final InputDialog dialog;

    @Override
    public void onClick(View v) {
        String inputStr = dialog.inputEdit.getText().toString();
        // Emptiness is checked before trimming, so whitespace-only text passes this branch and the
        // callback receives an empty string.
        if (!TextUtils.isEmpty(inputStr)) {
            if (CommonUtils.getByteLength(inputStr) > dialog.maxLength) {
                // With maxLength 1000, the message is formatted with 500.
                dialog.inputEdit.setError(dialog.activity.getString(R.string.text_max_length,
                        dialog.maxLength / 2));

            } else {
                CommonUtils.hideKeyboard(dialog.activity, dialog.inputEdit);
                dialog.inputCallback.onInputConfirmed(inputStr.trim());
                dialog.dismiss();
            }

        } else if (dialog.allowEmpty) {
            CommonUtils.hideKeyboard(dialog.activity, dialog.inputEdit);
            dialog.inputCallback.onInputConfirmed(inputStr.trim());
            dialog.dismiss();
        } else {
            dialog.inputEdit.setError(dialog.activity.getString(R.string.not_allow_empty));
        }
    }
}
