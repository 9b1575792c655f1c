/*
 * Handles one reply from the system-messages endpoint for SystemMsgNetUnit. onResult writes the
 * returned messages into the SystemMsg table and stores the first item's create_time as the time
 * tag for the next request. onSuccess decides what follows: a full batch of 30 triggers another
 * request, a shorter batch reloads the first page from the table through loadMessages, and an
 * empty or rejected reply is reported through dispatchResult.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Request;
import com.android.volley.ac;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.SystemMsgRespBean;
import com.alrato.chat.model.result.SystemMsgRespBean.SystemMsgBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;

final class SystemMsgCallback extends ResponseCallback {
    final SystemMsgNetUnit owner;
    final Context context;

    SystemMsgCallback(SystemMsgNetUnit owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onError(ac networkError) {
        this.owner.dispatchResult(3, null);
    }

    @Override
    public final void onSuccess(RespStatusResultBean respStatusResultBean) {
        SystemMsgRespBean systemMsgRespBean = (SystemMsgRespBean) respStatusResultBean;
        super.onSuccess(systemMsgRespBean);
        if (systemMsgRespBean.status == 1000) {
            if (systemMsgRespBean.data.size() > 0) {
                // A batch of 30 or more may leave more on the server, so another request follows;
                // for example 30 items fetches again, while 12 items reloads the cache instead.
                if (systemMsgRespBean.data.size() >= 30) {
                    if (this.owner.listener != null) {
                        this.owner.dispatchResult(0, null);
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("time_tag", String.valueOf(SettingsManager.getInstance(this.context).getSystemMsgTime()));
                        params.put("size", String.valueOf(30));
                        // time_tag is read from settings when this request is built, so it carries
                        // whatever time was last stored there.
                        NetworkRequest.requestWithMethod(this.owner.requestTag, this.context, Request.Method.GET, "http://api.service.example/bbc/api/rest/common/system_messages", params, SystemMsgRespBean.class, new SystemMsgCallback(this.owner, this.context));
                        return;
                    }
                    return;
                }
                // Reloading from offset 0 without refresh shows the merged cache and ends the
                // fetch chain.
                this.owner.loadMessages(this.context, 0, false);
                return;
            } else if (this.owner.messageBean.data.size() == 0) {
                this.owner.dispatchResult(5, null);
                return;
            } else {
                return;
            }
        }
        // Other statuses use code 3, which reports onSuccess if messages are already shown and
        // onFinish otherwise.
        this.owner.dispatchResult(3, null);
    }

    // Stores the fetched messages and remembers the newest creation time.
    @Override
    public final void onResult(RespStatusResultBean respStatusResultBean) {
        SystemMsgRespBean systemMsgRespBean = (SystemMsgRespBean) respStatusResultBean;
        if (systemMsgRespBean != null && systemMsgRespBean.status == 1000 && systemMsgRespBean.data.size() > 0) {
            // Several messages go in one transaction; a single one is inserted directly.
            if (systemMsgRespBean.data.size() > 1) {
                ArrayList<SystemMsgBean> systemMsg = systemMsgRespBean.data;
                SQLiteDatabase db = DatabaseManager.getDatabase();
                db.beginTransaction();
                for (SystemMsgBean item : systemMsg) {
                    // Items with id 0 are skipped.
                    if (item.id != 0) {
                        db.insert("SystemMsg", null, item.getCursorValues());
                    }
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            } else {
                SystemMsgBean systemMsg = systemMsgRespBean.data.get(0);
                if (systemMsg.id != 0) {
                    DatabaseManager.getDatabase().insert("SystemMsg", null, systemMsg.getCursorValues());
                }
            }
            // Only the first item's create_time is stored, without comparing it to the other
            // items.
            SettingsManager.getInstance(this.context).setSystemMsgTime(systemMsgRespBean.data.get(0).create_time);
        }
    }
}
