/*
 * Handles the server reply to withdrawing a like on a comment. Status 1000 updates the bean's like
 * count and flag, then refreshes the like label and icon of the same row. Any other status, or a
 * network error, shows a toast.
 */
package com.alrato.chat.ui.story.comment;

import com.alrato.chat.R;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.SupportResponseBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;

import com.android.volley.ac;

final class CancelSupportCallback extends ResponseCallback {

    final SupportClickListener parent;

    CancelSupportCallback(SupportClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onError(ac e) {
        CommonUtils.showToast(parent.holder.adapter.context,R.string.net_error);
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        SupportResponseBean result = (SupportResponseBean) response;
        super.onSuccess(result);
        if (result.status == 1000) {
            // The server's data field is taken as the new total. Zero or less leaves the label
            // blank instead of showing 0.
            parent.bean.comment_prise = result.data;
            if (parent.bean.comment_prise > 0) {
                parent.holder.supportView.setText(String.valueOf(parent.bean.comment_prise));
            } else {
                parent.holder.supportView.setText("");
            }


            parent.bean.user_prise = false;
            parent.holder.updateSupportIcon(parent.bean.user_prise);
        } else {
            CommonUtils.showToast(parent.holder.adapter.context, R.string.cancel_praise_fail);
        }
    }

}
