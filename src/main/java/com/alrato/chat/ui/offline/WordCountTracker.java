/*
 * Keeps OfflineGroundActivity's wordSum in step when messages are removed or edited, and refreshes
 * the summary after each change.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.model.OfflineMsgBean;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

final class WordCountTracker implements MessageAdapterListener {

    WordCountTracker(OfflineGroundActivity offlinegroundactivity)
    {
        activity = offlinegroundactivity;
    }

    @Override
    public final void onMessageRemoved(OfflineMsgBean.OfflineMessage offlinemessage)
    {
        activity.updateNextButton();
        if (offlinemessage.msgType == MsgTypeEnum.text)
        {
            OfflineMsgBean offlinemsgbean = activity.offlineMessages;
            // Only text messages are subtracted, matching the addition in ActivityMessageListener;
            // removing a 12-character text lowers wordSum by 12.
            offlinemsgbean.wordSum = offlinemsgbean.wordSum - (long)offlinemessage.text.length();
        }
        activity.updateSummary();
    }

    @Override
    public final void onEdited(String oldText, String newText)
    {
        OfflineMsgBean offlinemsgbean = activity.offlineMessages;
        // An edit adds the length difference: replacing 10 characters with 15 adds 5, and
        // shortening the text gives a negative change.
        offlinemsgbean.wordSum = offlinemsgbean.wordSum + (long)(newText.length() - oldText.length());
        activity.updateSummary();
    }

    final OfflineGroundActivity activity;
}
