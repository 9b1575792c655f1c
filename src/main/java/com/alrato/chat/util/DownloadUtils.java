/*
 * Maps a URL to a file name in a save folder, and either finds that file or starts a background
 * download of it. The name is the last path segment of the URL with its query removed and
 * percent-decoding applied. The shared downloadingUrls list stops a second download of a URL that
 * is already running; FileDownloadTask removes the entry when it ends.
 */
package com.alrato.chat.util;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;

public final class DownloadUtils {
    /**
     * Keyed by the full URL, query included. Each access is synchronized on the list itself, both
     * here and in FileDownloadTask.
     */
    public static ArrayList<String> downloadingUrls = new ArrayList<String>();

    /**
     * Returns the path at once if the file already exists. Otherwise it starts a download and
     * returns null, and the result arrives later through the listener.
     */
    public static String getOrDownload(String url, String saveDir, DownloadListener listener){
        String fileName = "";
        if (!TextUtils.isEmpty(url)) {
            String cleanUrl = url;
            if (url.contains("?")) {
                cleanUrl = url.substring(0, url.indexOf("?"));
            }
            cleanUrl = URLDecoder.decode(cleanUrl);
            fileName = cleanUrl.substring(cleanUrl.lastIndexOf("/") + 1);
            // Rejecting these names keeps the file inside saveDir.
            if (!isPlainName(fileName)) {
                return null;
            }
            File destFile = new File(saveDir);
            if (!destFile.exists()) {
                destFile.mkdirs();
            }
            // saveDir is joined to the name without a separator, so it must end with one.
            File file = new File(saveDir + fileName);
            if (file.exists()) {
                return saveDir + fileName;
            } else {
                synchronized (downloadingUrls) {
                    // A second request for a URL already in progress returns null, and its
                    // listener is never called.
                    if (downloadingUrls.contains(url)) {
                        return null;
                    }
                    downloadingUrls.add(url);
                }
                // The data goes to a ".tmp" file first and is renamed to the final name only after
                // a complete transfer, so a partial file never looks finished.
                file = new File(saveDir + fileName + ".tmp");
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileDownloadTask downloadTask = new FileDownloadTask(url, file, saveDir, fileName, listener);
                TaskExecutor.executeTask(downloadTask);
            }
        }
        return null;
    }

    /**
     * Renames an existing file to the name derived from url, in the same folder. It returns false
     * when the file is missing or the name is rejected.
     */
    public static boolean renameByUrl(String oldname, String url){
        boolean result = false;
        File file = new File(oldname);
        if (file.exists()){
            String cleanUrl = url;
            if (url.contains("?")) {
                cleanUrl = url.substring(0, url.indexOf("?"));
            }
            cleanUrl = URLDecoder.decode(cleanUrl);
            String fileName = cleanUrl.substring(cleanUrl.lastIndexOf("/") + 1);
            if (!isPlainName(fileName)) {
                return false;
            }
            result = file.renameTo(new File(file.getParent() + "/" + fileName));
        }
        return result;
    }

    /**
     * Same name derivation as getOrDownload but never downloads; it still creates saveDir if that
     * folder is absent.
     */
    public static String getExistingFile(String url, String saveDir) {
        String fileName;
        if (!TextUtils.isEmpty(url)) {
            String cleanUrl = url;
            if (url.contains("?")) {
                cleanUrl = url.substring(0, url.indexOf("?"));
            }
            cleanUrl = URLDecoder.decode(cleanUrl);
            fileName = cleanUrl.substring(cleanUrl.lastIndexOf("/") + 1);
            if (!isPlainName(fileName)) {
                return null;
            }
            File destFile = new File(saveDir);
            if (!destFile.exists()) {
                destFile.mkdirs();
            }
            File file = new File(saveDir + fileName);
            if (file.exists()) {
                return saveDir + fileName;
            }
        }
        return null;
    }

    /**
     * Rejects ".", "..", and any name containing a path separator or a NUL character.
     */
    private static boolean isPlainName(String name) {
        return !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
    }
}
