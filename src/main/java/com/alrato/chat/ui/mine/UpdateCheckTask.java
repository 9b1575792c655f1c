/*
 * Checks for a newer app version from the settings screen. onPreExecute shows a loading view. The
 * background step records the check time, asks UpdateChecker for the latest version and stores in
 * UpdatePrefs whether an update is due. onPostExecute hides the loading view and shows a failure
 * toast, an update offer or an already-latest dialog. The task writes cacheManager and packageInfo
 * on the settings activity, and onPostExecute reads packageInfo back.
 */
package com.alrato.chat.ui.mine;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.net2.UpdateChecker;
import com.alrato.chat.net2.AppVersionInfo;
import com.alrato.chat.net2.UpdatePrefs;
import com.alrato.chat.util.CommonUtils;

/**
 * 更新检查异步任务类.
 *
 */
final class UpdateCheckTask extends AsyncTask {
    final SettingActivity settingActivity;

    UpdateCheckTask(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    private AppVersionInfo loadVersionInfo() {
        this.settingActivity.cacheManager = UpdatePrefs.getInstance(this.settingActivity.appContext);
        // The check time is saved before the check runs, so it is recorded even when the check
        // fails.
        this.settingActivity.cacheManager.setUpdateTime(System.currentTimeMillis());
        try {
            PackageManager packageManager = this.settingActivity.appContext.getPackageManager();
            // Package info is looked up once and kept on the activity for later checks.
            if (this.settingActivity.packageInfo == null) {
                this.settingActivity.packageInfo = packageManager.getPackageInfo(this.settingActivity.appContext.getPackageName(), 0);
            }
            UpdateChecker checker = new UpdateChecker();
            checker.checkUpdate(this.settingActivity.appContext, this.settingActivity.packageInfo.packageName);
            AppVersionInfo updateInfo = checker.getUpdateInfo();
            // An update is due only when the server's versionCode is strictly greater. Example: 42
            // against an installed 41 stores the version name, while 41 against 41 clears the
            // flag.
            if (updateInfo.versionCode > this.settingActivity.packageInfo.versionCode) {
                this.settingActivity.cacheManager.setIsNeedCheckUpdate(true);
                this.settingActivity.cacheManager.setIsNeedUpdateCode(updateInfo.versionName);
            } else {
                this.settingActivity.cacheManager.setIsNeedCheckUpdate(false);
            }
            return updateInfo;
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught here. Returning null makes onPostExecute show the
            // failure toast.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadVersionInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        AppVersionInfo updateInfo = (AppVersionInfo) result;
        this.settingActivity.dismissLoading();
        if (updateInfo == null || this.settingActivity.packageInfo == null) {
            CommonUtils.showToast(this.settingActivity.activity, R.string.update_check_fail);
        } else if (updateInfo.versionCode > this.settingActivity.packageInfo.versionCode) {
            // Reached only when the server versionCode is strictly greater than the installed one,
            // the same test the background step used.
            CustomDialog customDialog = new CustomDialog(this.settingActivity.activity);
            customDialog.setTitleText(this.settingActivity.getResources().getString(R.string.update_available));
            // Update now starts the download through UpdateDownloadListener, while update next
            // only closes the dialog.
            customDialog.setPositiveButton(this.settingActivity.getResources().getString(R.string.update_now), new UpdateDownloadListener(this, updateInfo, customDialog));
            customDialog.setNegativeButton(this.settingActivity.getResources().getString(R.string.update_next), new DismissDialogListener(this, customDialog));
            customDialog.show();
        } else {
            CustomDialog latestDialog = new CustomDialog(this.settingActivity.activity);
            latestDialog.setTitleText(this.settingActivity.getResources().getString(R.string.update_latest));
            latestDialog.setMessage(this.settingActivity.getResources().getString(R.string.update_already_latest));
            latestDialog.setPositiveButton(this.settingActivity.getResources().getString(R.string.ok), new OkDismissListener(this, latestDialog));
            latestDialog.show();
        }
    }

    @Override
    protected final void onPreExecute() {
        this.settingActivity.showLoading();
    }
}
