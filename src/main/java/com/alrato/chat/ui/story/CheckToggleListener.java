package com.alrato.chat.ui.story;

import android.view.View;

/**
 * Each click inverts the VIP checkbox, whatever view the listener is attached to.
 */
final class CheckToggleListener implements View.OnClickListener {
    final StoryRoleDialog owner;
    
    CheckToggleListener(StoryRoleDialog owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view) {
        if(this.owner.vipCheckBox.isChecked()) {
            this.owner.vipCheckBox.setChecked(false);
        }
        else {
            this.owner.vipCheckBox.setChecked(true);
        }
    }
}
