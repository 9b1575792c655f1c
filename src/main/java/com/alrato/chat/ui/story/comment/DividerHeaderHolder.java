/*
 * Header row inflated from view_comment_header against the list's parent without attaching to it.
 * It keeps references to its divider block and divider line views for later binding by the
 * adapter.
 */
package com.alrato.chat.ui.story.comment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;

public final class DividerHeaderHolder extends RecyclerView.ViewHolder {
    View dividerBlock;

    View dividerLine;
    final CommentAdapter adapter;

    public DividerHeaderHolder(CommentAdapter adapter, ViewGroup parent) {
        super(LayoutInflater.from(adapter.activity).inflate(R.layout.view_comment_header, parent, false));
        this.adapter = adapter;
        dividerBlock = itemView.findViewById(R.id.comment_divider_block);
        dividerLine = itemView.findViewById(R.id.comment_divider_line);
    }
}
