/*
 * Drives loading for a UserStoryPage through two APIs. ParticipateRecordUnit fills the records
 * object shared with the page and reports through StoryLoadListener and StoryDeleteListener.
 * AccountPresenter fetches the profile into UserInfoLoadListener. The userInfo field, set by that
 * listener, is read by StoryLoadListener to decide whether to call the page's onStart and
 * onFinish.
 */
package com.alrato.chat.ui.base.userinfo;

import com.alrato.chat.model.result.ParticipateRecordResponseBean;
import com.alrato.chat.model.result.UserInfoResponseBean;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.mine.account.AccountPresenter;
import com.alrato.chat.ui.mine.account.ParticipateRecordUnit;
import com.alrato.chat.ui.mine.account.UserInfoListener;

public final class UserStoryPresenter {
    EFragmentActivity activity;
    UserInfoView pageListener;
    ParticipateRecordResponseBean records;
    private ParticipateRecordUnit recordApi;
    private UserInfoListener userInfoCallback = new UserInfoLoadListener(this);
    private AccountPresenter userInfoApi;
    UserInfoResponseBean userInfo;

    public UserStoryPresenter(EFragmentActivity activity, UserInfoView pageListener, ParticipateRecordResponseBean records) {
        this.activity = activity;
        this.pageListener = pageListener;
        this.records = records;
        recordApi = new ParticipateRecordUnit(this.activity.getApplicationContext(), this.records);
        recordApi.setPendingRequests(this.activity.getVolleyRequests());
        recordApi.setListener(new StoryLoadListener(this));
        recordApi.setStoryLoadingListener(new StoryDeleteListener(this));
        userInfoApi = new AccountPresenter();
    }

    private void loadUserInfo(long userId) {
        userInfoApi.fetchUserInfo(activity, String.valueOf(userId), userInfoCallback);
    }


    /**
     * Reports progress stage 0 before fetching; only the profile is requested.
     */
    public final void startLoad(long userId) {
        pageListener.onProgress(0);
        loadUserInfo(userId);
    }

    public final void removeRecord(long storyId, int pos) {
        recordApi.deleteStory(storyId, pos);
    }


    public final void loadRecordsFrom(long timeTag, long userId) {
        recordApi.loadStories(timeTag, userId);
    }

    /**
     * For the owner: fetches the profile plus the first page via loadHosts with 0, which takes no
     * user id.
     */
    public final void refreshAll(long userId) {
        loadUserInfo(userId);
        loadNextPage(0L);
    }


    /**
     * For other users: fetches the profile plus the first page via loadStories from time tag 0
     * with their id.
     */
    public final void loadFirstPage(long userId) {
        loadUserInfo(userId);
        loadRecordsFrom(0L, userId);
    }

    public final void loadNextPage(long lastStoryId) {
        recordApi.loadHosts(lastStoryId);
    }
}
