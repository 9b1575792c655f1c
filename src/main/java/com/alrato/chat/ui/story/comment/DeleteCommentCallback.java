/*
 * Handles the server reply to deleting a comment. Status 1000 removes the row through the
 * long-click listener's deleteComment; other statuses and network errors show a toast. The context
 * is reached through DeleteConfirmListener, then CommentLongClickListener, then CommentViewHolder
 * and its adapter.
 */
package com.alrato.chat.ui.story.comment;

import com.alrato.chat.R;
import com.alrato.chat.model.result.CommonResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;

import com.android.volley.ac;

final class DeleteCommentCallback extends ResponseCallback {

    final DeleteConfirmListener parent;

    DeleteCommentCallback(DeleteConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onError(ac e) {
        CommonUtils.showToast(parent.parent.parent.adapter.context, R.string.net_error);
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        CommonResponseBean result = (CommonResponseBean) response;
        super.onSuccess(result);
        if (result.status == 1000) {
            parent.parent.deleteComment();
        } else {
            CommonUtils.showToast(parent.parent.parent.adapter.context, R.string.delete_comment_failed);
        }
    }

}
