/*
 * Handles the reply to a membership charge. Status 1000 marks the user as VIP with the returned
 * end time, stores the returned diamond count, finishes the unlock and posts two events. Status
 * 4004 records pending action 3 and opens the wallet, other statuses show the server's desc, and a
 * network error shows a generic toast.
 */
package com.alrato.chat.ui.daily;

import com.alrato.chat.R;
import com.alrato.chat.holder.ValueHolder;
import com.alrato.chat.holder.VipChargedEvent;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.VipChargeResultResponseBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.mine.wallet.WalletActivity;
import com.alrato.chat.util.CommonUtils;
import de.greenrobot.event.EventBus;

final class VipChargeCallback extends ResponseCallback {
    final UnlockActivity activity;

    VipChargeCallback(UnlockActivity unlockActivity) {
        this.activity = unlockActivity;
    }

    @Override
    public final void onSuccess(RespStatusResultBean bean) {
        VipChargeResultResponseBean vipChargeResultResponseBean = (VipChargeResultResponseBean) bean;
        super.onSuccess(vipChargeResultResponseBean);
        if (vipChargeResultResponseBean.status == 1000) {
            UserPreferences.getInstance().setVipStatus(1);
            // The VIP status and expiry are written before onUnlockSuccess runs, so anything
            // called after this point reads the new values.
            UserPreferences.getInstance().setVipExpireTime(vipChargeResultResponseBean.data.membership_end_time);
            UserInfoStore.getInstance(this.activity.activity).setLocalTime(vipChargeResultResponseBean.data.curr_diamond_count);
            this.activity.onUnlockSuccess();
            // Both events go on the default EventBus after the unlock has finished.
            EventBus.getDefault().post(new ValueHolder());
            EventBus.getDefault().post(new VipChargedEvent());
        } else if (vipChargeResultResponseBean.status == 4004) {
            // 3 here and 2 in RechargeCallback record which of the two requests hit status 4004.
            this.activity.pendingAction = 3;
            WalletActivity.start(this.activity.activity, 16);
        } else {
            CommonUtils.showToastText(this.activity.activity, vipChargeResultResponseBean.desc);
        }
    }

    @Override
    public final void onError(com.android.volley.ac error) {
        CommonUtils.showToast(this.activity.activity, R.string.net_error);
    }
}
