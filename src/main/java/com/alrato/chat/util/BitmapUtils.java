/*
 * Decodes image files into Bitmaps with subsampling so large images fit in memory, and encodes a
 * Bitmap as PNG bytes. Both loaders first decode only the image bounds, choose an inSampleSize
 * from those sizes, then decode the pixels. Any failure or out-of-memory error ends in a null
 * result.
 */
package com.alrato.chat.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

import junit.framework.Assert;

public final class BitmapUtils {
	public static Bitmap loadBitmap(String filePath) {
		if (filePath == null || filePath.length() == 0) {
			return null;
		}

		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opts);

			try {
				opts.inJustDecodeBounds = false;
				// Example: a 1440x3840 image gives indexW 2 and indexH 2, so every second pixel is
				// kept; any image within 720x1920 gives 0 for both and falls back to sample size
				// 1.
				int indexW = (int) (opts.outWidth / 720f);
				int indexH = (int) (opts.outHeight / 1920f);

				int rate = indexW > indexH ? indexW : indexH;
				opts.inSampleSize = rate > 0 ? rate : 1;

				bitmap = BitmapFactory.decodeFile(filePath, opts);
			} catch (OutOfMemoryError e) {
				
			}
		} catch (Exception e) {
			
		}

		return bitmap;
	}

	/**
	 * Produces a bitmap of exactly destWidth by destHeight: it scales to cover the target while
	 * keeping the aspect ratio, then crops the centre.
	 */
	public static Bitmap loadScaledBitmap(String pathName, int destHeight,
			int destWidth) {
		Assert.assertTrue(pathName != null && !pathName.equals("") && destWidth > 0
				&& destHeight > 0);

		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			options.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(pathName, options);
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			double wh = options.outHeight * 1.0 / destHeight;
			double ww = options.outWidth * 1.0 / destWidth;
			// The smaller ratio is used, so the subsampled image stays at least as large as the
			// target on both sides before the exact scaling.
			double scale = wh > ww ? ww : wh;
			options.inSampleSize = (int) scale;
			if (options.inSampleSize <= 1) {
				options.inSampleSize = 1;
			}
			// keep the decoded pixel count within the limit
			while (options.outHeight * options.outWidth
					/ (options.inSampleSize * options.inSampleSize) > 1200 * 2304) {
				options.inSampleSize++;
			}
			int scaledWidth;
			int scaledHeight;
			// Example: a 2000x1000 source with a 500x500 target gives wh 2 and ww 4, so this takes
			// the else branch and scales to 1000x500.
			if (wh > ww) {
				scaledHeight = (int) (destWidth * 1.0 * options.outHeight / options.outWidth);
				scaledWidth = destWidth;
			} else {
				scaledWidth = (int) (destHeight * 1.0 * options.outWidth / options.outHeight);
				scaledHeight = destHeight;
			}
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(pathName, options);
			if (bitmap == null) {
				return null;
			}

			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
					scaledHeight, true);
			if (scaledBitmap == null) {
				scaledBitmap = bitmap;
			}
			Bitmap cutbitmap = null;
			// Centres the crop: in the 1000x500 example the x offset is (1000-500)>>1 = 250 and
			// the y offset is 0.
			cutbitmap = Bitmap.createBitmap(scaledBitmap,
					(scaledBitmap.getWidth() - destWidth) >> 1,
					(scaledBitmap.getHeight() - destHeight) >> 1, destWidth,
					destHeight);
			if (cutbitmap == null) {
				cutbitmap = scaledBitmap;
			}

			scaledBitmap = cutbitmap;
			return scaledBitmap;
		} catch (OutOfMemoryError e) {
			
		}
		return null;
	}

	/**
	 * PNG is lossless, so the quality value of 100 has no effect. When recyle is true the bitmap
	 * is recycled after compressing and the caller must not use it again.
	 */
	public static byte[] toPngBytes(Bitmap bitmap, boolean recyle) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		if (recyle) {
			bitmap.recycle();
		}
		byte[] data = bos.toByteArray();
		try {
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
}
