/*
 * Makes one gift item the selected gift. It clears the highlight from the previously selected
 * item, then records this gift's id and highlights this item. Clicking the item that is already
 * selected changes nothing.
 */
package com.alrato.chat.ui.story.gift;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.model.result.GiftPackageBean.GiftBean;

final class GiftItemClickListener implements View.OnClickListener {
    final GiftDialog owner;
    final GiftBean gb;
    final View v;

    GiftItemClickListener(GiftDialog gifttdialog, GiftBean giftbean, View view) {
        owner = gifttdialog;
        gb = giftbean;
        v = view;
    }

    @Override
    public final void onClick(View view) {
        if (owner.selectedGiftId != gb.id) {
            // 取消之前被选中的
            if (owner.selectedGiftId >= 0) {
                // The boxed selectedGiftId is compared by equals with the Long tags that
                // GiftPackageLoadTask set on each item.
                View unselected_view = owner.contentView.findViewWithTag(owner.selectedGiftId);
                // 变成透明
                if (unselected_view != null) {
                    unselected_view.setBackgroundColor(owner.activity.getResources().getColor(R.color.trans));
                }
            }
            owner.selectedGiftId = gb.id;
            v.setBackgroundResource(R.drawable.bg_rounded_rect_black_boder_yellow);
        }
    }
}
