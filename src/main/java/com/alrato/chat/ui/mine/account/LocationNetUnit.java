/*
 * Builds GET requests to a city lookup endpoint. LocationCallback or HotCityCallback receives each
 * response and forwards it to the shared listener field. Both loaders tag their requests with this
 * unit's tag, so cancelRequests drops any request still pending from either one.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;
import android.text.TextUtils;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.result.HotCityResponseBean;
import com.alrato.chat.model.result.LocationResponseBean;
import com.alrato.chat.net.NetworkRequest;

import java.util.HashMap;

public final class LocationNetUnit extends BaseController {
    public static String TYPE_GPS = "gps";
    public static String TYPE_HOT = "hotV2";
    public static String TYPE_SEARCH = "search";
    /**
     * This private field hides the tag inherited from BaseController. cancelRequests and both
     * loaders use this one.
     */
    private String tag = "LocationNetUnit";
    private Context context;
    ErrorCallback listener;

    public LocationNetUnit(Context c, ErrorCallback l) {
        this.context = c;
        this.listener = l;
    }

    @Override
    public final void cancelRequests(Context context) {
        NetworkRequest.cancelRequests(this.tag, context);
    }

    /**
     * Calls onStart before building the request, which loadHotCities does not do. An empty type
     * becomes gps, and an empty keyword, lat or lon becomes an empty string, so those four keys
     * are always sent; adcode is sent only when given. A gps lookup also adds a millisecond
     * timestamp t and gpstype gd. For example, a null type with no coordinates sends type=gps,
     * empty lat and lon, and the current time as t.
     */
    public final void loadLocation(String type, String keyword, String lat, String lon, String adcode) {
        if (this.listener != null) {
            this.listener.onStart();
        }
        HashMap<String, String> map = new HashMap();
        map.put("type", TextUtils.isEmpty(type) ? TYPE_GPS : type);
        if (TextUtils.isEmpty(keyword)) {
            keyword = "";
        }
        map.put("keyword", keyword);
        if (TextUtils.isEmpty(lat)) {
            lat = "";
        }
        map.put("lat", lat);
        if (TextUtils.isEmpty(lon)) {
            lon = "";
        }
        map.put("lon", lon);
        // foreign is "true" here; loadHotCities sends "false".
        map.put("foreign", "true");
        if (!TextUtils.isEmpty(adcode)) {
            map.put("adcode", adcode);
        }
        if (TYPE_GPS.equals(map.get("type"))) {
            map.put("t", "" + System.currentTimeMillis());
            map.put("gpstype", "gd");
        }
        NetworkRequest.getRequest(this.tag, this.context, "http://city.example/Ecalender/api/city", map, LocationResponseBean.class, new LocationCallback(this));
    }

    /**
     * Sends fixed parameters with no keyword or coordinates, and never calls listener.onStart.
     */
    public final void loadHotCities() {
        HashMap<String, String> map = new HashMap();
        map.put("type", TYPE_HOT);
        map.put("keyword", "");
        map.put("lat", "");
        map.put("lon", "");
        map.put("foreign", "false");
        NetworkRequest.getRequest(this.tag, this.context, "http://city.example/Ecalender/api/city", map, HotCityResponseBean.class, new HotCityCallback(this));
    }
}
