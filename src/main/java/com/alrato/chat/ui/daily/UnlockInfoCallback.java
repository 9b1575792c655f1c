/*
 * Applies the server's unlock info to the activity. A usable reply copies four lock fields into
 * the activity's lock info, advances the countdown, writes the new lock state to the cached story
 * row for the ground id and posts a TimedFlag event. An empty reply or a network error shows a
 * network toast and leaves the page.
 */
package com.alrato.chat.ui.daily;

import android.content.ContentValues;

import com.alrato.chat.R;
import com.alrato.chat.holder.TimedFlag;
import com.alrato.chat.model.LockInfoBean;
import com.alrato.chat.model.result.NoticeMsgUnlockRespBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.StoryCacheTable;
import com.alrato.chat.util.CommonUtils;
import de.greenrobot.event.EventBus;

final class UnlockInfoCallback extends ResponseCallback {
    final UnlockActivity activity;

    UnlockInfoCallback(UnlockActivity unlockActivity) {
        this.activity = unlockActivity;
    }

    @Override
    public final void onSuccess(RespStatusResultBean bean) {
        NoticeMsgUnlockRespBean noticeMsgUnlockRespBean = (NoticeMsgUnlockRespBean) bean;
        // A reply without data is handled the same way as a network error.
        if (noticeMsgUnlockRespBean == null || noticeMsgUnlockRespBean.data == null) {
            CommonUtils.showToast(this.activity.activity, R.string.net_error);
            this.activity.exitPage();
            return;
        }
        this.activity.lockInfo.need_deblock = noticeMsgUnlockRespBean.data.need_deblock;
        this.activity.lockInfo.count_down = noticeMsgUnlockRespBean.data.count_down;
        this.activity.lockInfo.deblock_time = noticeMsgUnlockRespBean.data.deblock_time;
        this.activity.lockInfo.deblock_need_time = noticeMsgUnlockRespBean.data.deblock_need_time;
        // The countdown is ticked with the new values before they are stored.
        UnlockActivity.tickCountdown(this.activity);
        StoryCacheTable.getInstance();
        long groundId = this.activity.groundId;
        LockInfoBean lockInfo = this.activity.lockInfo;
        // Store the new lock state in the local story cache
        if (lockInfo != null && lockInfo.isLockInfoValid()) {
            ContentValues values = new ContentValues();
            // need_deblock is stored as 1 or 0, which fits the is_lock LIKE "1" filter that
            // LockedStoryQueryTask uses to list locked stories. time_stamp uses the device clock,
            // not server time.
            values.put("is_lock", Integer.valueOf(lockInfo.need_deblock ? 1 : 0));
            values.put("unlock_time", Long.valueOf(lockInfo.deblock_time));
            values.put("extra", lockInfo.toJSONString());
            values.put("time_stamp", Long.valueOf(System.currentTimeMillis()));
            DatabaseManager.getDatabase()
                    .update("StoryCache", values, "ground_id LIKE ? ", new String[]{String.valueOf(groundId)});
        }
        // The event is posted even when the lock info check skipped the cache write.
        EventBus.getDefault().post(new TimedFlag(true, this.activity.groundId));
    }

    @Override
    public final void onError(com.android.volley.ac error) {
        CommonUtils.showToast(this.activity.activity, R.string.net_error);
        this.activity.exitPage();
    }
}
