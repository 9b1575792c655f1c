/*
 * Plain row holder that binds nothing itself and only keeps a reference to its parent
 * StoryAdapter.
 */
package com.alrato.chat.ui.story;

import android.view.View;

import com.alrato.chat.uikit.common.ui.recyclerview.holder.BaseViewHolder;

final class StoryViewHolder extends BaseViewHolder {
    final StoryAdapter presenter;
    
    public StoryViewHolder(StoryAdapter parent, View view) {
        super(view);
        this.presenter = parent;
    }
}
