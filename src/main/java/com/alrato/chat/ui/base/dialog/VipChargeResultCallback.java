/*
 * Handles the purchase reply for VipChargeDialog.purchase. Both paths dismiss the loading dialog,
 * so purchase must have created it first. On status 1000 it stores the new VIP status, expiry and
 * balance, shows the result dialog, closes the charge dialog and tells the listener whether this
 * was an activation or a renewal. Any other status only shows a failure toast.
 */
package com.alrato.chat.ui.base.dialog;

import com.android.volley.ac;
import com.alrato.chat.R;
import com.alrato.chat.dmp.DmpJson;
import com.alrato.chat.dmp.PeacockEvents;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.VipChargeResultResponseBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.util.CommonUtils;

final class VipChargeResultCallback extends ResponseCallback {

    final VipChargeDialog dialog;

    VipChargeResultCallback(VipChargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onError(ac error) {
        dialog.loadingDialog.dismiss();
        CommonUtils.showToast(dialog.activity, R.string.net_error);
    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        VipChargeResultResponseBean bean = (VipChargeResultResponseBean) result;
        super.onSuccess(bean);
        dialog.loadingDialog.dismiss();
        if (bean.status == 1000) {
            // Read before it is overwritten, so the branch below sees the old value: 0 means a
            // first activation, and any other value means a renewal.
            int oldStatus = UserPreferences.getInstance().getVipStatus();
            UserPreferences.getInstance().setVipStatus(1);
            UserPreferences.getInstance().setVipExpireTime(bean.data.membership_end_time);
            UserInfoStore.getInstance(dialog.activity).setLocalTime(bean.data.curr_diamond_count);
            dialog.balanceView.setText(String.valueOf(UserInfoStore.getInstance(dialog.activity).getLocalTime()));

            // The result dialog and its invite listener are built once and reused; bindChargeData
            // updates the shown data on every success.
            if (dialog.resultDialog == null) {
                dialog.resultDialog = new VipChargeResultDialog(dialog.activity);
                dialog.resultDialog.setInviteClickListener(new ShareClickListener(dialog, bean.data));
            }
            dialog.resultDialog.bindChargeData(bean.data);
            dialog.resultDialog.show();
            PeacockEvents.sendSimpleAdEvent("page_view", -201, DmpJson.TABLE_MEMBERSHIP);

            // The charge dialog closes after the result dialog appears, so the listener and toast
            // run with it already dismissed.
            dialog.dismiss();
            if (oldStatus == 0) {
                if (dialog.chargeListener != null) {
                    dialog.chargeListener.onChargeSuccess();
                }
                CommonUtils.showToast(dialog.activity, R.string.charge_vip_success);
            } else {
                if (dialog.chargeListener != null) {
                    dialog.chargeListener.onRenewSuccess();
                }
                CommonUtils.showToast(dialog.activity, R.string.renew_vip_success);
            }
        } else {
            CommonUtils.showToast(dialog.activity, R.string.charge_vip_fail);
        }
    }

    @Override
    public final void onResult(RespStatusResultBean result) {
        super.onResult((VipChargeResultResponseBean) result);
    }
}
