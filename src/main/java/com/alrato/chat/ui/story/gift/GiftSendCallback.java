/*
 * Handles the server's reply to a gift sent from GiftDialog. Status 1000 stores the returned
 * diamond and bean counts in UserInfoStore through setLocalTime and setServerTime, then shows the
 * new diamond count in the wallet text. Status 4004 shows the not-enough-money toast, and any
 * other status shows a send failure toast and logs the response. A network error shows a network
 * error toast. The dialog stays open in every case.
 */
package com.alrato.chat.ui.story.gift;

import com.android.volley.ac;
import com.alrato.chat.R;
import com.alrato.chat.model.result.GiftSendResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

final class GiftSendCallback extends ResponseCallback {
    final GiftDialog dialog;

    GiftSendCallback(GiftDialog gifttdialog) {
        dialog = gifttdialog;
    }

    @Override
    public final void onError(ac error) {
        CommonUtils.showToast(dialog.activity, R.string.net_error);
        ELog.e("发送礼物失败");
    }

    @Override
    public final void onSuccess(RespStatusResultBean obj) {
        GiftSendResponseBean response = (GiftSendResponseBean) obj;
        // The superclass handling runs after the cast and before the status is checked.
        super.onSuccess(obj);
        if (response.status == 1000) {
            ELog.e("发送礼物成功");
            // 更新钻石
            UserInfoStore.getInstance(dialog.activity).setLocalTime(response.data.curr_diamond_count);
            UserInfoStore.getInstance(dialog.activity).setServerTime(response.data.curr_bean_count);
            dialog.walletText.setText(String.valueOf(UserInfoStore.getInstance(dialog.activity).getLocalTime()));
        } else if (response.status == 4004) { // 钻石不够
            CommonUtils.showToast(dialog.activity, R.string.money_not_enough);
        } else {
            CommonUtils.showToast(dialog.activity, R.string.send_gif_failed);
            ELog.e("发送礼物失败" + response.toString());
        }
    }
}
