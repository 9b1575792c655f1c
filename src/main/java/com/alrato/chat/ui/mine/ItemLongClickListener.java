/*
 * Long-press handler that asks for confirmation before deleting a system message.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.model.result.SystemMsgRespBean;
import com.alrato.chat.ui.base.dialog.CustomDialog;

final class ItemLongClickListener implements View.OnLongClickListener {
    final SystemMsgViewHolder holder;

    final SystemMsgRespBean.SystemMsgBean bean;

    ItemLongClickListener(SystemMsgViewHolder holder, SystemMsgRespBean.SystemMsgBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The dialog is built once per holder and reused. Only the positive button is set again on
        // each press, so OK deletes the message bound now, not the one from the first press.
        if (this.holder.dialog == null) {
            this.holder.dialog = new CustomDialog(this.holder.activity);
            this.holder.dialog.setMessage("确定删除这条消息吗？");
            this.holder.dialog.setNegativeButtonRes(R.string.cancel, null);
        }
        this.holder.dialog.setPositiveButtonRes(R.string.ok, new DeleteClickListener(this.holder, this.bean));
        this.holder.dialog.show();
        // Returning true consumes the long press, so the normal click that opens the link does not
        // also fire.
        return true;
    }
}
