/*
 * Stand-in for the Peacock ad and event SDK (cn.psea.sdk.PeacockManager), which only works against
 * its ad server: no ads are served (the ad lists are empty, so the splash shows its own image) and
 * events are sent nowhere; they are kept in order in events (type and args) and adEvents.
 */
package cn.psea.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PeacockManager {
    private static PeacockManager instance;

    /** "type args" of each onEvent. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    public final List<ADEventBean> adEvents = Collections.synchronizedList(new ArrayList<ADEventBean>());

    private PeacockManager() {
    }

    public static synchronized PeacockManager getInstance(Context context, String appKey) {
        if (instance == null) {
            instance = new PeacockManager();
        }
        return instance;
    }

    public void setChannel(String channel) {
    }

    public void setCommonData(String userId, String userIdTail) {
    }

    public void setImsiEnable(boolean enable) {
    }

    public void initPeacockAD(String positions, Object listener) {
    }

    /** The cached ads of a position as a JSON array: none were ever served. */
    public String getCommonADJSONData(Context context, int position, String extra) {
        return "[]";
    }

    /** The ads of a position fetched from the ad server as a JSON array: there is no ad server. */
    public String getCommonADJSONDataNet(Context context, int position, String extra) {
        return "[]";
    }

    public void onEvent(Context context, String eventType, JSONObject args) {
        events.add(eventType + " " + args);
    }

    public void onEvent(Context context, String eventType, JSONObject args, int priority) {
        events.add(eventType + " " + args);
    }

    public void addAdEventUGC(Context context, ADEventBean event) {
        adEvents.add(event);
    }

    public void onResume(Context context, String appKey) {
    }

    public void onPause() {
    }
}
