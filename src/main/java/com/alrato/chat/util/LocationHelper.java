/*
 * One-shot location lookup that runs as a chain. start picks the best enabled provider and either
 * uses its last known fix or asks for a single update on the main looper. onLocationChanged stores
 * the coordinates and asks LocationNetUnit for the city. The network result arrives through
 * onSuccess or onError. The helper is both the system location listener and the network callback,
 * and it keeps the latest "lat,lon" text so the final callback can report it.
 */
package com.alrato.chat.util;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.result.LocationResponseBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.mine.account.LocationNetUnit;

/**
 * 定位：从系统 LocationManager 取坐标，存入 SettingsManager，再经城市接口换成城市名。
 * 城市名先交给 onTextReady，随后 onLocation 报告这次定位结束（城市接口失败时也报告）。
 */
public final class LocationHelper implements LocationListener, ErrorCallback {
    private final Context context;
    private LocationCallback callback;
    /**
     * Set in onLocationChanged and read by both network callbacks; it stays empty until the first
     * fix.
     */
    private String userLocation = "";

    public LocationHelper(Context context) {
        // Application context, used for the location service and for SettingsManager.
        this.context = context.getApplicationContext();
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    /**
     * Uses the last known location of the best enabled provider, or asks it for one update. Without
     * an enabled provider or the location permission nothing happens.
     */
    public void start() {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Criteria with no requirements and enabledOnly set to true; the result is null when
            // every provider is off.
            String provider = manager.getBestProvider(new Criteria(), true);
            if (provider == null) return;
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                onLocationChanged(last);
            } else {
                // The fix is delivered on the main thread to this object's onLocationChanged.
                manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Thrown when the location permission is missing; the attempt then ends without any
            // callback.
            ELog.e(e);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        String lat = String.valueOf(location.getLatitude());
        String lon = String.valueOf(location.getLongitude());
        SettingsManager.getInstance(context).setLocation(location.getLatitude(), location.getLongitude());
        // For example, latitude 31.23 and longitude 121.47 give "31.23,121.47".
        userLocation = lat + "," + lon;
        // The answer comes back to this object's onSuccess or onError.
        new LocationNetUnit(context, this).loadLocation(LocationNetUnit.TYPE_GPS, "", lat, lon, null);
    }

    @Override
    public void onSuccess(Object object) {
        // The cast is unchecked, so the network unit must deliver a LocationResponseBean here.
        LocationResponseBean bean = (LocationResponseBean) object;
        // Only the first entry's name is used; an empty list skips the city step but still ends
        // with onLocation.
        if (!bean.data.isEmpty()) {
            String city = bean.data.get(0).name;
            SettingsManager.getInstance(context).setCity(city);
            if (callback != null) callback.onTextReady(city);
        }
        if (callback != null) callback.onLocation(userLocation);
    }

    @Override
    public void onError(Object object) {
        // A failed city lookup still reports the coordinates, so the caller learns that the
        // attempt finished.
        if (callback != null) callback.onLocation(userLocation);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
