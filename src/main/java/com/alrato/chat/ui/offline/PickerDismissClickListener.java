/*
 * Closes the TemplatePicker when its root content view is clicked; the picker registers this
 * listener in its constructor.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

final class PickerDismissClickListener implements View.OnClickListener {
    final TemplatePicker picker;

    PickerDismissClickListener(TemplatePicker templatePicker) {
        this.picker = templatePicker;
    }

    @Override
    public final void onClick(View view) {
        this.picker.dismiss();
    }
}
