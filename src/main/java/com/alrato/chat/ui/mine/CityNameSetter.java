/*
 * Receives a city name from a location lookup and shows it in the city chooser's GPS city text
 * view.
 */
package com.alrato.chat.ui.mine;

import com.alrato.chat.util.LocationCallback;

final class CityNameSetter implements LocationCallback {
    final CityChooseActivity activity;

    CityNameSetter(CityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextReady(String cityName) {
        activity.gpsCityView.setText(cityName);
    }
}
