/*
 * Checks the unlock time once a result arrives. A non-null result leads either to success or to
 * another countdown tick, and a null result shows a fixed failure toast.
 */
package com.alrato.chat.ui.daily;

import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.util.CommonUtils;

final class DeblockTimeCallback implements ResultListener {
    final UnlockActivity activity;

    DeblockTimeCallback(UnlockActivity unlockActivity) {
        this.activity = unlockActivity;
    }

    @Override
    public final void onResult(Object obj) {
        if (obj != null) {
            // The story counts as unlocked once the stored deblock_time is not after the server
            // time, so equal values also count as reached.
            if (this.activity.lockInfo.deblock_time <= NetworkRequest.getServerTime(this.activity.appContext)) {
                this.activity.onUnlockSuccess();
                return;
            } else {
                UnlockActivity.tickCountdown(this.activity);
                return;
            }
        }
        CommonUtils.showToastText(this.activity.activity, "\u89e3\u9501\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u548c\u624b\u673a\u65f6\u95f4\u540e\u91cd\u8bd5\u3002");
    }
}
