/*
 * Handles the server reply to a message delete request. On status 1000 the message is removed from
 * the adapter, and while SettingsManager says the tip is still due, a success dialog is shown once
 * and the tip is marked as shown. Any other status, or a network error, only shows a toast.
 */
package com.alrato.chat.ui.story;

import com.android.volley.ac;
import com.alrato.chat.R;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.util.CommonUtils;

final class DeleteResponseCallback extends ResponseCallback<RespStatusResultBean> {

    final ConfirmDeleteClickListener owner;

    DeleteResponseCallback(ConfirmDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ac error) {
        CommonUtils.showToast(owner.owner.host.activity, R.string.net_error);
    }

    @Override
    public void onSuccess(RespStatusResultBean response) {
        super.onSuccess(response);
        // Only status 1000 counts as success; the row is dropped from the list before any dialog
        // appears.
        if (response.status == 1000) {
            owner.owner.deleteMessage(owner.message);
            // 是否已经显示过了
            if (SettingsManager.getInstance(owner.owner.context).shouldShowDeleteTip()) {

                // The tip is marked as shown before the dialog is built or shown.
                SettingsManager.getInstance(owner.owner.context).markDeleteTipShown();

                // The dialog is built once and cached on the adapter, so later successful deletes
                // reuse the same instance with the same title, message and button.
                if (owner.owner.successDialog == null) {
                    owner.owner.successDialog = new CustomDialog(owner.owner.host.activity);
                    owner.owner.successDialog.setTitle(R.string.del_message_suc_title);
                    owner.owner.successDialog.setMessageRes(R.string.del_message_suc_message);
                    owner.owner.successDialog.setPositiveButtonRes(R.string.got_it, null);
                }
                owner.owner.successDialog.show();

            }
        } else {
            CommonUtils.showToast(owner.owner.host.activity, R.string.del_msg_fail);
        }

    }

}
