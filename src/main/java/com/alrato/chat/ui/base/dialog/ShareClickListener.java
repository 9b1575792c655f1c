/*
 * Invite-button handler on the VIP result dialog. It opens a share sheet with the charge
 * response's share title, summary and link, then records a click event.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;

import com.alrato.chat.dmp.DmpJson;
import com.alrato.chat.dmp.PeacockEvents;
import com.alrato.chat.model.result.VipChargeResultResponseBean;
import com.alrato.chat.prefs.UserPreferences;

final class ShareClickListener implements View.OnClickListener {

    final VipChargeDialog dialog;
    final VipChargeResultResponseBean.ChargeResponseData responseData;

    ShareClickListener(VipChargeDialog dialog, VipChargeResultResponseBean.ChargeResponseData data) {
        this.dialog = dialog;
        this.responseData = data;
    }

    @Override
    public final void onClick(View view) {
        // The share dialog is created once and kept on the VIP dialog for later taps.
        if (dialog.shareDialog == null) {
            dialog.shareDialog = new ShareDialog(dialog.activity);
        }
        // The title is the user's nickname followed directly by share_title, and the image
        // argument is an empty string.
        dialog.shareDialog.showShare(UserPreferences.getInstance().getNickName() + responseData.share_title,
                responseData.share_summary, "", responseData.share_link);
        PeacockEvents.sendSimpleAdEvent("click", -2, DmpJson.TABLE_MEMBERSHIP);
    }
}
