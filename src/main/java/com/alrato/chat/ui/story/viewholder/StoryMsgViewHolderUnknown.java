/*
 * Holder for unrecognized rows; it only passes its item view to BaseViewHolder, with no binding.
 */
package com.alrato.chat.ui.story.viewholder;

import android.view.View;

import com.alrato.chat.uikit.common.ui.recyclerview.holder.BaseViewHolder;

public class StoryMsgViewHolderUnknown extends BaseViewHolder {

    public StoryMsgViewHolderUnknown(View itemView) {
        super(itemView);
    }

}
