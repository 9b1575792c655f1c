/*
 * Positive-button handler for the update offer. It queues a download of the new version's url
 * through DownloadMarketService, titled with the app name, then closes the dialog.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.download.DownloadMarketService;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.net2.AppVersionInfo;

final class UpdateDownloadListener implements View.OnClickListener {

    final UpdateCheckTask checkTask;

    final CustomDialog dialog;

    final AppVersionInfo versionInfo;


    UpdateDownloadListener(UpdateCheckTask checkTask, AppVersionInfo versionInfo, CustomDialog dialog) {
        this.checkTask = checkTask;
        this.versionInfo = versionInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The url comes from the version info captured when the dialog was built.
        DownloadMarketService.enqueueSilent(checkTask.settingActivity.activity,
                checkTask.settingActivity.activity.getString(R.string.app_name), false, "", versionInfo.url, "");
        dialog.dismiss();

    }
}
