/*
 * Holds the child views of one audience row, so the adapter can rebind a recycled row without
 * looking its views up again; the adapter fills these fields after inflating.
 */
package com.alrato.chat.ui.story;

import android.widget.ImageView;
import android.widget.TextView;

import com.alrato.chat.ui.base.image.ECustomImageView;

final class AudienceViewHolder {

    final AudienceDialog owner;

    AudienceViewHolder(final AudienceDialog owner) {
        super();
        this.owner = owner;
    }

    public ECustomImageView avatar;
    public ImageView gender;
    public TextView nick;
    public TextView earning;
    public ImageView crown;

}
