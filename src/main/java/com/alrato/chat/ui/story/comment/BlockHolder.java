/*
 * Wraps the adapter's single shared loadingView as a list row, stretching it to full width and its
 * content height. The view is owned by the adapter, not inflated per holder.
 */
package com.alrato.chat.ui.story.comment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public final class BlockHolder extends RecyclerView.ViewHolder {
    final CommentAdapter adapter;

    public BlockHolder(CommentAdapter adapter) {
        super(adapter.loadingView);
        this.adapter = adapter;
        adapter.loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
