/*
 * Shows the first-use guide popup next to the newest message row; ActivityMessageListener
 * schedules it after a delay.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.ui.popup.OfflineMessageGuide;

final class ShowBubbleTask implements Runnable {
    ShowBubbleTask(ActivityMessageListener owner){this.owner = owner;}
    final ActivityMessageListener owner;

    @Override
    public final void run()
    {
        OfflineMessageGuide offlinemessageguide;
        OfflineMsgBean.OfflineMessage offlinemessage;
        offlinemessageguide = new OfflineMessageGuide(owner.activity.activity);
        // The view comes from layoutManager.b with the last index from the item count of the
        // list's b(). The message is the last entry of messageList, and its role is looked up by
        // roleIndex.
        View view = owner.activity.layoutManager.b(owner.activity.messageList.b().getItemCount() - 1);
        offlinemessage = owner.activity.offlineMessages.messageList.get(-1 + owner.activity.offlineMessages.messageList.size());
        offlinemessageguide.show(view, offlinemessage, owner.activity.offlineMessages.getRoleInfo(offlinemessage.roleIndex));
    }
}
