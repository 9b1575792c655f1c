/*
 * Downloads one URL into the configured APK folder on its own thread and reports to DownloadTasks,
 * keyed by the URL it was given. It sets state 1, connects, passes the content length to
 * setStatus, then streams 128-byte chunks and calls setProgress after each; either call returning
 * false stops the transfer. At end of stream it may unzip, then returns a slot, sets state 2 and
 * calls onDownloadComplete; on a stop it returns a slot and calls onTaskFinished; on an exception
 * it returns a slot, sets 404 and calls onTaskRemoved.
 */
package com.alrato.chat.download;

import android.content.Context;

import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.PeacockConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import standin.ApiBase;

public final class FileDownloadThread extends
        Thread
{
    private Context context;
    private int downloadId = 0;

    private String downloadDir = "";
    private String url = "";

    private boolean unzip = false;
    private String unzipPassword = "";

    private DownloadCallback callback = null;

    public FileDownloadThread(Context context, int downloadId, boolean unzip, String unzipPassword, String url,
                              DownloadCallback callback)
    {
        super();
        this.context = context;
        this.downloadId = downloadId;
        this.unzip = unzip;
        this.unzipPassword = unzipPassword;
        // The folder comes from PeacockConfig and is joined to the file name with no separator, so
        // it needs a trailing slash.
        this.downloadDir = PeacockConfig.DOWNLOAD_APK_DIR;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        DownloadTasks.setState(url, 1);
        boolean bContinueDownload = true;
        int readSizeTotal = 0;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        BufferedOutputStream output = null;
        try
        {
            // The given URL goes through ApiBase.route before the connection opens; timeouts are
            // 10 s to connect and 20 s per read.
            URL url1 = new URL(ApiBase.route(url));
            connection = (HttpURLConnection) url1.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.connect();
            // Asking for the response code completes the request, so getURL afterwards reflects
            // any redirect that HttpURLConnection followed.
            connection.getResponseCode();
            url1 = connection.getURL();
            // This local shadows the field: it is the final URL, used only for the file name,
            // while this.url stays the key for every DownloadTasks call.
            String url = url1.toString();
            int length = connection.getContentLength();
            bContinueDownload = DownloadTasks.setStatus(this.url, length);
            // If setStatus returns false, the thread ends without reading or calling the callback.
            if (bContinueDownload)
            {
                inputStream = connection.getInputStream();
                PushbackInputStream enrity = new PushbackInputStream(new BufferedInputStream(inputStream,
                        256));
                // 创建文件目录夹
                File file = new File(downloadDir);
                if (!file.exists())
                {
                    file.mkdirs();
                }
                String fileName;
                // The name is the text after the last slash, with any query removed first:
                // "/files/app.apk?v=2" gives "app.apk".
                if (url.contains("?"))
                {
                    String temp = url.substring(0, url.indexOf("?"));
                    fileName = temp.substring(temp.lastIndexOf("/")
                            + 1);
                }
                else
                {
                    fileName = url.substring(url.lastIndexOf("/")
                            + 1);

                }
                String fileDownloadedPath = downloadDir
                        + fileName;
                File file2 = new File(fileDownloadedPath);
                // A file with the same name is reused, and FileOutputStream truncates it, so an
                // earlier partial file is overwritten.
                if (!file2.exists())
                {
                    file2.createNewFile();
                }
                output = new BufferedOutputStream(
                        new FileOutputStream(file2), 256);
                byte buffer[] = new byte[128];
                int readsize = 0;
                // The loop exits at end of stream (readsize -1) or when setProgress returns false;
                // readsize then tells completion from cancellation below.
                do
                {
                    readsize = enrity.read(buffer);
                    if (readsize == -1) break;
                    output.write(buffer, 0, readsize);
                    readSizeTotal += readsize;
                    bContinueDownload = DownloadTasks.setProgress(this.url,
                            readSizeTotal);

                } while (bContinueDownload);
                if (readsize == -1)
                {
                    // 下载完成
                    enrity.close();
                    inputStream.close();
                    connection.disconnect();
                    output.close();
                    // Only .zip files with unzip set and a non-empty password are extracted, under
                    // state 3; the path ZipExtractor returns is stored for the URL.
                    if (fileName.toLowerCase().endsWith(".zip"))
                        if (unzip && !unzipPassword.equals(""))
                        {
                            // 解压下载的压缩包
                            DownloadTasks.setState(this.url, 3);
                            String nameWithoutExtNoEncode = ZipExtractor.extractSkin(file2.getAbsolutePath(), downloadDir);
                            DownloadTasks.setFilePath(this.url, nameWithoutExtNoEncode);
                        }
                    // Returns a download slot to the service's counter without letting it go above
                    // 3.
                    if (DownloadTasks.maxRetries < 3)
                        DownloadTasks.maxRetries++;
                    DownloadTasks.setState(this.url, 2);
                    if (callback != null)
                    {
                        callback.onDownloadComplete(file2.getAbsolutePath(), this.url);
                    }
                }
                else
                {
                    // 取消下载
                    enrity.close();
                    inputStream.close();
                    connection.disconnect();
                    output.close();
                    if (DownloadTasks.maxRetries < 3)
                        DownloadTasks.maxRetries++;
                    if (callback != null)
                    {
                        // A stopped transfer keeps its current state and reports with the
                        // notification id rather than a file path.
                        callback.onTaskFinished(downloadId, this.url);
                    }
                }
            }
        }
        catch (MalformedURLException e)
        {
            if (DownloadTasks.maxRetries < 3)
                DownloadTasks.maxRetries++;
            DownloadTasks.setState(url, 404);
            if (callback != null)
            {
                callback.onTaskRemoved(url);
            }
            e.printStackTrace();
        }
        catch (Exception e)
        {
            if (DownloadTasks.maxRetries < 3)
                DownloadTasks.maxRetries++;
            // Any failure, including a malformed URL, marks the task 404 and reports removal; the
            // catch blocks see the field url, because the local one is scoped to the try block.
            DownloadTasks.setState(url, 404);
            if (callback != null)
            {
                callback.onTaskRemoved(url);
            }
            e.printStackTrace();
        }
        finally
        {
            // Runs on every path, so streams and the connection are released even after an
            // exception mid-transfer.
            CommonUtils.closeQuietly(output);
            CommonUtils.closeQuietly(inputStream);
            if (connection != null) connection.disconnect();
        }
    }

}
