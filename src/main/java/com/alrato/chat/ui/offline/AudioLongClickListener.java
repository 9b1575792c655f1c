/*
 * Long-press handler for an audio row. It opens the holder's action menu, anchored at the audio
 * container, with a MenuActionHandler as handler.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

final class AudioLongClickListener implements View.OnLongClickListener {
    final AudioMessageViewHolder owner;

    AudioLongClickListener(AudioMessageViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The menu is built once per holder and reused, with its edit entry hidden for audio.
        if(this.owner.menuHelper == null) {
            this.owner.menuHelper = new MessageActionMenu(this.owner.activity, new MenuActionHandler(this));
            this.owner.menuHelper.hideEditItem();
        }

        // Passes the inverse of isLastVisible, and returning true consumes the press.
        this.owner.menuHelper.show(this.owner.audioContainer, !this.owner.isLastVisible());
        return true;
    }
}
