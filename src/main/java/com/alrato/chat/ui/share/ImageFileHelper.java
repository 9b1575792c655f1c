/*
 * Writes bitmaps as PNG files under AppConfig.imageDir, reports whether external storage is
 * mounted, and deletes a file or a directory tree. saveBitmap and PackageUtils.saveShareIcon both
 * check the mount state before touching the disk.
 */
package com.alrato.chat.ui.share;

import android.graphics.Bitmap;
import android.os.Environment;

import com.alrato.chat.util.AppConfig;
import com.alrato.chat.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

public final class ImageFileHelper {
	/**
	 * Returns the full path it wrote, or an empty string when storage is unmounted. The name is
	 * appended to imageDir with no separator, so imageDir must end in one.
	 */
	public static String saveBitmap(Bitmap image, String name) {
		File fbb = new File(AppConfig.imageDir + name);
		String result = "";
		FileOutputStream out = null;
		if (isExternalStorageMounted()) {
			if (fbb.exists()) {
				fbb.delete();
			}
			fbb.getParentFile().mkdirs();
			try {
				out = new FileOutputStream(fbb);
				image.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
				// Set only after close returns, so an exception in compress, flush or close leaves
				// the empty string.
				result = AppConfig.imageDir + name;
			} catch (Exception e) {
			} finally {
				CommonUtils.closeQuietly(out);
			}
		}

		return result;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Deletes depth first with an explicit stack, and a missing file counts as success. The
	 * expanded set lists each directory once, so on its second pop the directory is deleted
	 * whatever remains in it. A failed delete sets false and the loop continues; an exception sets
	 * false and ends the loop.
	 */
	public static boolean deleteRecursively(File file) {
		boolean result = true;
		if (!file.exists()) {
			return true;
		}

		Stack<File> stack = new Stack<File>();
		Set<File> expanded = new HashSet<File>();
		stack.push(file);

		try {
			while (!stack.isEmpty()) {
				File cur = stack.pop();
				if (cur == null)
					continue;

				if (cur.isFile()) {
					if (!cur.delete())
						result = false;
				} else {
					File[] fs = cur.listFiles();
					if (fs == null || fs.length == 0 || !expanded.add(cur)) {
						if (!cur.delete())
							result = false;
					} else {
						// The directory is pushed back beneath its children, so it is popped again
						// after they are handled and its deletion is attempted then.
						stack.push(cur);
						for (File f : fs)
							stack.push(f);
					}
				}
			}
		} catch (Exception e) {
			result = false;
		}

		return result;
	}
}
