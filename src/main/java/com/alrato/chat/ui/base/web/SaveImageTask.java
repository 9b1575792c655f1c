/*
 * Downloads an image URL on a background thread into the Pictures folder of external storage, asks
 * the media scanner to index the new file, and toasts the outcome. doInBackground hands the
 * parameters to saveImage, which always returns a message string, either the saved path or a
 * failure text. onPostExecute shows that string on the UI thread. The scan broadcast is posted
 * through the WebView via ScanBroadcastRunnable.
 */
package com.alrato.chat.ui.base.web;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.alrato.chat.uikit.common.util.log.LogUtil;
import com.alrato.chat.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

final class SaveImageTask extends AsyncTask {
  final ETWebView webView;

  SaveImageTask(ETWebView view) {
    webView = view;
  }

  private String saveImage(String... urls) {
    InputStream io = null;
    HttpURLConnection conn = null;
    FileOutputStream fos = null;
    String result;
    try {
      final String rootDir = Environment.getExternalStorageDirectory().toString();
      final File fileDir = new File(rootDir + "/Pictures");
      if (!fileDir.exists()) {
        fileDir.mkdirs();
      }
      final String path = urls[0];
      final int suffix = path.lastIndexOf(".");
      final File file;
      if (suffix >= 0) {
        // 有后缀
        final String type = path.substring(suffix);
        // Only the first URL is used, and its suffix starts at the last dot anywhere in it. A
        // suffix of at most four characters including the dot is kept, so "a/b.png" gives ".png".
        // A longer one, such as ".jpeg" or ".com/img" from a dot only in the host, falls back to
        // ".jpg". The file name is the current epoch milliseconds.
        if (type.length() <= 4) {
          file = new File(rootDir + "/Pictures/" + new Date().getTime() + type);
        } else {
          file = new File(rootDir + "/Pictures/" + new Date().getTime() + ".jpg");
        }
      } else {
        file = new File(rootDir + "/Pictures/" + new Date().getTime() + ".jpg");
      }

      conn = (HttpURLConnection) new URL(path).openConnection();
      // 设置请求方法为GET
      conn.setRequestMethod("GET");
      // 设置请求超时时间20秒
      conn.setConnectTimeout(20000);
      // 获取服务器返回的响应码
      int code = conn.getResponseCode();
      // For any code other than 200, io stays null, the read below throws, and the catch returns
      // the failure message.
      if (code == 200) {
        io = conn.getInputStream();
      }

      byte[] buffer = new byte[1024 * 4];
      int len;
      fos = new FileOutputStream(file);
      while ((len = io.read(buffer)) != -1) {
        fos.write(buffer, 0, len);
      }
      fos.close();

      if (!TextUtils.isEmpty(file.getAbsolutePath())) {
        final Intent broadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        final Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));
        broadcast.setData(uri);
        // The scan request is queued on the WebView's thread via post rather than sent from the
        // worker thread.
        webView.post(new ScanBroadcastRunnable(this, broadcast));
      }
      result = "图片已保存至：" + file.getAbsolutePath();
    } catch (Exception e) {
      LogUtil.e("dev", "WebView 中保存图片失败 " + e.toString());
      result = "保存失败！";
    } finally {
      CommonUtils.closeQuietly(fos);
      CommonUtils.closeQuietly(io);
      if (conn != null) {
        conn.disconnect();
      }
    }
    return result;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return saveImage((String[]) params);
  }

  @Override
  protected final void onPostExecute(Object o) {
    String str = (String) o;
    CommonUtils.showToastText(webView.getContext(), str);
  }
}
