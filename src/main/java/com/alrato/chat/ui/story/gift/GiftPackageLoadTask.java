/*
 * Builds GiftDialog's gift picker from cached data. doInBackground parses the JSON stored under
 * "GiftPackageBean" in KvCacheTable off the main thread. onPostExecute runs on the main thread: it
 * appends like_gift_list to giftList, inflates one item view per gift into giftContainer and
 * preselects the first gift. Each item view is tagged with its gift id as a Long, which is how
 * GiftItemClickListener and the preselection find it again.
 */
package com.alrato.chat.ui.story.gift;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.model.result.GiftPackageBean;
import com.alrato.chat.model.result.GiftPackageBean.GiftBean;
import com.alrato.chat.storage.KvCacheTable;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.util.CommonUtils;

final class GiftPackageLoadTask extends AsyncTask {
    final GiftDialog dialog;

    GiftPackageLoadTask(GiftDialog gifttdialog) {
        dialog = gifttdialog;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        // If this yields null, onPostExecute leaves the dialog untouched.
        GiftPackageBean giftPackageBean = JSON.parseObject(KvCacheTable.getInstance().getValue("GiftPackageBean"),
                GiftPackageBean.class);
        return giftPackageBean;
    }

    @Override
    protected final void onPostExecute(Object giftData) {
        GiftPackageBean giftRespBean = (GiftPackageBean) giftData;
        // With no package or no list, no items are added and selectedGiftId stays -1, so the send
        // button does nothing.
        if (giftRespBean == null || giftRespBean.like_gift_list == null) {
            return;
        }
        dialog.giftList.addAll(giftRespBean.like_gift_list);
        // Walks the whole giftList. The task runs once from the dialog constructor, so that list
        // holds just the gifts appended above.
        for (int i = 0; i < dialog.giftList.size(); i++) {
            final GiftBean giftBean = dialog.giftList.get(i);
            View alphaView = LayoutInflater.from(dialog.activity).inflate(R.layout.view_item_gift, null);
            // Zero width with weight 1 makes the items share the row equally, each with 5 dp side
            // margins. For example, four gifts each take a quarter of the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(CommonUtils.dpToPx(dialog.activity, 5), 0, CommonUtils.dpToPx(dialog.activity, 5), 0);
            dialog.giftContainer.addView(alphaView, lp);
            // The tag is a Long so that findViewWithTag, which matches by equals, finds it with a
            // boxed long id.
            alphaView.setTag(Long.valueOf(giftBean.id));
            ENetImageView giftImageView = (ENetImageView) alphaView.findViewById(R.id.iv_like_gift);
            TextView prizeText = (TextView) alphaView.findViewById(R.id.tv_like_gift_prize);
            TextView typeText = (TextView) alphaView.findViewById(R.id.tv_gift_type);
            giftImageView.loadUrl(giftBean.icon);
            prizeText.setText(String.valueOf(giftBean.buy_price));
            typeText.setText(giftBean.name);
            alphaView.setOnClickListener(new GiftItemClickListener(dialog, giftBean, alphaView));
        }
        // Highlights the first gift and selects it, so the send button works without the user
        // picking one.
        if (dialog.giftList.size() > 0) {
            View giftView = dialog.contentView
                    .findViewWithTag(Long.valueOf(((GiftBean) dialog.giftList.get(0)).id));
            giftView.setBackgroundResource(R.drawable.bg_rounded_rect_black_boder_yellow);
            dialog.selectedGiftId = ((GiftBean) dialog.giftList.get(0)).id;
            return;
        }
    }
}
