/*
 * Click handler for a clear button: it empties its EditText and gives focus back to that field so
 * typing can continue.
 */
package com.alrato.chat.util;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener implements View.OnClickListener {
    final EditText et;

    ClearTextClickListener(EditText et) {
        this.et = et;
    }

    @Override
    public final void onClick(View v) {
        et.setText("");
        et.requestFocus();
    }
}
