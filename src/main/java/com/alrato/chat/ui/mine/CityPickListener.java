/*
 * Callback through which a city picker reports the chosen city's name.
 */
package com.alrato.chat.ui.mine;

public interface CityPickListener {
    void onCityPicked(String cityName);
}
