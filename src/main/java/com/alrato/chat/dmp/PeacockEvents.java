/*
 * Static helpers that send stat events through the app-key PeacockManager and log each one under
 * the PeacockDMP tag.
 */
package com.alrato.chat.dmp;

import android.content.Context;

import cn.psea.sdk.ADEventBean;
import cn.psea.sdk.PeacockManager;

import com.alrato.chat.BiBiApplication;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.PeacockConfig;

import org.json.JSONObject;

public final class PeacockEvents {

    /**
     * Forwards a generic named event; args must be non-null, since its toString is called for the
     * log after sending.
     */
    public static void onEvent2(Context context, String eventType, JSONObject args){
        PeacockManager.getInstance(context, PeacockConfig.APP_KEY).onEvent(context, eventType, args);
        ELog.i("PeacockDMP","peacock---->event_type:" + eventType
                + "---args:" + args.toString());
    }

    /**
     * SEND AD EVENT BY EVENT TYPE
     */
    public static void sendAdEvent(String event_type, int moduleType, int cId, String table, String args) {
        // Builds a bean with position "0", sub-type 0 and empty third-party fields; the content
        // meta comes from DmpJson.eventJson, so an empty table means the story table.
        PeacockManager peacockManager = PeacockManager.getInstance(BiBiApplication.getAppContext(), PeacockConfig.APP_KEY);

        ADEventBean adEventBean = new ADEventBean(event_type, System.currentTimeMillis(),
                cId, moduleType, 0);
        adEventBean.c_m = DmpJson.eventJson(cId, moduleType, table);
        adEventBean.pos = "0";
        adEventBean.args = args;
        adEventBean.tongji_url = "";
        adEventBean.tongji_type = 0;
        adEventBean.store_type = 0;

        peacockManager.addAdEventUGC(BiBiApplication.getAppContext(), adEventBean);
        ELog.i("PeacockDMP", "peacock---->event_type:" + event_type + "---c_id:"
                + cId + "---md:" + moduleType + "---args:" + args
                + "---c_m:" + adEventBean.c_m);
    }

    /**
     * SEND AD EVENT BY EVENT TYPE WITHOUT ARGS
     */
    public static void sendSimpleAdEvent(String event_type, int cId, String table) {
        // Same as sendAdEvent, with module type 20011 and an empty args string.
        sendAdEvent(event_type, 20011, cId, table, "");
    }
}
