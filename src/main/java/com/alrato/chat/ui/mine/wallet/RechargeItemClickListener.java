/*
 * Handles a tap on one recharge row. It sets the checked flag true on the item at the captured
 * position and false on every other item. It then reports the item's id to the adapter's listener,
 * if one is set, and redraws the list.
 */
package com.alrato.chat.ui.mine.wallet;

import android.view.View;

import com.alrato.chat.model.result.CopperRechargeItemBean;

final class RechargeItemClickListener implements View.OnClickListener {
    final RechargeAdapter adapter;
    final int position;
    final CopperRechargeItemBean bean;

    RechargeItemClickListener(RechargeAdapter rechargeAdapter, int itemPosition,
                              CopperRechargeItemBean itemBean) {
        adapter = rechargeAdapter;
        position = itemPosition;
        bean = itemBean;
    }

    @Override
    public final void onClick(View view) {
        int i = adapter.items.size();
        // only the clicked item stays checked
        for (int j = 0; ; ++j) {
            if (j >= i) {
                if (adapter.listener != null) {
                    adapter.listener.onItemSelected(bean.id);
                }

                adapter.notifyDataSetChanged();
                return;
            }
            adapter.items.get(j).isChecked = j == position;
        }
    }
}
