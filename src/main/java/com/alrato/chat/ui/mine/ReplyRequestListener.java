/*
 * Turns the result of a message-comment request into one boolean for the presenter's view, in the
 * same way as CommentRequestListener: true only for status 1000, false for any other status or a
 * network error.
 */
package com.alrato.chat.ui.mine;

import com.android.volley.ac;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.SendCommendRespBean;
import com.alrato.chat.net.ResponseCallback;

final class ReplyRequestListener extends ResponseCallback {
    final SystemMsgPresenter presenter;

    ReplyRequestListener(SystemMsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onError(ac error) {
        this.presenter.presenterView.onCommentSent(false);
    }


    @Override
    public final void onSuccess(RespStatusResultBean respStatusResultBean ) {
        // Status 1000 is the only code treated as success.
        if (((SendCommendRespBean) respStatusResultBean).status == 1000) {
            this.presenter.presenterView.onCommentSent(true);
        } else {
            this.presenter.presenterView.onCommentSent(false);
        }
    }
}
