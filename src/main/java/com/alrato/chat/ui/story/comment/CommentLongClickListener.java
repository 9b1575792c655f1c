/*
 * Offers deletion of a comment on long press, and after deletion removes it from the adapter's
 * data and updates the comment count wherever it is reported. The press is handled only for a
 * logged-in user who wrote the comment or whose id equals the adapter's storyId. The confirm
 * dialog hands off to DeleteConfirmListener, which calls back into deleteComment.
 */
package com.alrato.chat.ui.story.comment;

import android.support.v7.widget.dv;
import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.holder.TimedText;
import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.LoginUtil;

import de.greenrobot.event.EventBus;

final class CommentLongClickListener implements View.OnLongClickListener {

    final CommentViewHolder parent;
    final CommentItemBean bean;
    final int position;

    CommentLongClickListener(CommentViewHolder parent, CommentItemBean bean, int position) {
        this.parent = parent;
        this.bean = bean;
        this.position = position;
    }

    /**
     * Position 0 takes the bean from the hot list; any other position takes it from the common
     * list. When the hot list becomes empty, the whole data set is refreshed instead of one row
     * being removed. replyTargetId is decremented, and the new value goes to the listener and,
     * when a story key is set, to a TimedText EventBus event.
     */
    public final void deleteComment() {
        if (position == 0) {
            parent.adapter.commentResp.data.hot_comment_list.remove(bean);
            if (parent.adapter.commentResp.data.hot_comment_list.size() > 0) {
                parent.adapter.notifyItemRemoved(dv.e(parent.itemView));
            } else {
                parent.adapter.notifyDataSetChanged();
            }
        } else {
            parent.adapter.commentResp.data.common_comment_list.remove(bean);
            parent.adapter.notifyItemRemoved(dv.e(parent.itemView));
        }

        parent.adapter.replyTargetId--;

        parent.adapter.listener.onCommentCountChanged(parent.adapter.replyTargetId);
        if (!TextUtils.isEmpty(parent.adapter.storyKey)) {
            EventBus.getDefault().post(new TimedText(parent.adapter.storyKey, parent.adapter.replyTargetId));
        }

        CommonUtils.showToast(parent.adapter.context, R.string.delete_comment_suc);
    }

    @Override
    public final boolean onLongClick(View v) {


        if (LoginUtil.isLoggedIn(parent.adapter.context)
                && (bean.uid == UserInfoStore.getInstance(parent.adapter.context).getUserIdAsLong()
                || UserInfoStore.getInstance(parent.adapter.activity).getUserIdAsLong() == parent.adapter.storyId)) {
            // Only positions 10 and 11 show the dialog. Any other position returns false, so the
            // long press is not consumed.
            switch (position) {
                case 10:
                case 11:
                    // The dialog is built once per adapter and reused. Only the positive button is
                    // reset on each press, so it deletes this row's bean.
                    if (parent.adapter.dialog == null) {
                        parent.adapter.dialog = new CustomDialog(parent.adapter.activity);
                        parent.adapter.dialog.setMessageRes(R.string.sure_del_this_comment);
                        parent.adapter.dialog.setNegativeButtonRes(R.string.cancel, null);
                    }

                    parent.adapter.dialog.setPositiveButtonRes(R.string.delete, new DeleteConfirmListener(this));
                    parent.adapter.dialog.show();
                    return true;
            }
        }

        return false;
    }

}
