/*
 * List adapter that reads rows directly from ChoiceDialog's items list, so that list must be set
 * before the adapter is attached. Edits to the list only appear after notifyDataSetChanged. Each
 * row shows an item's title and a checkbox that mirrors its isChosed flag.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.CommonChoseBean;

final class ChoiceAdapter extends BaseAdapter {

    /**
     * Holds the holder of the row bound most recently; it is reassigned on every getView call.
     */
    ChoiceViewHolder holder;
    final ChoiceDialog dialog;

    ChoiceAdapter(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final int getCount() {
        return dialog.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return dialog.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        CommonChoseBean bean = dialog.items.get(position);
        // New rows get a holder stored in the view tag, and recycled rows reuse it to skip the
        // view lookups.
        if (view == null) {
            view = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_chose_common_item, null);
            holder = new ChoiceViewHolder(dialog);

            holder.titleView = (TextView) view.findViewById(R.id.tv_chose_name);
            holder.checkBox  = (CheckBox) view.findViewById(R.id.ckb);
            view.setTag(holder);
        } else {
            holder = (ChoiceViewHolder) view.getTag();
        }
        holder.titleView.setText(bean.title);
        holder.checkBox.setChecked(bean.isChosed);
        return view;
    }
}
