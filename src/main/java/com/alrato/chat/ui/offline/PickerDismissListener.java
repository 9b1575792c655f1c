/*
 * Forwards the picker popup's dismissal, however it happens, to the picker's callback. When no
 * callback is set, nothing happens.
 */
package com.alrato.chat.ui.offline;

import android.widget.PopupWindow;

final class PickerDismissListener implements PopupWindow.OnDismissListener {
    final TemplatePicker picker;

    PickerDismissListener(TemplatePicker templatePicker) {
        this.picker = templatePicker;
    }

    @Override
    public final void onDismiss() {
        if (this.picker.callback != null) {
            this.picker.callback.onDismiss();
        }
    }
}
