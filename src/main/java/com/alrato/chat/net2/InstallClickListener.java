/*
 * Click handler for the update dialog's positive button. With install set, it opens the apk path
 * stored in UpdatePrefs through an ACTION_VIEW intent with the package-archive type. Otherwise it
 * queues a download of the owner's update url and md5 through DownloadMarketService, passing false
 * where UpdateDialog's auto download passes true.
 */
package com.alrato.chat.net2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.download.DownloadMarketService;

import java.io.File;

final class InstallClickListener implements View.OnClickListener {
	final UpdateHandler owner;
	final boolean install;
	final Activity activity;

	InstallClickListener(UpdateHandler owner, boolean install, Activity activity) {
		this.owner = owner;
		this.install = install;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.install) {
			UpdatePrefs prefs = UpdatePrefs.getInstance(this.owner.owner.context);
			File file = new File(prefs.getDownApkPath());

			Uri data = Uri.fromFile(file);
			String type = "application/vnd.android.package-archive";
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(data, type);
			try {
				// If starting the activity throws, for example when nothing handles the intent,
				// the exception is printed and the click does nothing more.
				this.activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			String name = this.owner.owner.context.getString(R.string.app_name);
			DownloadMarketService.enqueueWithNotification(this.owner.owner.context, name, this.owner.owner.updateInfo.url, this.owner.owner.updateInfo.md5, false,
					this.owner.owner.updateInfo.versionCode, this.owner.owner.updateInfo.versionName);
		}
	}
}
