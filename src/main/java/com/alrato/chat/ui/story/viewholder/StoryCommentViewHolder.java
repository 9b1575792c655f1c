/*
 * Holder for a comment row; initData accepts a string but leaves the view as it is.
 */
package com.alrato.chat.ui.story.viewholder;

import android.view.View;

import com.alrato.chat.uikit.common.ui.recyclerview.holder.BaseViewHolder;

public class StoryCommentViewHolder extends BaseViewHolder {

    public StoryCommentViewHolder(View itemView) {
        super(itemView);
    }

    public void initData(String data) {

    }
}
