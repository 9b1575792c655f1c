/*
 * Loads one page of up to 30 system messages from the SystemMsg table in an AsyncTask and reports
 * it to SystemMsgNetUnit through dispatchResult. With refresh set, it then starts a server request
 * handled by SystemMsgCallback, so cached messages show first and newer ones are fetched
 * afterwards. Offset 0 maps to the first-page codes and any other offset to the later-page codes.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.alrato.chat.model.result.SystemMsgRespBean;
import com.alrato.chat.model.result.SystemMsgRespBean.SystemMsgBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.SettingsManager;

import com.android.volley.Request;
import java.util.HashMap;

final class SystemMsgLoadTask extends AsyncTask {
    final SystemMsgNetUnit owner;
    final int offset;
    final boolean refresh;
    final Context context;

    SystemMsgLoadTask(SystemMsgNetUnit owner, int offset, boolean refresh, Context context) {
        this.owner = owner;
        this.offset = offset;
        this.refresh = refresh;
        this.context = context;
    }

    // Reads one page of cached system messages, newest first.
    @Override
    protected final Object doInBackground(Object[] objArr) {
        // Stays null when the cursor is null or has no rows, so an empty page arrives as null
        // rather than as an empty bean.
        SystemMsgRespBean systemMsgRespBean = null;
        int offset = this.offset;
        // Offset counts rows, not pages: offset 30 with limit 30 reads rows 31 to 60 by descending
        // msg_time.
        Cursor query = DatabaseManager.getDatabase().query("SystemMsg", null, null, null, null, null, "msg_time DESC LIMIT " + 30 + " OFFSET " + offset);
        if (query != null) {
            if (query.moveToFirst()) {
                systemMsgRespBean = new SystemMsgRespBean();
                do {
                    SystemMsgBean systemMsgBean = new SystemMsgBean();
                    systemMsgBean.fromCursor(query);
                    systemMsgRespBean.data.add(systemMsgBean);
                } while (query.moveToNext());
            }
            query.close();
        }
        return systemMsgRespBean;
    }

    @Override
    protected final void onPostExecute(Object systemMsgRespBean) {
        SystemMsgRespBean systemMsgRespBean2 = (SystemMsgRespBean) systemMsgRespBean;
        if (systemMsgRespBean2 != null) {
            if (this.offset == 0) {
                if (systemMsgRespBean2.data.size() > 0) {
                    this.owner.dispatchResult(1, systemMsgRespBean2);
                } else if (!this.refresh) {
                    this.owner.dispatchResult(5, systemMsgRespBean2);
                }
            } else if (systemMsgRespBean2.data.size() > 0) {
                this.owner.dispatchResult(2, systemMsgRespBean2);
            } else {
                this.owner.dispatchResult(6, systemMsgRespBean2);
            }
        } else if (this.offset == 0) {
            if (!this.refresh) {
                this.owner.dispatchResult(5, null);
            }
        } else {
            this.owner.dispatchResult(6, null);
        }
        // Skipped without a listener, because code 0 calls onStart on it.
        if (this.refresh && this.owner.listener != null) {
            this.owner.dispatchResult(0, null);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("time_tag", String.valueOf(SettingsManager.getInstance(this.context).getSystemMsgTime()));
            params.put("size", String.valueOf(30));
            NetworkRequest.requestWithMethod(this.owner.requestTag, this.context, Request.Method.GET, "http://api.service.example/bbc/api/rest/common/system_messages", params, SystemMsgRespBean.class, new SystemMsgCallback(this.owner, this.context));
        }
    }
}
