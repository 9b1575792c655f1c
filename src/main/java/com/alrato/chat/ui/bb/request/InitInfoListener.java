/*
 * Handles the startup init_info response for StartupInfoApi. onError and onSuccess only forward to
 * the optional ResultListener, passing null for an error. onResult stores the returned
 * configuration in the key-value cache and in settings.
 */
package com.alrato.chat.ui.bb.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.ac;
import com.alrato.chat.BiBiApplication;
import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.model.result.InitInfoResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.KvCacheTable;
import com.alrato.chat.storage.SettingsManager;

final class InitInfoListener extends ResponseCallback {
    final ResultListener callback;
    final StartupInfoApi api;

    InitInfoListener(StartupInfoApi api, ResultListener listener) {
        this.api = api;
        this.callback = listener;
    }

    @Override
    public final void onError(ac error) {
        if (callback != null) {
            // A null result is how listeners such as PushAliasHandler learn that the request
            // failed.
            callback.onResult(null);
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean resultBean) {
        InitInfoResponseBean responseBean = (InitInfoResponseBean) resultBean;
        if (callback != null) {
            callback.onResult(responseBean);
        }
    }

    @Override public void onResult(RespStatusResultBean resultBean) {
        InitInfoResponseBean responseBean = (InitInfoResponseBean) resultBean;
        // Nothing is stored unless the status is 1000 and a gift package is present; only then is
        // the running flag set and each value saved.
        if (responseBean.status == 1000 && responseBean.data.gift_package != null) {
            // 运行标记
            BiBiApplication.getInstance().running = true;
            // 保存礼物数据
            KvCacheTable.getInstance().saveKeyValue("GiftPackageBean",
                    JSON.toJSON(responseBean.data.gift_package).toString());
            // 保存解锁类型数据
            KvCacheTable.getInstance().saveKeyValue("UnlockList",
                    JSON.toJSON(responseBean.data.deblock_list).toString());
            SettingsManager.getInstance(api.context).setLiveShowDesc(responseBean.data.live_show_desc);
            SettingsManager.getInstance(api.context).setBudCategoryDesc(responseBean.data.bud_category_desc);
            // The device visitor is written only when the response includes one, so an absent
            // visitor leaves the saved nick name and avatar as they were.
            if (responseBean.data.device_visitor_user != null) {
                SettingsManager.getInstance(api.context).setDeviceVisitor(
                        responseBean.data.device_visitor_user.nick_name, responseBean.data.device_visitor_user.avatar);
            }
            // The red packet entry, like the gift package and unlock list, is stored as JSON text.
            SettingsManager.getInstance(api.context).setRedPacketEntry(JSON.toJSON(responseBean.data.red_packet_entry).toString());
            // An empty web_url is skipped so that it does not replace a previously saved URL.
            if (!TextUtils.isEmpty(responseBean.data.web_url)) {
                SettingsManager.getInstance(api.context).setWebUrl(responseBean.data.web_url);
            }
        }
    }
}
