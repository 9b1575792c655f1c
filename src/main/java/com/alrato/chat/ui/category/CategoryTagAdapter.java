/*
 * Feeds the tags in the dialog's categoryData to the grid, one cell per tag. It reuses cell views
 * through a CategoryTagViewHolder stored as each view's tag.
 */
package com.alrato.chat.ui.category;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.ui.base.image.ENetImageView;

/**
 * Adapter for the category tag grid view.
 */
final class CategoryTagAdapter extends BaseAdapter {
    private final CategoryDialog dialog;

    CategoryTagAdapter(CategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // Rows are counted only when status is 1000 and data is present, so an unloaded or failed
        // response shows an empty grid. getView indexes data only for positions below this count.
        if (dialog.categoryData.status == 1000 && dialog.categoryData.data != null) {
            return dialog.categoryData.data.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the tag; callers read the tag from categoryData.data, as
        // CategoryItemClickListener does.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryTagViewHolder holder;
        // A recycled view already carries its holder as its tag, so inflation and view lookups
        // happen only for new cells.
        if (convertView != null) {
            holder = (CategoryTagViewHolder) convertView.getTag();
        } else {
            holder = new CategoryTagViewHolder(dialog);
            View view = LayoutInflater.from(dialog.activity)
                    .inflate(R.layout.adapter_category_view, parent, false);
            holder.iconView = (ENetImageView) view.findViewById(R.id.iv_category);
            holder.titleView = (TextView) view.findViewById(R.id.tv_category);
            holder.hintView = (TextView) view.findViewById(R.id.tv_hint);
            view.setTag(holder);
            convertView = view;
        }

        StoryTagBean tagData = dialog.categoryData.data.get(position);
        // Visibility is set in both branches because a recycled cell may still show the previous
        // tag's hint.
        if (!TextUtils.isEmpty(tagData.desc)) {
            holder.hintView.setVisibility(View.VISIBLE);
            holder.hintView.setText(tagData.desc);
        } else {
            holder.hintView.setVisibility(View.GONE);
        }

        holder.titleView.setText(tagData.name);
        holder.iconView.loadAvatar(dialog.activity, tagData.image);
        return convertView;
    }
}
