/*
 * Click handler for a system-message avatar. It opens the people card of the message's sender,
 * using the holder's activity and the sender uid from the bean.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.model.result.SystemMsgRespBean;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;

final class AvatarClickListener implements View.OnClickListener {
    final SystemMsgViewHolder holder;

    final SystemMsgRespBean.SystemMsgBean bean;

    AvatarClickListener(SystemMsgViewHolder holder, SystemMsgRespBean.SystemMsgBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        // Device users get no card, so the click does nothing for them.
        if (!this.bean.use_info.device_user) {
            PeopleCardActivity.start(this.holder.activity, this.bean.use_info.uid);
        }
    }
}
