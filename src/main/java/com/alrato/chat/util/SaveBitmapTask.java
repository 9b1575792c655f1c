/*
 * Writes a captured bitmap to a file on a background thread and reports back through a
 * ResultCallback. doInBackground calls saveToFile, which returns the path or null. onPostExecute,
 * which AsyncTask runs on the main thread, turns that result into onSuccess or onError.
 */
package com.alrato.chat.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截屏后保存图片任务
 */
final class SaveBitmapTask extends AsyncTask {
    final String path;
    final Bitmap bitmap;
    final boolean needCompress;
    final ResultCallback callback;

    /**
     * The path's parent directory should already exist; ShareImageUtil.executeSave creates it
     * before it starts the task.
     */
    SaveBitmapTask(String path, Bitmap bitmap, ResultCallback callback) {
        this.path = path;
        this.bitmap = bitmap;
        this.needCompress = false;
        this.callback = callback;
    }

    /**
     * Writes the bitmap as a quality 100 JPEG. An IOException is logged and null is
     * returned.
     */
    private String saveToFile() {
        // A failed open or write returns null, which onPostExecute reports as onError.
        try (FileOutputStream fOut = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        if (needCompress) {
            Bitmap dstBitmap = null;
            try {
                BitmapUtils bitmapUtils = new BitmapUtils();
                dstBitmap = bitmapUtils.loadBitmap(path);

                try {
                    File dirFile = new File(path);
                    File f = dirFile.getParentFile();
                    if (!f.exists())
                        f.mkdirs();

                    if (dirFile.exists())
                        dirFile.delete();

                    FileOutputStream fOut = new FileOutputStream(path);

                    if (dstBitmap != null) {
                        dstBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fOut);
                        fOut.flush();
                        fOut.close();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

                return path;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (dstBitmap != null && !dstBitmap.isRecycled())
                    dstBitmap.recycle();
            }
        } else
            return path;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return saveToFile();
    }

    @Override
    protected final void onPostExecute(Object o) {
        // Null from a failed write and the empty string both count as failure through
        // TextUtils.isEmpty; with a null callback the result is dropped.
        String resultPath = (String) o;
        if (callback != null) {
            if (!TextUtils.isEmpty(resultPath))
                callback.onSuccess(resultPath);
            else
                callback.onError();
        }
    }
}
