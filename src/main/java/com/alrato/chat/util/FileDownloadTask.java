/*
 * Background task that streams a URL, routed through ApiBase.route, into a temporary file. If the
 * byte count matches the declared length, it renames the file to its final name. On the main
 * thread it then removes the URL from DownloadUtils.downloadingUrls and reports to the listener.
 */
package com.alrato.chat.util;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.URL;
import java.net.URLConnection;

import standin.ApiBase;

final class FileDownloadTask extends AsyncTask<String, Integer, String> {
	final String url;
	final File targetFile;
	final String saveDir;
	final String fileName;
	final DownloadListener listener;

	FileDownloadTask(String url, File targetFile, String saveDir, String fileName, DownloadListener listener) {
		this.url = url;
		this.targetFile = targetFile;
		this.saveDir = saveDir;
		this.fileName = fileName;
		this.listener = listener;
	}

	private String download() {
		// DownloadUtils.getOrDownload has already recorded url in downloadingUrls.
		InputStream fis = null;
		PushbackInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			URL fileUrl = new URL(ApiBase.route(url));
			URLConnection conn = fileUrl.openConnection();
			// This is -1 when the server sends no length, and the size check below is then
			// skipped.
			int fileSize = conn.getContentLength();
			conn.connect();
			fis = conn.getInputStream();
			bis = new PushbackInputStream(new BufferedInputStream(fis, 256));
			bos = new BufferedOutputStream(new FileOutputStream(targetFile), 256);
			byte[] buf = new byte[128];
			long total = 0;
			int len;
			while ((len = bis.read(buf)) != -1) {
				bos.write(buf, 0, len);
				total += len;
			}
			// A short or overlong transfer deletes the temporary file instead of renaming it.
			if (fileSize >= 0 && total != fileSize) {
				targetFile.delete();
			}else{
				targetFile.renameTo(new File(saveDir + fileName));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(fis != null){
					fis.close();
				}
				if (bis != null) {
					bis.close();
				}
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The final path is returned even after a failure, so the file at that path may not exist.
		return saveDir + fileName;
	}

	@Override
	protected final String doInBackground(String... unused) {
		return download();
	}
	
	@Override
	protected final void onPostExecute(String path) {
		// Clearing the entry only here lets the same URL be requested again after this task ends.
		synchronized (DownloadUtils.downloadingUrls) {
			DownloadUtils.downloadingUrls.remove(url);
		}
		if(listener != null){
			listener.onFinished(path);
		}
	}
}
