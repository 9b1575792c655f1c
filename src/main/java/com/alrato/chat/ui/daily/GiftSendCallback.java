/*
 * Handles the server reply to sending a gift to receiverId from ReviewActivity. On status 1000 it
 * stores the returned diamond count through setLocalTime and the bean count through setServerTime.
 * If the receiver is someone other than the logged-in user, it records a reward in KvCacheTable
 * and passes the result to showRewardHint; otherwise it only shows a success toast. Status 4004
 * opens the insufficient-balance dialog, and other statuses or a null response show a failure
 * toast.
 */
package com.alrato.chat.ui.daily;

import com.alrato.chat.R;
import com.alrato.chat.model.result.GiftSendResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.KvCacheTable;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.daily.viewholder.DailyStoryViewHolder;
import com.alrato.chat.util.CommonUtils;

final class GiftSendCallback extends ResponseCallback {
    final ReviewActivity reviewActivity;
    final long receiverId;

    GiftSendCallback(ReviewActivity activity, long receiverId) {
        super();
        this.reviewActivity = activity;
        this.receiverId = receiverId;
    }

    @Override
    public final void onError(com.android.volley.ac error) {
        CommonUtils.showToast(reviewActivity.activity, R.string.net_error);
    }


    @Override
    public final void onSuccess(RespStatusResultBean respStatusResultBean) {
        // The callback is raw, so the reply arrives as RespStatusResultBean and is cast; the
        // request must have been parsed into GiftSendResponseBean.
        GiftSendResponseBean response = (GiftSendResponseBean) respStatusResultBean;
        if (response == null) {
            CommonUtils.showToast(reviewActivity.activity, R.string.net_error);
        } else if (response.status == 1000) {
            // The stored diamond count is the value UnlockActivity later shows as the wallet
            // balance through getLocalTime.
            UserInfoStore.getInstance(reviewActivity.activity).setLocalTime(response.data.curr_diamond_count);
            UserInfoStore.getInstance(reviewActivity.activity).setServerTime(response.data.curr_bean_count);
            // Compares the user id string with receiverId as a decimal string, e.g. receiver 42
            // against "42"; a match means the gift was to oneself, and no reward record is added.
            if (!UserInfoStore.getInstance(reviewActivity.activity).getUserId().equals(String.valueOf(receiverId))) {
                // The boolean from addRewardRecord is passed straight to showRewardHint.
                boolean isGiftDone = KvCacheTable.getInstance().addRewardRecord(String.valueOf(receiverId));
                reviewActivity.showRewardHint(isGiftDone);
            } else {
                CommonUtils.showToastText(reviewActivity.activity, "打赏成功");
            }

        } else if (response.status == 4004) {
            DailyStoryViewHolder.showInsufficientBalanceDialog(reviewActivity.activity);
        } else {
            CommonUtils.showToastText(reviewActivity.activity, "打赏失败");
        }

    }
}
