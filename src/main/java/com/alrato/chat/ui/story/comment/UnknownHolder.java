/*
 * Row showing adapter_comment_unknown. Inflating with a null parent means the layout root's
 * layout_ attributes are not applied.
 */
package com.alrato.chat.ui.story.comment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.alrato.chat.R;

public final class UnknownHolder extends RecyclerView.ViewHolder {
    final CommentAdapter adapter;

    public UnknownHolder(CommentAdapter adapter) {
        super(LayoutInflater.from(adapter.activity).inflate(R.layout.adapter_comment_unknown, null));
        this.adapter = adapter;
    }
}
