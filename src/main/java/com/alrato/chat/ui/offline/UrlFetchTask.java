/*
 * Uploads requestKey in the background as an image through FileUploader. On success it stores the
 * returned URL in the dialog's avatarUrl; onPostExecute runs on the main thread.
 */
package com.alrato.chat.ui.offline;

import android.os.AsyncTask;

import com.alrato.chat.util.FileUploader;
import com.alrato.chat.util.UploadConfig;

import org.json.JSONObject;

final class UrlFetchTask extends AsyncTask {

    UrlFetchTask(RoleAddDialog roleadddialog, String s) {
        activity = roleadddialog;
        requestKey = s;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        JSONObject resp = (new FileUploader(activity.context)).upload(requestKey, UploadConfig.TYPE_IMAGE);
        Object result;
        // A null response or a status other than "1000" yields an empty string (a missing status
        // reads as "-1"). onPostExecute treats that as failure and leaves avatarUrl unchanged.
        if (resp == null || !resp.optString("status", "-1").equals("1000")) {
            result = "";
        }
        else {
            result = resp.optString("url");
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        if (!"".equals(obj)) {
            activity.avatarUrl = (String) obj;
        }
    }

    final RoleAddDialog activity;
    final String requestKey;
}
