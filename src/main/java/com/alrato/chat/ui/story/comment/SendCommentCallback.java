/*
 * Applies the server's answer to one comment that was added optimistically. A network error or a
 * status other than 1000 sets the bean's id to -1, and a network error also shows a toast. Status
 * 1000 copies the server's id, body and type into the bean. Each outcome finds the bean in
 * common_comment_list and posts a HotCommentRefreshTask for its index.
 */
package com.alrato.chat.ui.story.comment;

import com.alrato.chat.R;
import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.SendCommendRespBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

final class SendCommentCallback extends ResponseCallback {

    final CommentPanel outer;
    final CommentItemBean bean;

    SendCommentCallback(CommentPanel outer, CommentItemBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public final void onError(com.android.volley.ac error) {
        bean.id = -1;
        CommonUtils.showToast(outer.activity, R.string.net_error);
        int index = -1;
        // The search is by identity, because several unsent beans can share id 0 or -1; a bean no
        // longer in the list is only logged.
        for (int i = 0; i < outer.commentResp.data.common_comment_list.size(); i++) {
            if (bean == outer.commentResp.data.common_comment_list.get(i)) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            outer.recyclerView.post(new HotCommentRefreshTask(outer, index));
        } else
            ELog.e("未找到指定评论");
    }

    @Override
    public final void onSuccess(RespStatusResultBean baseRespBean) {
        SendCommendRespBean resp = (SendCommendRespBean) baseRespBean;
        super.onSuccess(resp);
        if (resp.status == 1000) {
            bean.id = resp.data.id;
            // The server's body and type replace the local ones, so the row shows what was stored.
            bean.msg_body = resp.data.msg_body;
            bean.msg_type = resp.data.msg_type;
            bean.ground_id = outer.groundId;

            int index = -1;
            for (int i = 0; i < outer.commentResp.data.common_comment_list.size(); i++) {
                if (bean == outer.commentResp.data.common_comment_list.get(i)) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                outer.recyclerView.post(new HotCommentRefreshTask(outer, index));
            } else
                ELog.e("未找到指定评论");
        } else {
            bean.id = -1;

            int index = -1;
            for (int i = 0; i < outer.commentResp.data.common_comment_list.size(); i++) {
                if (bean == outer.commentResp.data.common_comment_list.get(i)) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                outer.recyclerView.post(new HotCommentRefreshTask(outer, index));
            } else
                ELog.e("未找到指定评论");
        }
    }
}
