/*
 * Inflates the hot-city grid into a given container, sends grid taps to a city pick listener, and
 * starts loading the hot city list as soon as it is constructed. The cities and adapter fields are
 * filled in by the data callback and read by the tap handler. Taps that arrive before loading
 * finishes are ignored.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alrato.chat.R;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.CityBean;
import com.alrato.chat.ui.mine.account.LocationNetUnit;

import java.util.ArrayList;

public final class HotCityView {
    private ErrorCallback callback = new HotCityDataListener(this);
    ArrayList<CityBean> cities;
    CityAdapter adapter;
    Activity activity;
    CityPickListener listener;
    GridView gridView;
    private LocationNetUnit hotCityLoader;
    private View rootView;

    public HotCityView(Activity hostActivity, ViewGroup container) {
        activity = hostActivity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_hot_city, container, true);
        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(new HotCityClickListener(this));
        hotCityLoader = new LocationNetUnit(activity.getApplicationContext(), callback);
        hotCityLoader.loadHotCities();
    }

    /**
     * Can be set after construction; any tap made while no listener is set is ignored.
     */
    public final void setListener(CityPickListener listener) {
        this.listener = listener;
    }
}
