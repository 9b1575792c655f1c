/*
 * Handles the server reply to liking a comment. Status 1000 stores the returned data as the new
 * like count, shows it, marks the bean as liked and switches the icon. Other statuses and network
 * errors show a toast.
 */
package com.alrato.chat.ui.story.comment;

import com.alrato.chat.R;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.SupportResponseBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;

import com.android.volley.ac;

final class SupportCallback extends ResponseCallback {

    final SupportClickListener parent;

    SupportCallback(SupportClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onError(ac e) {
        CommonUtils.showToast(parent.holder.adapter.context, R.string.net_error);
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        SupportResponseBean result = (SupportResponseBean) response;
        super.onSuccess(result);
        if (result.status == 1000) {
            parent.bean.comment_prise = result.data;
            // Unlike CancelSupportCallback, this shows the count even when it is zero.
            parent.holder.supportView.setText(String.valueOf(parent.bean.comment_prise));

            parent.bean.user_prise = true;
            parent.holder.updateSupportIcon(parent.bean.user_prise);
        } else {
            CommonUtils.showToast(parent.holder.adapter.context, R.string.praise_comment_failed);
        }
    }

}
