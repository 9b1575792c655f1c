package com.alrato.chat.ui.story;

import android.view.View;

/**
 * The close button dismisses the audience dialog.
 */
final class DialogCloseListener implements View.OnClickListener {
    final AudienceDialog dialog;
    
    DialogCloseListener(AudienceDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
