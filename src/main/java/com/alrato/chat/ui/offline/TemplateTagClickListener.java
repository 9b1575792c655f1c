/*
 * Selects a template tag when it is clicked. It highlights the clicked view at once, stores the
 * item as the picker's selection and calls notifyDataSetChanged so every row rebinds and the
 * previous highlight clears. The picker callback, if one is set, then receives the item.
 */
package com.alrato.chat.ui.offline;

import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.result.StoryTemplateRespBean.StoryTemplateItem;

final class TemplateTagClickListener implements View.OnClickListener {
    final TemplateViewHolder holder;
    final StoryTemplateItem item;

    TemplateTagClickListener(TemplateViewHolder holder, StoryTemplateItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        TextView tagView = (TextView)view;
        int color = this.holder.popup.activity.getResources().getColor(R.color.white);
        tagView.setTextColor(color);
        tagView.setBackgroundResource(R.drawable.selector_round_gray_bg_press4pick_role_template);
        this.holder.popup.selected = this.item;
        this.holder.popup.adapter.notifyDataSetChanged();
        if(this.holder.popup.callback != null) {
            this.holder.popup.callback.onTemplateChosen(this.item);
        }

    }
}
