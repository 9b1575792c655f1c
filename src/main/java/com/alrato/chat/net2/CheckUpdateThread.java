/*
 * Background thread that reads the installed package and fetches remote version info through
 * UpdateChecker, storing both on the owning UpdateChecker2. An update is needed when the remote
 * versionCode is higher, or when it is equal and the dotted versionName is newer. The outcome is
 * written to the owner's prefs. When an update is needed, message 1 is posted to the owner's
 * handler so the dialog is built on the handler's thread.
 */
package com.alrato.chat.net2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alrato.chat.util.PeacockConfig;

import java.io.File;

final class CheckUpdateThread extends Thread {
	final UpdateChecker2 owner;
	final Context context;

	CheckUpdateThread(UpdateChecker2 owner, Context context) {
		super();
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			PackageManager pm = context.getPackageManager();
			owner.packageInfo = pm.getPackageInfo(context.getPackageName(), 0);

			UpdateChecker checker = new UpdateChecker();
			checker.checkUpdate(context, owner.packageInfo.packageName);
			owner.updateInfo = checker.getUpdateInfo();

			boolean needUpdate = false;
			int localVersionCode = 0;
			try {
				if (!TextUtils.isEmpty(this.owner.packageInfo.versionName)) {
					localVersionCode = Integer.parseInt(this.owner.packageInfo.versionName.trim().replaceAll("\\.", ""));
				}
			} catch (Exception e) {
			}

			int remoteVersionCode = 0;
			try {
				if (!TextUtils.isEmpty(this.owner.updateInfo.versionName)) {
					remoteVersionCode = Integer.parseInt(this.owner.updateInfo.versionName.trim().replaceAll("\\.", ""));
				}
			} catch (Exception e) {
			}

			// Example: with both codes at 12 and names 1.2.9 locally and 1.2.10 remotely, the
			// segments compare as 9 < 10, so an update is needed; equal names skip the comparison.
			if (this.owner.updateInfo.versionCode > this.owner.packageInfo.versionCode) {
				needUpdate = true;

			} else if (this.owner.updateInfo.versionCode == this.owner.packageInfo.versionCode) {
				if (!TextUtils.equals(this.owner.updateInfo.versionName, this.owner.packageInfo.versionName)) {
					if (compareVersionNames(this.owner.packageInfo.versionName, this.owner.updateInfo.versionName) < 0) {
						needUpdate = true;
					}
				}
			}

			if (needUpdate) {
				this.owner.prefs.setIsNeedCheckUpdate(true);
				this.owner.prefs.setIsNeedUpdateCode(this.owner.updateInfo.versionName);
				this.owner.handler.sendEmptyMessage(1);
			} else {
				// When the remote versionCode is 0 nothing is cleared. Otherwise the pending flag
				// and stored version name are reset and the apk download folder is deleted, since
				// nothing newer exists.
				if (this.owner.updateInfo.versionCode != 0) {
					this.owner.prefs.setIsNeedCheckUpdate(false);
					this.owner.prefs.setIsNeedUpdateCode("");
					UpdateChecker2.deleteRecursively(new File(PeacockConfig.DOWNLOAD_APK_DIR));
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares segment by segment as numbers and returns -1, 0 or 1. Missing or unparsable
	 * segments count as 0, so "1.2" equals "1.2.0" and "1.a" equals "1.0".
	 */
	private static int compareVersionNames(String a, String b) {
		String[] x = TextUtils.isEmpty(a) ? new String[0] : a.trim().split("\\.");
		String[] y = TextUtils.isEmpty(b) ? new String[0] : b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parseSegment(x[i]) : 0;
			int q = i < y.length ? parseSegment(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static int parseSegment(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
