/*
 * List adapter that draws story tags in a grid, one TextView per tag, styled by each tag's
 * selected flag. A click goes to a TagClickListener bound to the row position; that listener
 * changes the selected flags in this same list, calls the optional listener field, and refreshes
 * the adapter.
 */
package com.alrato.chat.ui.live.create;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.StoryTagBean;

import java.util.ArrayList;

public final class StoryTagAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial list with the caller's, so the adapter shares that
     * list and shows changes made to it after notifyDataSetChanged.
     */
    private ArrayList<StoryTagBean> tags = new ArrayList<>();
    private Activity activity;
    TagSelectionListener listener;

    public StoryTagAdapter(Activity activity, ArrayList<StoryTagBean> tags) {
        this.activity = activity;
        this.tags = tags;
    }

    private StoryTagBean getTagAt(int i) {
        return this.tags.get(i);
    }

    /**
     * Selected tags get white text on the pressed grey background, and others get gray3 text on
     * the normal background; the method is static and uses the activity only to look up resources.
     */
    public static void applyTagStyle(Activity activity, TextView view, boolean selected) {
        if (selected) {
            view.setTextColor(activity.getResources().getColor(R.color.white));
            view.setBackgroundResource(R.drawable.selector_round_gray_bg_press);
        } else {
            view.setTextColor(activity.getResources().getColor(R.color.gray3));
            view.setBackgroundResource(R.drawable.selector_round_gray_bg_normal);
        }
    }

    public final void setListener(TagSelectionListener listener) {
        this.listener = listener;
    }

    @Override public final int getCount() {
        return this.tags.size();
    }

    @Override public final Object getItem(int position) {
        return this.getTagAt(position);
    }

    @Override public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder;
        // A recycled view carries the holder that was stored in its tag when it was first
        // inflated.
        if (convertView != null) {
            holder = (TagViewHolder) convertView.getTag();
        } else {
            holder = new TagViewHolder(this, (byte) 0);
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.adapter_tag_grid, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tag_name);
            convertView.setTag(holder);
        }

        StoryTagBean bean = this.getTagAt(position);
        holder.nameView.setText(bean.name);
        // A new listener is set on each bind, because a recycled view can now show a different
        // position.
        holder.nameView.setOnClickListener(new TagClickListener(this, position));
        applyTagStyle(this.activity, holder.nameView, bean.selected);
        return convertView;
    }
}
