package com.alrato.chat.ui.category.adapter;

import android.content.Context;

import com.alrato.chat.model.result.CategoryResponseBean;

/**
 * The category tabs over the screen's tag list; a chosen tab is handed to the listener.
 */
public final class CategoryTabAdapter {
    public interface Listener {
        void onTabSelected(int position);
    }

    private final Context context;
    private final CategoryResponseBean tags;
    private Listener listener;

    public CategoryTabAdapter(Context context, CategoryResponseBean tags) {
        this.context = context;
        this.tags = tags;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
