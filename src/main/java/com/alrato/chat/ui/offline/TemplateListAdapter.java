/*
 * Adapts the picker's flat row list for a ListView; each TemplateRow is either a group title or a
 * row of up to three template tags. Two view types keep recycled views matched to their layout, so
 * a title view is never handed to a tag row. Each view keeps a TemplateViewHolder in its tag, and
 * tag rows are rebound from the picker's current selection every time they are shown.
 */
package com.alrato.chat.ui.offline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrato.chat.R;

public final class TemplateListAdapter extends BaseAdapter {
    final TemplatePicker popup;

    public TemplateListAdapter(TemplatePicker popup) {
        this.popup = popup;
    }

    private TemplateRow getRow(int position) {
        // Reads popup.items directly, so the adapter reflects changes to that list once
        // notifyDataSetChanged is called.
        return this.popup.items.get(position);
    }

    @Override
    public final int getCount() {
        return this.popup.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.getRow(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 marks a title row and 1 a tag row, which is why getViewTypeCount returns 2.
        byte type;
        if(this.getRow(position).isTitle) {
            type = 0;
        } else {
            type = 1;
        }

        return type;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TemplateViewHolder holder;
        View view;
        // A recycled convertView comes from the same view type, so its tag is a holder set up for
        // this layout.
        if(this.getItemViewType(position) == 0) {
            if(convertView == null) {
                convertView = LayoutInflater.from(this.popup.activity).inflate(R.layout.view_role_template_title, parent, false);
                holder = new TemplateViewHolder(this.popup, (byte)0);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_role_template_title);
                convertView.setTag(holder);
            } else {
                holder = (TemplateViewHolder)convertView.getTag();
            }

            holder.titleView.setText(this.popup.items.get(position).title.name);
            view = convertView;
        } else {
            if(convertView == null) {
                convertView = LayoutInflater.from(this.popup.activity).inflate(R.layout.view_role_template_items, parent, false);
                holder = new TemplateViewHolder(this.popup, (byte)0);
                holder.bindTagViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TemplateViewHolder)convertView.getTag();
            }

            // Tags are rebound on every call, so highlights and click listeners follow the current
            // items and selection.
            holder.bindTags(this.popup.items.get(position).items);
            view = convertView;
        }

        return view;
    }
}
