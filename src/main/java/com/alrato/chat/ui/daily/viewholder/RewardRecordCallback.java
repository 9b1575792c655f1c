/*
 * Passes reward-record loading back to the holder. A success stores the response in rewardRecord
 * and redraws the reward strip, while finish and cancel redraw from whatever record is stored.
 * Failure and the other lifecycle events do nothing, so the previous strip stays.
 */
package com.alrato.chat.ui.daily.viewholder;

import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.result.RewardRecordResponseBean;

final class RewardRecordCallback implements FullLoadCallback {
    final DailyStoryViewHolder holder;

    RewardRecordCallback(final DailyStoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object bean) {
        holder.rewardRecord = (RewardRecordResponseBean) bean;
        holder.showRewardRecords();
    }

    @Override
    public final void onFinish() {
        holder.showRewardRecords();
    }

    @Override
    public final void onFailure(Object error) {
    }

    @Override
    public final void onCancel() {
        holder.showRewardRecords();
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onCleanup() {
    }

    @Override
    public final void onRelease() {

    }
}
