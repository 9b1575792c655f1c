/*
 * Entry point for the update check. checkUpdate records the context and prefs, then starts a
 * CheckUpdateThread, which fills updateInfo and packageInfo and signals handler. The handler reads
 * those same fields to build the prompt.
 */
package com.alrato.chat.net2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;

import java.io.File;
import java.util.Date;

public final class UpdateChecker2 {
	/**
	 * Deletes depth-first, children before their parent, so each directory is empty when it is
	 * deleted; a path that is neither file nor directory is left alone.
	 */
	public static void deleteRecursively(File path) {
		if (path.isFile()) {
			path.delete();

		} else if (path.isDirectory()) {
			File[] child = path.listFiles();
			if (child == null || child.length == 0) {
				path.delete();
				return;
			}
			for (int i = 0; i < child.length; ++i) {
				deleteRecursively(child[i]);
			}
			path.delete();
		}
	}

	AppVersionInfo updateInfo;
	PackageInfo packageInfo;
	UpdatePrefs prefs;

	Context context;

	/**
	 * The default Handler constructor binds to the looper of the thread that creates this object,
	 * which is where handleMessage will run.
	 */
	Handler handler = new UpdateHandler(this);

	public void checkUpdate(Context context) {
		this.context = context;
		this.prefs = UpdatePrefs.getInstance(context);

		long nowTime = new Date().getTime();

		// check at most every three hours unless a check is pending
		if (prefs.prefs.getBoolean("IsNeedCheckUpdate", false) || nowTime - prefs.prefs.getLong("updateTime", 0) >= 3 * 60 * 60 * 1000) {
			// The time is saved before the thread starts, so a check that fails still waits for
			// the next interval.
			prefs.setUpdateTime(nowTime);
			Thread thread = new CheckUpdateThread(this, context);
			thread.start();
		}
	}
}
