/*
 * Handles the network reply for the VIP product list. onSuccess rebuilds the dialog's rows on
 * status 1000, the same way CachedItemsLoadTask does. onResult writes each successful reply to the
 * key-value cache that the task reads. Both methods set needRefresh, which the dialog's next
 * show() uses to decide on a reload.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.ac;
import com.alrato.chat.R;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.VipChargeItemsResponseBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.KvCacheTable;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.util.CommonUtils;

import android.text.TextUtils;

final class VipChargeItemsCallback extends ResponseCallback {

    final VipChargeDialog dialog;

    VipChargeItemsCallback(VipChargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onError(ac error) {
        // The error toast appears only when no rows exist, so a list already filled from the cache
        // stays silent.
        if (dialog.itemContainer.getChildCount() == 0) {
            CommonUtils.showToast(dialog.activity.getApplicationContext(), R.string.net_error);
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        VipChargeItemsResponseBean bean = (VipChargeItemsResponseBean) result;
        super.onSuccess(bean);
        // 1000 is the success status checked here and before caching; any other status keeps the
        // old rows.
        if (bean.status == 1000) {
            dialog.itemContainer.removeAllViews();
            // The first row uses the highlighted layout. Each row's tag holds its item for
            // VipItemClickListener.
            for (int i = 0; i < bean.data.size(); i++) {
                VipChargeItemsResponseBean.ChargeVipItem item = bean.data.get(i);
                int id = i == 0 ? R.layout.vip_vip_item_hot : R.layout.vip_vip_item;
                LayoutInflater inflater = LayoutInflater.from(dialog.activity);
                View layout = inflater.inflate(id, dialog.itemContainer, false);
                dialog.itemContainer.addView(layout);
                layout.setTag(item);
                layout.setOnClickListener(new VipItemClickListener(dialog));

                ((TextView) layout.findViewById(R.id.tv_item_vip)).setText(String.valueOf(item.diamond_count));
                ((TextView) layout.findViewById(R.id.tv_item_vip_tip)).setText(String.valueOf(item.desc));

                ENetImageView tagView = (ENetImageView) layout.findViewById(R.id.iv_tag);
                if (item.ext != null && !TextUtils.isEmpty(item.ext.tag)) {
                    tagView.loadUrl(item.ext.tag);
                    tagView.setVisibility(View.VISIBLE);
                } else {
                    tagView.setVisibility(View.GONE);
                }
            }
            dialog.needRefresh = false;
        } else {
            if (dialog.itemContainer.getChildCount() == 0) {
                CommonUtils.showToast(dialog.activity, R.string.data_error);
            }
            // A non-success status marks the list for a reload on the next show.
            dialog.needRefresh = true;
        }
    }

    @Override
    public final void onResult(RespStatusResultBean result) {
        VipChargeItemsResponseBean bean = (VipChargeItemsResponseBean) result;
        super.onResult(bean);

        if (bean.status == 1000) {
            // Serialized with fastjson so CachedItemsLoadTask can parse it back into the same
            // class.
            KvCacheTable.getInstance().saveKeyValue("VipChargeItems", JSON.toJSON(bean).toString());
        }
        dialog.needRefresh = true;
    }
}
