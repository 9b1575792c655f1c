/*
 * Loads a saved offline draft for OfflineGroundActivity off the UI thread and then builds the
 * editor around it. doInBackground fills the activity's offlineStory and offlineMessages in place
 * through OfflineStoryUtils.loadDraft and recounts the word total when none was stored.
 * onPostExecute either closes the screen on failure, or normalises the lists, puts the fixed role
 * at index 0, creates the uploader and sets up the input panel, message list and next button. The
 * activity's fields are the shared state, so onPostExecute relies on doInBackground having filled
 * them.
 */
package com.alrato.chat.ui.offline;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.Iterator;

final class OfflineStoryLoadTask extends AsyncTask
{
    final OfflineGroundActivity activity;

    OfflineStoryLoadTask(OfflineGroundActivity offlinegroundactivity)
    {
        super();
        activity = offlinegroundactivity;
    }

    protected final Object doInBackground(Object aobj[])
    {
        // loadDraft copies into the activity's existing beans instead of returning new ones, so
        // the fields the UI reads later are filled here.
        boolean flag = OfflineStoryUtils.loadDraft(activity.dataId, activity.offlineStory, activity.offlineMessages);
        if (flag)
        {
            OfflineMsgBean offlinemsgbean = activity.offlineMessages;
            // The count is recomputed only when no positive value was stored and there is at least
            // one message; otherwise the saved value is kept and only logged.
            if (offlinemsgbean.wordSum <= 0L && offlinemsgbean.messageList != null && offlinemsgbean.messageList.size() > 0)
            {
                long l = 0L;
                Iterator iterator = offlinemsgbean.messageList.iterator();
                do
                {
                    if (!iterator.hasNext())
                        break;
                    OfflineMsgBean.OfflineMessage offlinemessage = (OfflineMsgBean.OfflineMessage)iterator.next();
                    // Only text messages count, each adding its character length, and a null text
                    // adds 0; two texts "abc" and "de" plus an image give 5.
                    if (offlinemessage.msgType == MsgTypeEnum.text)
                        l += offlinemessage.text == null ? 0 : offlinemessage.text.length();
                } while (true);
                offlinemsgbean.wordSum = l;
                ELog.d((new StringBuilder("\u672c\u6b21\u7edf\u8ba1\u7684\u5b57\u6570\u662f")).append(offlinemsgbean.wordSum).toString());
            } else
            {
                ELog.d((new StringBuilder("\u4e0a\u6b21\u7edf\u8ba1\u7684\u5b57\u6570\u662f")).append(offlinemsgbean.wordSum).toString());
            }
        }
        return Boolean.valueOf(flag);
    }

    protected final void onPostExecute(Object obj)
    {
        Boolean boolean1 = (Boolean)obj;
        super.onPostExecute(boolean1);
        // On a failed load the loading view shows an error, a toast appears and the activity
        // finishes, so none of the setup below runs.
        if (!boolean1.booleanValue())
        {
            activity.loadingView.showError();
            CommonUtils.showToast(activity.activity, R.string.data_error);
            activity.activity.finish();
            return;
        }
        if (!TextUtils.isEmpty(activity.offlineStory.title))
        {
            activity.titleView.setText(activity.offlineStory.title);
        } else
        {
            activity.titleView.setText(R.string.new_story);
        }
        // Parsed drafts may lack these lists; empty ones here let the code below and the editor
        // add and iterate without null checks.
        if (activity.offlineMessages.messageList == null)
            activity.offlineMessages.messageList = new ArrayList();
        if (activity.offlineMessages.deletedRoleList == null)
            activity.offlineMessages.deletedRoleList = new ArrayList();
        if (activity.offlineMessages.roleList == null)
            activity.offlineMessages.roleList = new ArrayList();
        // the narrator role always sits at index 0
        if (activity.offlineMessages.roleList.size() == 0 || !activity.offlineMessages.roleList.get(0).name.equals("\u65c1\u767d"))
        {
            // The inserted role has position 0, colour number 0 and empty id, avatar, path and
            // colour, and max_host_role_color_no is reset to 0 with it.
            OfflineRoleBean offlineroleBean = new OfflineRoleBean();
            offlineroleBean.name = "\u65c1\u767d";
            offlineroleBean.id = "";
            offlineroleBean.main_flag = false;
            offlineroleBean.localPath = "";
            offlineroleBean.avatar = "";
            offlineroleBean.color_no = 0;
            offlineroleBean.rolePosition = 0;
            offlineroleBean.color = "";
            activity.offlineMessages.max_host_role_color_no = 0;
            activity.offlineMessages.roleList.add(0, offlineroleBean);
        }
        activity.loadingView.showHidden();
        // The uploader is created after the lists are normalised, so it gets non-null lists with
        // the fixed role at index 0.
        activity.audioPlayer = new OfflineStoryUploader(activity.activity, activity.offlineStory, activity.offlineMessages);
        activity.initInputPanel();
        activity.initMessageList();
        activity.updateSummary();
        // A positive storyId sends uploader events to PublishCallback and labels the button
        // publish; otherwise the button reads next step and templates are fetched.
        if (activity.offlineStory.storyId > 0L)
        {
            activity.nextButton.setText(R.string.publish);
            activity.audioPlayer.setListener(new PublishCallback(this));
        } else
        {
            activity.nextButton.setText(R.string.next_step);
            activity.audioPlayer.fetchTemplates();
        }
        // The initial tag is added only on the first init and only when one was supplied, creating
        // the tag list if needed.
        if (activity.firstInit && activity.initialTag != null)
        {
            if (activity.offlineStory.tags == null)
                activity.offlineStory.tags = new ArrayList();
            activity.offlineStory.tags.add(activity.initialTag);
        }
        activity.updateNextButton();
    }
}
