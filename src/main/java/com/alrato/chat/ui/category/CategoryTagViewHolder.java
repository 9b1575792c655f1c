/*
 * Holds the icon, title and hint views of one grid cell, so CategoryTagAdapter can rebind a
 * recycled cell without looking them up again.
 */
package com.alrato.chat.ui.category;

import android.widget.TextView;

import com.alrato.chat.ui.base.image.ENetImageView;

/**
 * View holder for category grid items.
 */
final class CategoryTagViewHolder {
    ENetImageView iconView;
    TextView titleView;
    TextView hintView;
    private final CategoryDialog dialog;

    CategoryTagViewHolder(CategoryDialog dialog) {
        this.dialog = dialog;
    }
}
