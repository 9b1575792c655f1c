/*
 * Connects a serial screen to the network: the constructor registers load and delete listeners on
 * a StorySerialNetUnit, and the public methods forward paging, follow toggling and cover changes
 * to their APIs. serialResponse is shared state read by appendFollowItem, setCover and
 * canEditCover, so its data must be non-null before they run.
 */
package com.alrato.chat.ui.daily;

import android.app.Activity;

import com.alrato.chat.R;
import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.model.result.StorySerialResponseBean;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.feed.net.StorySerialNetUnit;
import com.alrato.chat.ui.mine.account.FollowAndFanListUnit;
import com.alrato.chat.ui.story.adapter.StoryApi;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.LoginUtil;

public final class StorySerialController {
    StoryOperationView storyView;
    Activity activity;
    StorySerialResponseBean serialResponse;
    private StorySerialNetUnit feedApi;
    private StoryApi storyApi;
    private FollowAndFanListUnit followApi;

    public StorySerialController(Activity activity, StorySerialResponseBean response, StoryOperationView storyView) {
        this.activity = activity;
        this.serialResponse = response;
        this.storyView = storyView;
        storyApi = new StoryApi(this.activity);
        feedApi = new StorySerialNetUnit(this.activity);
        feedApi.setSerialData(serialResponse, new LoadStateListener(this));
        feedApi.setSerialListener(new StoryDeleteCallback(this));
        followApi = new FollowAndFanListUnit(this.activity);
    }

    // Appends the follow-author row when a reader views an ongoing serial with no more pages
    static void appendFollowItem(StorySerialController controller) {
        // Only serialResponse is checked for null; data and create_user_info must exist. The added
        // item has serial_type 1, which SerialStoryAdapter shows as the follow-hint row.
        if (controller.serialResponse != null
                && UserInfoStore.getInstance(controller.activity).getUserIdAsLong() != controller.serialResponse.data.create_user_info.uid
                && controller.serialResponse.data.continue_flag && !controller.serialResponse.hasNext) {
            FeedItemBean item = new FeedItemBean();
            item.serial_type = 1;
            controller.serialResponse.data.ground_list.add(item);
        }
    }

    public void refresh() {
        // Only cancels the pending requests for this activity; no new load is started here.
        feedApi.cancelRequests(activity);
    }

    public void loadStoryPage(long groundId, int pageNo) {
        feedApi.loadSerialPage(groundId, pageNo);
    }

    public void loadGroundPage(long storyId, long groundId, int pageNo) {
        // Forwards its three arguments to feedApi.deleteGround.
        feedApi.deleteGround(storyId, groundId, pageNo);
    }

    public void toggleFollow(long userId, String uuid) {
        if (!LoginUtil.isLogin(activity)) {
            LoginUtil.gotoLogin(activity, activity.getString(R.string.pleaseLogin));
            return;
        }
        // Login is checked first, so a logged-out user is sent to login even when userId is 0.
        if (userId == 0) return;

        // Follow state is looked up by uuid, while the request itself sends userId as a string.
        if (HostInfoBean.hasFollowed(uuid)) {
            followApi.unfollow(String.valueOf(userId), new UnfollowCallback2(this, uuid));
        } else {
            followApi.follow(String.valueOf(userId), new FollowCallback2(this, uuid));
        }
    }

    public void setCover(String path) {
        // The view shows the local file before the upload request is sent;
        // ModifyBackgroundCallback receives the result.
        storyView.onBackgroundUpdated(true, "file:///" + path);
        storyApi.setGroundBackground(serialResponse.data.story_id, path, new ModifyBackgroundCallback(this));
    }

    public boolean canEditCover() {
        // Returns false for anyone but the creator, and for the creator when any chapter has
        // lock_flag set; a null or empty ground_list allows editing.
        boolean isMyStory = serialResponse.data.create_user_info.uid == UserInfoStore.getInstance(activity).getUserIdAsLong();
        if (!isMyStory) return false;

        if (serialResponse.data.ground_list != null && serialResponse.data.ground_list.size() > 0) {
            for (FeedItemBean item : serialResponse.data.ground_list) {
                if (item.lock_flag) {
                    ELog.e("故事章节里面有锁住的故事  不能修改封面");
                    return false;
                }
            }
        }
        return true;
    }
}
