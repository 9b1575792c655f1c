/*
 * Handles a tap on one VIP item row, reading the item from the view tag set when the rows were
 * built.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.dmp.DmpJson;
import com.alrato.chat.dmp.PeacockEvents;
import com.alrato.chat.model.result.VipChargeItemsResponseBean;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.mine.wallet.WalletActivity;
import com.alrato.chat.util.CommonUtils;

final class VipItemClickListener implements View.OnClickListener {

    final VipChargeDialog dialog;

    VipItemClickListener(VipChargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        VipChargeItemsResponseBean.ChargeVipItem item = (VipChargeItemsResponseBean.ChargeVipItem) view.getTag();
        // For example, a balance of 200 against a 300 item keeps the item in selectedItem, shows a
        // toast and opens the wallet so refreshBalance can resume the purchase. At 300 or more,
        // the purchase starts at once and a click event with the item id is logged.
        if (UserInfoStore.getInstance(dialog.activity).getLocalTime() < item.diamond_count) {
            dialog.selectedItem = item;
            CommonUtils.showToast(dialog.activity, R.string.money_not_enough);
            WalletActivity.start(dialog.activity, 111);
        } else {
            dialog.selectedItem = item;
            dialog.purchase(item);
            PeacockEvents.sendSimpleAdEvent("click", (int) item.id, DmpJson.TABLE_MEMBERSHIP);
        }
    }
}
