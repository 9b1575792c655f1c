package com.alrato.chat.ui.story;

import android.view.View;

/**
 * A tap on the root layout also dismisses the dialog.
 */
final class DialogBackgroundListener implements View.OnClickListener {
    final AudienceDialog dialog;
    
    DialogBackgroundListener(AudienceDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
