/*
 * Holds the views of one list row: either the title text or three tag TextViews. bindTagViews
 * looks the tag views up once per inflated row. bindTags fills them on each bind from a list of
 * items and highlights the item that is the picker's current selection.
 */
package com.alrato.chat.ui.offline;

import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.result.StoryTemplateRespBean.StoryTemplateItem;

import java.util.List;

final class TemplateViewHolder {
    final TemplatePicker popup;
    private int[] tagIds;
    public TextView titleView;
    public TextView[] tagViews;

    private TemplateViewHolder(TemplatePicker popup) {
        this.popup = popup;
        // tagViews and tagIds share indexes, so both must keep the same length. The three slots
        // cap a row at three tags.
        this.tagViews = new TextView[3];
        this.tagIds = new int[]{R.id.tag_name_0, R.id.tag_name_1, R.id.tag_name_2};
    }

    TemplateViewHolder(TemplatePicker popup, byte unused) {
        this(popup);
    }

    public final void bindTagViews(View view) {
        int index = 0;

        while(true) {
            int[] ids = this.tagIds;
            int count = ids.length;
            if(index >= count) {
                break;
            }

            this.tagViews[index] = (TextView)view.findViewById(ids[index]);
            ++index;
        }
    }

    public final void bindTags(List<StoryTemplateItem> items) {
        int index = 0;

        while(true) {
            // The loop covers the three slots only, so items past the third are never shown.
            if(index >= this.tagIds.length) {
                return;
            }

            TextView tagView = this.tagViews[index];
            if(index < items.size()) {
                // the currently selected template is drawn highlighted
                if(items.get(index) == this.popup.selected) {
                    tagView.setTextColor(this.popup.activity.getResources().getColor(R.color.white));
                    tagView.setBackgroundResource(R.drawable.selector_round_gray_bg_press4pick_role_template);
                } else {
                    tagView.setTextColor(this.popup.activity.getResources().getColor(R.color.color_777777));
                    tagView.setBackgroundResource(R.drawable.selector_round_gray_bg4pick_role_template);
                }

                tagView.setText(items.get(index).name);
                tagView.setVisibility(View.VISIBLE);
                // A new listener on each bind ties the click to whichever item the view shows now.
                TemplateTagClickListener listener = new TemplateTagClickListener(this, items.get(index));
                tagView.setOnClickListener(listener);
            } else {
                // Unused slots become INVISIBLE rather than GONE, so they keep their space in the
                // row.
                tagView.setVisibility(View.INVISIBLE);
            }

            ++index;
        }
    }
}
