/*
 * Row-tap handler for ChoiceDialog that makes the tapped item the only chosen one.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;
import android.widget.AdapterView;

final class ChoiceItemClickListener implements AdapterView.OnItemClickListener {

    final ChoiceDialog dialog;

    ChoiceItemClickListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
                                  int position, long id) {
        // 单选：仅当点击未选中的项时切换选中状态
        if (!dialog.items.get(position).isChosed) {
            // For example, tapping row 2 of four sets the flags to false, false, true, false.
            // Tapping a row that is already chosen changes nothing and skips the refresh.
            for (int i = 0; i < dialog.items.size(); i++) {
                dialog.items.get(i).isChosed = i == position;
            }
            dialog.adapter.notifyDataSetChanged();
        }
    }
}
