/*
 * Fills the VIP dialog's item rows from the product response cached under the key VipChargeItems.
 * The cache read and JSON parse run in doInBackground. onPostExecute then rebuilds itemContainer
 * on the main thread, using the same layouts and click handler as VipChargeItemsCallback.
 * Whichever of this task and the network reply finishes last decides the rows shown.
 */
package com.alrato.chat.ui.base.dialog;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.model.result.VipChargeItemsResponseBean;
import com.alrato.chat.storage.KvCacheTable;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.util.ELog;

final class CachedItemsLoadTask extends AsyncTask<Void, Void, VipChargeItemsResponseBean> {

    final VipChargeDialog dialog;

    CachedItemsLoadTask(VipChargeDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Returns null when nothing is cached or the stored JSON fails to parse; a parse error is only
     * logged.
     */
    private static VipChargeItemsResponseBean loadCachedItems() {
        String str = KvCacheTable.getInstance().getValue("VipChargeItems");
        if (!TextUtils.isEmpty(str)) {
            try {
                return JSON.parseObject(str, VipChargeItemsResponseBean.class);
            } catch (Exception e) {
                ELog.e(e);
            }
        }
        return null;
    }

    @Override
    protected VipChargeItemsResponseBean doInBackground(Void... params) {
        return loadCachedItems();
    }

    @Override
    protected void onPostExecute(VipChargeItemsResponseBean vipBean) {
        // Null means there is no usable cache, so existing rows are left as they are.
        if (vipBean != null) {
            dialog.itemContainer.removeAllViews();
            for (int i = 0; i < vipBean.data.size(); i++) {
                VipChargeItemsResponseBean.ChargeVipItem item = vipBean.data.get(i);
                // Only the first item gets the highlighted layout.
                int id = i == 0 ? R.layout.vip_vip_item_hot : R.layout.vip_vip_item;
                LayoutInflater inflater = LayoutInflater.from(dialog.activity);
                View layout = inflater.inflate(id, dialog.itemContainer, false);

                dialog.itemContainer.addView(layout);
                // The tag carries the item so that VipItemClickListener can read it back from the
                // clicked view.
                layout.setTag(item);
                layout.setOnClickListener(new VipItemClickListener(dialog));

                ((TextView) layout.findViewById(R.id.tv_item_vip)).setText(String.valueOf(item.diamond_count));
                ((TextView) layout.findViewById(R.id.tv_item_vip_tip)).setText(String.valueOf(item.desc));

                ENetImageView tagView = (ENetImageView) layout.findViewById(R.id.iv_tag);
                // The badge image shows only when ext exists and has a non-empty tag URL;
                // otherwise it is removed from layout.
                if (item.ext != null && !TextUtils.isEmpty(item.ext.tag)) {
                    tagView.loadUrl(item.ext.tag);
                    tagView.setVisibility(View.VISIBLE);
                } else {
                    tagView.setVisibility(View.GONE);
                }
            }
        }
    }
}
