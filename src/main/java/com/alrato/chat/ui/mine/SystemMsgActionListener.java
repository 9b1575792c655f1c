/*
 * Carries out list actions for the system message screen: it removes a deleted row from the shown
 * data and opens the comment input for a reply.
 */
package com.alrato.chat.ui.mine;

import android.view.View;
import com.alrato.chat.model.result.SystemMsgRespBean;

final class SystemMsgActionListener implements SystemMsgCallback {
    final SystemMsgActivity activity;

    SystemMsgActionListener(SystemMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemDeleted(int index) {
        this.activity.msgResponse.data.remove(index);
        this.activity.adapter.notifyItemRemoved(index);
        // When the last row is deleted, the screen loads its data again instead of staying empty.
        if (this.activity.msgResponse.data.size() == 0) {
            this.activity.loadData();
        }
    }

    @Override
    public final void onReplyRequested(SystemMsgRespBean.SystemMsgBean systemMsgBean) {
        // selectedMsg records which message the reply goes to.
        this.activity.commentInputLayout.setVisibility(View.VISIBLE);
        this.activity.selectedMsg = systemMsgBean;
        this.activity.commentEdit.requestFocus();
        this.activity.commentEdit.requestFocusFromTouch();
        SystemMsgActivity.showKeyboard(this.activity);
    }
}
