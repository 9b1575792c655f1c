/*
 * Caches one list row's title and checkbox views so ChoiceAdapter can skip repeated lookups.
 */
package com.alrato.chat.ui.base.dialog;

import android.widget.CheckBox;
import android.widget.TextView;

final class ChoiceViewHolder {

    public TextView titleView;
    public CheckBox checkBox;
    final ChoiceDialog dialog;

    ChoiceViewHolder(ChoiceDialog dialog) {
        this.dialog = dialog;
    }
}
