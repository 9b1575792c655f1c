/*
 * Handles the reply to a paid unlock request. Status 1000 finishes the unlock, and 4004 records
 * pending action 2 and opens the wallet. Any other status shows the server's desc, and a network
 * error shows a generic toast.
 */
package com.alrato.chat.ui.daily;

import com.alrato.chat.R;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.ui.mine.wallet.WalletActivity;
import com.alrato.chat.util.CommonUtils;

final class RechargeCallback extends ResponseCallback<RespStatusResultBean> {
    final UnlockActivity activity;

    RechargeCallback(UnlockActivity unlockActivity) {
        this.activity = unlockActivity;
    }

    @Override
    public final void onSuccess(RespStatusResultBean respStatusResultBean) {
        super.onSuccess(respStatusResultBean);
        if (respStatusResultBean.status == 1000) {
            this.activity.onUnlockSuccess();
        } else if (respStatusResultBean.status == 4004) {
            // The activity keeps pendingAction 2 while the wallet opens, and VipChargeCallback
            // stores 3 in the same 4004 case.
            this.activity.pendingAction = 2;
            WalletActivity.start(this.activity.activity, 16);
        } else {
            CommonUtils.showToastText(this.activity.activity, respStatusResultBean.desc);
        }
    }

    @Override
    public final void onError(com.android.volley.ac error) {
        CommonUtils.showToast(this.activity.activity, R.string.net_error);
    }
}
