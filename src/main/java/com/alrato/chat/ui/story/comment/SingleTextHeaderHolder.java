/*
 * Header row with a single text view: it inflates view_single_text_header against the parent
 * without attaching to it. The text is exposed as the public categoryText for the adapter to set.
 */
package com.alrato.chat.ui.story.comment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.R;

public final class SingleTextHeaderHolder extends RecyclerView.ViewHolder {
    public TextView categoryText;
    final CommentAdapter adapter;

    public SingleTextHeaderHolder(CommentAdapter adapter, ViewGroup parent) {
        super(LayoutInflater.from(adapter.activity).inflate(R.layout.view_single_text_header, parent, false));
        this.adapter = adapter;
        categoryText = (TextView) itemView.findViewById(R.id.tv_category);
    }
}
