/*
 * Reacts to template callbacks from the offline story screen by writing directly into fields of
 * the OfflineGroundActivity it holds. A reset sets the background image to the trans drawable and
 * blanks both stored background values, and applying a template copies its title. The message
 * callback appends the message, adds to the running word count, refreshes the screen state,
 * scrolls down, and shows a guide bubble the first time.
 */
package com.alrato.chat.ui.offline;

import android.support.v7.widget.RecyclerView;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.result.StoryTemplateRespBean;
import com.alrato.chat.storage.GuidePreferences;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

final class ActivityMessageListener implements TemplateCallback {

    ActivityMessageListener(OfflineGroundActivity offlinegroundactivity) {
        activity = offlinegroundactivity;
    }

    @Override
    public final void onReset() {
        activity.backgroundImage.setImageResource(R.drawable.trans);
        activity.offlineStory.background_localPath = "";
        activity.offlineStory.background = "";
    }

    @Override
    public final void onMessageRemoved(OfflineMsgBean.OfflineMessage offlinemessage) {
        activity.offlineMessages.messageList.add(offlinemessage);
        if (offlinemessage.msgType == MsgTypeEnum.text) {
            // Only text messages count toward wordSum, measured in characters; WordCountTracker
            // subtracts the same text.length() on removal, so both sides must measure the same
            // way.
            activity.offlineMessages.wordSum = activity.offlineMessages.wordSum + (long)offlinemessage.text.length();
        }
        activity.updateSummary();
        activity.updateNextButton();
        // The message was just added at the end of the list, so size minus one is its index.
        activity.messageAdapter.notifyItemInserted(-1 + activity.offlineMessages.messageList.size());
        // Scrolling is posted to the handler, so it runs on a later pass of the message queue,
        // after this callback returns.
        activity.getHandler().post(new ScrollToBottomTask(this));
        // The check and the mark run together, so the guide shows at most once per stored flag.
        if (GuidePreferences.getInstance(activity.activity).shouldShowGuide("Has_Offline_Msg_Guide_Show")) {
            GuidePreferences.getInstance(activity.activity).markGuideShown("Has_Offline_Msg_Guide_Show");
            activity.inputController.hideActionPanel();
            RecyclerView recyclerview = activity.messageList;
            ShowBubbleTask showbubbletask = new ShowBubbleTask(this);
            // Image messages wait 700 ms instead of 300 ms before the bubble is shown.
            long delay = 300L;
            if (offlinemessage.msgImage != null) {
                delay = 700L;
            }
            recyclerview.postDelayed(showbubbletask, delay);
        }
        activity.handler7.sendEmptyMessage(100);
    }

    @Override
    public final void onTemplateApplied(StoryTemplateRespBean.StoryTemplateItem storytemplate) {
        activity.titleView.setText(storytemplate.title);
    }

    final OfflineGroundActivity activity;
}
