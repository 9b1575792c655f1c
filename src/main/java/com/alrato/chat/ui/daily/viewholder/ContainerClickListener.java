/*
 * When the sound container is clicked, calls the holder's openComment with its host message,
 * reading that message at click time.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.view.View;

final class ContainerClickListener implements View.OnClickListener {
    final AudioViewHolder owner;

    ContainerClickListener(AudioViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.openComment(owner.hostMessage);
    }
}
