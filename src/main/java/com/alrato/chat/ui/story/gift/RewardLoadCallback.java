/*
 * Turns RewardApi's load lifecycle into calls on the list screen's callback. It copies received
 * records into the shared rewardRecord, recomputes hasNext from a page size of 20 and calls
 * refreshList. It reports progress code 0 on start, 3 after success or release, 2 on finish and 1
 * on cancel.
 */
package com.alrato.chat.ui.story.gift;

import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.result.RewardRecordResponseBean;

final class RewardLoadCallback implements FullLoadCallback {
    final RewardListLoader owner;

    RewardLoadCallback(RewardListLoader rewardlistloader) {
        owner = rewardlistloader;
    }

    @Override
    public final void onStart() {
        owner.callback.onProgress(0);
    }

    @Override
    public final void onSuccess(Object response) {
        if (response != null && owner.rewardRecord != null) {
            RewardRecordResponseBean respBean = (RewardRecordResponseBean) response;
            // For example, a reply with 20 records keeps paging on, and one with 12 ends it.
            owner.rewardRecord.hasNext = respBean.data.reward_record_list.size() >= 20;
            owner.rewardRecord.data.reward_record_list.clear();
            owner.rewardRecord.data.reward_record_list.addAll(respBean.data.reward_record_list);
        }
        owner.callback.refreshList();
        owner.callback.onProgress(3);
    }

    @Override
    public final void onFinish() {
        owner.callback.onProgress(2);
    }

    @Override
    public final void onFailure(Object response) {
        // On failure, the records in a non-null response are appended without clearing the list
        // first.
        if (response != null && owner.rewardRecord != null) {
            RewardRecordResponseBean respBean = (RewardRecordResponseBean) response;
            owner.rewardRecord.hasNext = respBean.data.reward_record_list.size() >= 20;
            owner.rewardRecord.data.reward_record_list.addAll(respBean.data.reward_record_list);
        }
        owner.callback.refreshList();
    }

    @Override
    public final void onCancel() {
        // A cancel empties the shown list before refreshing.
        if (owner.rewardRecord != null) {
            owner.rewardRecord.data.reward_record_list.clear();
        }
        owner.callback.refreshList();
        owner.callback.onProgress(1);
    }

    @Override
    public final void onRetry() {
        // A retry turns off further paging until a later response sets hasNext again.
        owner.rewardRecord.hasNext = false;
        owner.callback.refreshList();
    }

    @Override
    public final void onCleanup() {
        owner.callback.refreshList();
    }

    @Override
    public final void onRelease() {
        owner.callback.onProgress(3);
    }
}
