/*
 * Creates an offline story from a StorySerialBean and opens the offline ground once its data is
 * ready. onCreateClick either shows a create-type dialog, when offline use is allowed, or goes
 * straight to createStory. createStory finds or inserts a row in OfflineStoryTable, then queues a
 * GET for the story's ground roles, and that request's callback carries the work on. onSubTaskDone
 * counts reports against expectedCount; once enough have arrived, launchOffline writes
 * offlineStory and offlineMsg as JSON into the row and starts OfflineGroundActivity. The listener
 * and callback classes in this package read and change this object's package-private fields
 * directly.
 */
package com.alrato.chat.ui.live.create;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.holder.FlagPair;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.OfflineStoryBean;
import com.alrato.chat.model.StoryRoleListResponseBean;
import com.alrato.chat.model.StorySerialBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.storage.OfflineStoryTable;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.dialog.CreateTypeDialog;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.base.dialog.LoadingDialog;
import com.alrato.chat.ui.offline.OfflineGroundActivity;
import com.alrato.chat.ui.offline.OfflineStoryUtils;
import com.alrato.chat.ui.offline.request.TemplateLoader;
import com.alrato.chat.ui.story.adapter.StoryApi;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

import com.android.volley.Request;
import de.greenrobot.event.EventBus;

public final class OfflineStoryCreator {
    /**
     * Story header filled from the bean in createStory and stored as JSON by launchOffline.
     */
    OfflineStoryBean offlineStory = new OfflineStoryBean();
    /**
     * Stored as JSON beside offlineStory when the ground opens.
     */
    OfflineMsgBean offlineMsg = new OfflineMsgBean();

    /**
     * Number of onSubTaskDone reports needed before the ground opens; nothing in this class raises
     * it from 0.
     */
    int expectedCount = 0;
    private int completedCount = 0;

    EFragmentActivity activity;
    LoadingDialog progressDialog;
    StoryApi storyStarter;
    /**
     * Row id in OfflineStoryTable; 0 or less means no row has been picked yet.
     */
    public int storyId;

    public OfflineStoryCreator(EFragmentActivity activity) {
        this.activity = activity;
        progressDialog = new LoadingDialog(activity);
    }

    /**
     * Closes the dialog and finishes the current activity, saves the ground id and both JSON texts
     * into the row, then starts the offline ground for storyId and posts a FlagPair on the
     * EventBus.
     */
    void launchOffline(long groundId) {
        progressDialog.dismiss();
        activity.finish();
        OfflineStoryTable.getInstance().updateStory(storyId, groundId, 0L, JSON.toJSON(offlineStory).toString(), JSON.toJSON(offlineMsg).toString());

        OfflineGroundActivity.startForData(activity, storyId, true);
        EventBus.getDefault().post(new FlagPair(true, false));
    }

    // The roles could not be fetched: the progress dialog closes and the editor is not opened.
    static void onRoleListFailed(OfflineStoryCreator creator, long storyId) {
        ELog.e("获取续写故事的角色失败 story_id:" + storyId);
        creator.progressDialog.dismiss();
        CommonUtils.showToast(creator.activity, R.string.get_data_fail);
    }

    // Opens the offline ground once every expected sub-task has reported back.
    public final void onSubTaskDone(long groundId) {
        completedCount++;
        // With expectedCount 2, the first report leaves completedCount at 1 and the second opens
        // the ground; with expectedCount 0, the first report opens it.
        if (completedCount >= expectedCount) {
            launchOffline(groundId);
        }
    }

    public final void onCreateClick(StorySerialBean bean) {
        // The confirm dialog and its listener are built on the first call only; later calls show
        // that same dialog again.
        if (OfflineStoryUtils.canUseOffline((Context) activity)) {
            if (confirmDialog == null) {
                confirmDialog = new CreateTypeDialog(activity);
                confirmDialog.setListener(new CreateConfirmListener(this, bean));
            }
            confirmDialog.show();
        } else createStory(bean);
    }

    private CreateTypeDialog confirmDialog;
    CustomDialog dialog;

    /**
     * The progress dialog shown here is closed on the early-return path below and in
     * onRoleListFailed.
     */
    void createStory(StorySerialBean bean) {
        progressDialog.show();
        // Only a creator with no row yet looks for an old row or inserts one; once storyId is set,
        // calls go straight to the role request.
        if (storyId <= 0) {
            // An unfinished offline story for the same story id: offer to go back to it.
            int id = OfflineStoryTable.getInstance().getIdByStoryId(bean.story_id);
            if (id > 0) {
                if (dialog == null) {
                    dialog = new CustomDialog(activity);
                }
                dialog.setTitleText(activity.getString(R.string.warning));
                dialog.setMessage(activity.getString(R.string.go_back_continue_story));
                dialog.setPositiveButtonRes(R.string.temp_not, new DismissClickListener(this));
                dialog.setNegativeButtonRes(R.string.go_back_old, new OpenOfflineGroundClickListener(this, id));
                dialog.show();
                // The progress dialog closes once the choice dialog is up, and no role request is
                // sent on this path.
                progressDialog.dismiss();
                return;
            }
            offlineStory.title = bean.title;
            offlineStory.desc = bean.desc;
            offlineStory.image = bean.vertical_image;
            // Inserts a row with empty strings for both text columns, then takes the table's last
            // id as this story's row; this relies on getLastId naming the row just inserted.
            OfflineStoryTable.getInstance().insertStory(bean.story_id, "", "");
            storyId = OfflineStoryTable.getInstance().getLastId();
        }
        TemplateLoader loader = new TemplateLoader();
        loader.setPendingRequests(activity.getVolleyRequests());
        // GET of the ground roles for bean.story_id, parsed into StoryRoleListResponseBean;
        // StoryRoleListCallback receives this creator and the bean to go on with.
        loader.addRequest(NetworkRequest.request(activity, Request.Method.GET, String.format("http://api.example/bbc/api/rest/user/stories/%1$s/grounds/roles", Long.valueOf(bean.story_id)), null, StoryRoleListResponseBean.class, new StoryRoleListCallback(this, bean)));
    }
}
