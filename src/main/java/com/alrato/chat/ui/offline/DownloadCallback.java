/*
 * Download result callbacks: a failure with no detail, or success with a path.
 */
package com.alrato.chat.ui.offline;

public interface DownloadCallback {

    void onFailure();

    void onSuccess(String path);
}
