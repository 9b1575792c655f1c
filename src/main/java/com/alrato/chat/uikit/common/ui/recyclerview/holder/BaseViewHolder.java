/*
 * Common holder type for list items; it adds nothing to RecyclerView.ViewHolder and only passes
 * the item view on.
 */
package com.alrato.chat.uikit.common.ui.recyclerview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 列表项的基类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
