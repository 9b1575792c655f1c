/*
 * Handles the reply to a gift sent from the reward button, and dismisses the loading dialog shown
 * before the request on both the error and success paths. With status 1000 it stores the returned
 * diamond and bean counts through setLocalTime and setServerTime and reloads the reward records.
 * It then shows the RewardHintDialog through showGiftDialog, or a plain success toast when the
 * story is one's own. Status 4004 opens the low-balance dialog, and any other status shows a
 * failure toast.
 */
package com.alrato.chat.ui.daily.viewholder;

import com.android.volley.ac;
import com.alrato.chat.R;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.model.result.GiftSendResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.storage.KvCacheTable;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.util.CommonUtils;

final class RewardSendCallback extends ResponseCallback {
    final DailyStoryViewHolder holder;
    final long userId;

    RewardSendCallback(final DailyStoryViewHolder viewHolder, final long userId) {
        this.holder = viewHolder;
        this.userId = userId;
    }

    @Override
    public final void onError(ac error) {
        holder.loadingDialog.dismiss();
        CommonUtils.showToast(holder.activity, R.string.net_error);
    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        final GiftSendResponseBean bean = (GiftSendResponseBean) result;
        holder.loadingDialog.dismiss();
        if (bean == null) {
            CommonUtils.showToast(holder.activity, R.string.net_error);
        } else {
            if (bean.status == 1000) {
                UserInfoStore.getInstance(holder.activity).setLocalTime(bean.data.curr_diamond_count);
                UserInfoStore.getInstance(holder.activity).setServerTime(bean.data.curr_bean_count);
                holder.loadRewardRecords();
                // userId is the story owner's id; the result of addRewardRecord becomes
                // showGiftDialog's hasReward, and a true value drops the follow prompt.
                if (!UserInfoStore.getInstance(holder.activity).getUserId().equals(String.valueOf(userId))) {
                    holder.showGiftDialog(KvCacheTable.getInstance().addRewardRecord(String.valueOf(userId)));
                } else {
                    CommonUtils.showToastText(holder.activity, "打赏成功");
                }
            } else if (bean.status == 4004) {
                DailyStoryViewHolder.showInsufficientBalanceDialog(holder.activity);
            } else {
                CommonUtils.showToastText(holder.activity, "打赏失败");
            }
        }
    }
}
