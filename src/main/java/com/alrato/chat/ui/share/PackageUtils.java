/*
 * Copies the launcher icon to a fixed file under AppConfig.imageDir and checks whether an app
 * package is installed.
 */
package com.alrato.chat.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alrato.chat.R;
import com.alrato.chat.util.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class PackageUtils {

	/**
	 * Does nothing when storage is unmounted or the file already exists, so an earlier copy is
	 * never refreshed. Any I/O exception is printed and swallowed.
	 */
	public static void saveShareIcon(Activity activity) {
		try {

			File target = new File(AppConfig.imageDir
					+ "BiBiIcon4share_0.png");
			if (!ImageFileHelper.isExternalStorageMounted()) {
				return;
			}
			if (target.exists()) { 
			} else {
				target.getParentFile().mkdirs();
				InputStream infss = activity.getResources().openRawResource(
						R.drawable.ic_launcher);
				try {
				FileOutputStream output = new FileOutputStream(target);
				try {
				
				byte[] buffer = new byte[8*1024];
				int size = 0;
				// Copies 8 KB chunks until read returns no bytes. The nested finally blocks close
				// the output before the input.
				while ((size = infss.read(buffer)) > 0) {
					output.write(buffer, 0, size);
				}
				} finally {
				output.close();
				}
				} finally {
				infss.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();

		PackageInfo info = null;
		try {
			// getPackageInfo throws NameNotFoundException for an absent package, which leaves info
			// null and yields false.
			info = pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (info != null) {
			return true;
		} else {
			return false;
		}
	}
}
