/*
 * Handles the result of entering a story chat room on behalf of StoryRoomPresenter. Every outcome
 * first refreshes the presenter's cachedUserId from the user store and dismisses the loading
 * indicator, which requires the activity to be an ELoadingActivity. Success caches the member,
 * marks the presenter as entered and sends the EnterChat command. Code 404 sends the same command
 * without marking entry, and code 1000 retries login up to three times. Code 13003, any other
 * code, or an exception shows a toast and finishes the activity.
 */
package com.alrato.chat.ui.story;

import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.storage.SessionConfig;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.ELoadingActivity;
import com.alrato.chat.ui.event.EventInfo;
import com.alrato.chat.ui.live.helper.ChatRoomMemberCache;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

final class EnterRoomCallback implements RequestCallback {
    final StoryRoomPresenter presenter;
    
    EnterRoomCallback(StoryRoomPresenter presenter) {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public final void onException(Throwable throwable) {
        this.presenter.cachedUserId = UserInfoStore.getInstance(this.presenter.context).getAvatar();
        ((ELoadingActivity) this.presenter.activity).dismissLoading();
        CommonUtils.showToastText(this.presenter.activity, "进入异常：" + throwable.getMessage());
        this.presenter.activity.finish();
    }
    
    @Override
    public final void onFailed(int statusCode) {
        this.presenter.cachedUserId = UserInfoStore.getInstance(this.presenter.context).getAvatar();
        ((ELoadingActivity) this.presenter.activity).dismissLoading();
        if(statusCode == 13003) {
            CommonUtils.showToastText(this.presenter.activity, "你已被拉入小黑屋");
            this.presenter.activity.finish();
        }
        else if(statusCode == 404) {
            ELog.e("这个哔场已结束  自动展示哔场finish界面");
            this.presenter.ui.handleCommand(new EventInfo("EnterChat"));
        } else {
            ELog.e("出现异常，准备重试 code=" + statusCode);
            // Code 1000: log in again with stored credentials, at most three times
            if(statusCode == 1000) {
                String avatar = UserInfoStore.getInstance(this.presenter.activity).getAvatar();
                String nickname = UserInfoStore.getInstance(this.presenter.activity).getNickname();
                // retryCount lives on the presenter and is never reset, so three retries are
                // allowed per presenter, not per enterRoom call. The fourth 1000 failure only logs
                // and leaves the activity open.
                if(this.presenter.retryCount < 3) {
                    ++this.presenter.retryCount;
                    // The presenter creates enterCallback as an EnterRoomCallback, so the retry's
                    // result comes back through this same handling.
                    this.presenter.roomService.loginWithCredentials(avatar, nickname, this.presenter.roomId,
                            this.presenter.enterCallback);
                }
                else {
                    ELog.e("已经尝试登陆3次了，不再重试");
                }
            }
            else {
                CommonUtils.showToastText(this.presenter.activity, "服务出现异常，请稍后重试，code=" + statusCode);
                this.presenter.activity.finish();
            }
        }
    }
    
    @Override
    public final void onSuccess(Object object) {
        EnterChatRoomResultData data = (EnterChatRoomResultData) object;
        this.presenter.cachedUserId = UserInfoStore.getInstance(this.presenter.context).getAvatar();
        ((ELoadingActivity) this.presenter.activity).dismissLoading();
        SessionConfig.setNickName(UserPreferences.getInstance().getNickName());
        // A null result is only logged, not treated as an error: the member cache is skipped but
        // the room still counts as entered.
        if (data != null) {
            ChatRoomInfo info = data.getRoomInfo();
            ChatRoomMember member = data.getMember();
            member.setRoomId(info.getRoomId());
            ChatRoomMemberCache.getInstance().updateMember(member);
        } else {
            ELog.e("上次是后台挂起没有退出哔场");
        }
        this.presenter.entered = true;
        this.presenter.ui.handleCommand(new EventInfo("EnterChat"));
    }
}
