/*
 * Callback that receives the file path once a download task ends.
 */
package com.alrato.chat.util;

public interface DownloadListener {
	void onFinished(String path);
}
