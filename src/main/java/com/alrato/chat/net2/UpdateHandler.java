/*
 * Handles message 1 from CheckUpdateThread by showing an UpdateDialog on the current top activity;
 * other messages are ignored. It builds the body text from the local and remote versions and
 * decides whether an already downloaded apk can be installed at once. It then wires the buttons to
 * match that decision.
 */
package com.alrato.chat.net2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alrato.chat.BiBiApplication;
import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.PeacockConfig;

import java.io.File;

final class UpdateHandler extends Handler {
	final UpdateChecker2 owner;

	UpdateHandler(UpdateChecker2 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		String info = "";

		switch (msg.what) {
		case 1: // 发现信息提示
			if (owner.packageInfo != null) {
				info += owner.context.getString(R.string.local_version) + owner.packageInfo.versionName + "\n";
			}
			if (owner.updateInfo != null) {
				info += owner.context.getString(R.string.remote_version) + owner.updateInfo.versionName + "\n"
						+ owner.context.getString(R.string.describe) + ":" + owner.updateInfo.description;
			}

			try {
				Activity activity = BiBiApplication.getInstance().getTopActivity();
				// With no top activity the prompt is skipped; break leaves the switch.
				if (activity == null) {
					break;
				}

				// an already downloaded apk is installed directly if its md5 and version still fit
				Context context = owner.context;
				AppVersionInfo updateInfo = owner.updateInfo;
				UpdatePrefs prefs = UpdatePrefs.getInstance(context);
				String apkPath = prefs.getDownApkPath();
				boolean installNow;
				// Installing at once needs the file to exist, its md5 to match, and the stored
				// download version to be no older. Remote 30 against downloaded 31 installs, 31
				// against 31 installs only if the names match, and 32 against 31 deletes the
				// folder and downloads again.
				if (new File(apkPath).exists()) {
					if (!CommonUtils.isFileMd5Match(apkPath, updateInfo.md5)) {
						UpdateChecker2.deleteRecursively(new File(PeacockConfig.DOWNLOAD_APK_DIR));
						installNow = false;
					} else {
						int downVersionCode = prefs.prefs.getInt("DownApkVersionCode", 0);
						String downVersionName = prefs.prefs.getString("DownApkVersionName", "");
						if (updateInfo.versionCode <= downVersionCode
								&& (updateInfo.versionCode != downVersionCode || TextUtils.equals(updateInfo.versionName, downVersionName))) {
							installNow = true;
						} else {
							UpdateChecker2.deleteRecursively(new File(PeacockConfig.DOWNLOAD_APK_DIR));
							installNow = false;
						}
					}
				} else {
					installNow = false;
				}
				boolean forceUpdate = owner.updateInfo.forceUpdate == 1;

				UpdateDialog dialog = new UpdateDialog(activity);
				dialog.setUpdateInfo(owner.updateInfo);
				dialog.setForceUpdate(forceUpdate);
				dialog.setTitle(owner.context.getString(R.string.update_available));
				dialog.setContent(info);
				dialog.setNegativeButton(owner.context.getString(R.string.cancel), new NoOpClickListener(this));
				// Auto download is off when the apk is ready, so closing the dialog does not fetch
				// it again; the positive button then installs instead of downloading.
				dialog.setAutoDownload(!installNow);
				dialog.setPositiveButton(installNow ? owner.context.getString(R.string.update_install) : owner.context.getString(R.string.update_now), new InstallClickListener(
						this, installNow, activity));
				dialog.show();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

}
