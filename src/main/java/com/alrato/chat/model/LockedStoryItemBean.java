/*
 * A feed item with an unlock time plus counts. A static server-time check decides whether a
 * timestamp has passed, and that check also serves LockInfoBean.
 */
package com.alrato.chat.model;

import android.content.Context;

import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.ui.base.StoryUtils;

public class LockedStoryItemBean extends FeedItemBaseBean {


    public long unlock_time;
    public long unlock_total_time;
    public int unlocked_total = 0;
    public int total;

    public static boolean isUnLocked(Context context, long deBlockTime) {
        long serverTime = NetworkRequest.getServerTime(context);
        // Integer division truncates toward zero, so a gap of -2999 ms becomes -2 s and counts as
        // unlocked, while -3000 ms becomes -3 s and does not.
        long diffTime = serverTime - deBlockTime;
        long diffSeconds = diffTime/1000;//差距的秒数

        // 2秒的容错
        if (diffSeconds >= -2)
            return true;
        else
            return false;
    }


    public String getLockStatusText(Context context){
        String status_text;
        if (isUnLocked(context, unlock_time)){
            status_text = "已解锁";
        }else {
            // Server time is read a second time here, so the gap is measured separately from the
            // check above.
            long diffTime = unlock_time - NetworkRequest.getServerTime(context);
            status_text = StoryUtils.formatTimeSpan(diffTime) + "解锁";
        }
        return status_text;
    }
}
