/*
 * Thin wrapper around RewardApi for the reward list. It registers RewardLoadCallback once at
 * construction, keeps the screen callback and the shared record bean for that callback to update,
 * and forwards load and cancel calls to the API.
 */
package com.alrato.chat.ui.story.gift;

import android.app.Activity;

import com.alrato.chat.callback.BaseCallback;
import com.alrato.chat.model.result.RewardRecordResponseBean;
import com.alrato.chat.ui.bb.request.RewardApi;

public final class RewardListLoader {
    private Activity activity;
    BaseCallback callback;
    private RewardApi rewardApi;
    RewardRecordResponseBean rewardRecord;

    public RewardListLoader(Activity activity, BaseCallback callback, RewardRecordResponseBean rewardRecord) {
        this.activity = activity;
        this.callback = callback;
        this.rewardRecord = rewardRecord;
        this.rewardApi = new RewardApi(activity);
        this.rewardApi.setCallback(new RewardLoadCallback(this));
    }

    public final void cancelRequests() {
        rewardApi.cancelRequests(activity);
    }

    /**
     * offset is the number of records already shown, passed unchanged to getRewardRecords.
     */
    public final void loadRewards(long ground_id, long host_id, int offset) {
        rewardApi.getRewardRecords(ground_id, host_id, offset);
    }
}
