/*
 * Provides the process-wide entry point for blocking GET requests that return the response body as
 * a string. The constructor tries to create the client stored in okHttpClient; if that throws,
 * every request goes through a lazily created HttpFallbackClient instead. It also offers two
 * Context helpers: a connectivity check, and a user-agent builder that combines app version, user
 * id, device id, location, city and Android version.
 */
package com.alrato.chat.net2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import b.am;
import b.an;
import b.av;
import b.aw;

import com.alibaba.fastjson.JSONObject;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.RequestParams;

import java.util.Enumeration;
import java.util.Hashtable;

public final class HttpManager {

    /**
     * Set only in the constructor, when creating okHttpClient throws, and never cleared
     * afterwards.
     */
    private boolean useFallback = false;

    private an okHttpClient = null;

    private HttpFallbackClient fallbackClient = null;

    private static HttpManager instance = null;

    private HttpManager() {
        try {
            okHttpClient = new an();
        } catch (Error e) {
            useFallback = true;
        }catch (Exception e) {
            useFallback = true;
            e.printStackTrace();
        }
    }

    /**
     * Lazily creates the single instance on first call, without any locking.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public static final am FORM_MEDIA_TYPE = am.a("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Copies every Hashtable entry into a RequestParams and delegates to the RequestParams
     * overload. Hashtable rejects null keys and values, so none reach RequestParams.
     */
    public final String get(String url, Hashtable<String, String> params) {
        RequestParams requestParams = new RequestParams();
        for (Enumeration<String> e=params.keys(); e.hasMoreElements(); ) {
            String key = e.nextElement();
            requestParams.put(key, params.get(key));
        }
        return get(url, requestParams);
    }

    public final String get(String url, RequestParams params) {
        StringBuffer sb = new StringBuffer();
        try {
            String urlstr = "";
            // If the URL already contains '?', params.build() is appended with no separator added.
            // Otherwise "?" is inserted, so "host/path" becomes "host/path?" followed by the built
            // parameters.
            if (url.contains("?")) {
                urlstr = url + params.build();
            } else {
                urlstr = url + "?" + params.build();
            }
            // The fallback client is created on first use and reused for later requests.
            if (useFallback || okHttpClient == null) {
                if (fallbackClient == null) fallbackClient = new HttpFallbackClient(this);
                sb.append(fallbackClient.executeGet(urlstr));
            } else {
                ELog.d(null, "Get:"+urlstr);
                av request = new aw().a(urlstr).a();
                sb.append(okHttpClient.a(request).b().h().e());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // whatever was read so far is returned, even on errors
            return sb.toString();
        }
    }

    public static boolean isNetworkAvailable(Context c) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) c
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络连接管理的对象
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A connecting network counts as available; no active network gives false.
        if (info != null && info.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public static String buildUserAgent(Context c) {
        SettingsManager setting = SettingsManager.getInstance(c);
        StringBuilder sb = new StringBuilder();
        // Produces " bibichat/<version><encryptedUserId> bdevice/<deviceId> blon/<lon> blat/<lat>
        // bcity/<city> bibichatcode/<androidVersion>", with a leading space and no separator
        // between the version and the user id.
        sb.append(" ").append("bibichat").append("/").append(CommonUtils.getVersionName(c)).append("")
                .append(UserInfoStore.getInstance(c).getEncryptedUserId())
                .append(" ").append("bdevice").append("/").append(CommonUtils.getDeviceId(c))
                .append(" ").append("blon").append("/");
        JSONObject location = setting.getLocation();
        String lon = "";
        if (location != null) {
            lon = location.getString("lon");
        }
        // A missing location or an empty lon falls back to "0". Lat below does the same, reading
        // the location again.
        sb.append(TextUtils.isEmpty(lon) ? "0" : lon)
                .append(" ").append("blat").append("/");
        JSONObject location1 = setting.getLocation();
        String lat = "";
        if (location1 != null) {
            lat = location1.getString("lat");
        }
        sb.append(TextUtils.isEmpty(lat) ? "0" : lat)
                .append(" ").append("bcity").append("/").append(setting.getCity())
                .append(" ").append("bibichatcode").append("/").append(CommonUtils.getAndroidVersion());
        ELog.d("", "equipUserAgent:"+sb.toString());
        return sb.toString();
    }

}
