/*
 * Handles the server reply to sending a comment by updating the local CommentItemBean in place
 * before the activity refreshes it.
 */
package com.alrato.chat.ui.story.comment;

import com.alrato.chat.R;
import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.SendCommendRespBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;

/**
 * The comment's row is always refreshed through scrollToComment; id -1 marks a failed send.
 */
final class SendCommentCallback2 extends ResponseCallback {
    final CommentActivity activity;
    final CommentItemBean comment;

    SendCommentCallback2(CommentActivity activity, CommentItemBean comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        SendCommendRespBean resp = (SendCommendRespBean) response;
        // The base callback gets the response before the status is checked.
        super.onSuccess(resp);

        // On status 1000, the server's id, body and type replace the local values, and the
        // activity's groundId is attached.
        if (resp.status == 1000) {
            comment.id = resp.data.id;
            comment.msg_body = resp.data.msg_body;
            comment.msg_type = resp.data.msg_type;
            comment.ground_id = activity.groundId;
            activity.scrollToComment(comment);
        } else {
            comment.id = -1;
            activity.scrollToComment(comment);
        }
    }

    @Override
    public final void onError(com.android.volley.ac error) {
        comment.id = -1;
        // Network errors also show a toast; a status other than 1000 does not.
        CommonUtils.showToast(activity.activity, R.string.net_error);
        activity.scrollToComment(comment);
    }
}
