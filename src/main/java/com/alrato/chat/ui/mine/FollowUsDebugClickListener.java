/*
 * Tap counter on FollowUsActivity: rapid taps open a dialog listing package, user id, channel, app
 * version, OS version, device and display metrics. The window start and the count live on the
 * activity, so they persist between clicks.
 */
package com.alrato.chat.ui.mine;

import android.os.Build;
import android.view.View;

import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.util.AppInfo;
import com.alrato.chat.util.CommonUtils;

final class FollowUsDebugClickListener implements View.OnClickListener
{
    final FollowUsActivity activity;

    FollowUsDebugClickListener(FollowUsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        long now = System.currentTimeMillis();
        // The 1000 ms window is measured from the tap that last reset the count, since
        // lastClickTime2 is only updated here. Taps at 0, 200, 400, 600 and 800 ms give counts 0
        // to 4, so the fifth opens the dialog.
        if (now - this.activity.lastClickTime2 > 1000)
        {
            this.activity.lastClickTime2 = now;
            this.activity.clickCount = 0;
        }
        else
        {
            ++this.activity.clickCount;
        }

        // Only exactly 4 opens it; a sixth tap in the same window makes 5 and shows nothing new.
        if (this.activity.clickCount == 4)
        {
            CustomDialog dialog = new CustomDialog(this.activity.activity);
            // Outside and touch dismissal are off, so only the OK button closes it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.disableTouchDismiss();
            dialog.setPositiveButton("OK", new DebugDialogDismissListener(this, dialog));
            dialog.setTitleText("Confirm Information");
            StringBuilder builder = new StringBuilder();
            builder.append("Package: ").append(this.activity.getPackageName()).append("\nUid: ").append(UserInfoStore.getInstance(this.activity.getApplicationContext()).getUserId()).append("\nChannel: ").append(AppInfo.getChannel(this.activity.getApplicationContext())).append("\nVersionCode: ").append(CommonUtils.getVersionCode(this.activity)).append("\nVersionName: ").append(CommonUtils.getVersionName(this.activity)).append("\nOSVersion: ").append(Build.VERSION.RELEASE).append("\nBrand: ").append(Build.BRAND + " " + Build.DEVICE).append("\nRevolution: ").append(this.activity.getResources().getDisplayMetrics().widthPixels).append("x").append(this.activity.getResources().getDisplayMetrics().heightPixels).append(", Density:").append(this.activity.getResources().getDisplayMetrics().density).append(", DensityDpi:").append(this.activity.getResources().getDisplayMetrics().densityDpi).append("\nReleaseTime: ").append("2017/11/13").append("\nDevelopMode: ").append(false).append("\nTEST_API_MODE: ").append(false);
            dialog.setMessage(builder.toString());
            dialog.show();
        }

    }
}
