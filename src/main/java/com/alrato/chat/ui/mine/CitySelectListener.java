/*
 * Lets CityChooseActivity receive city picks through the CityPickListener interface, forwarding
 * each pick together with the activity it holds.
 */
package com.alrato.chat.ui.mine;

final class CitySelectListener implements CityPickListener {
    final CityChooseActivity activity;

    CitySelectListener(CityChooseActivity cityChooseActivity) {
        this.activity = cityChooseActivity;
    }

    @Override
    public final void onCityPicked(String city) {
        // Passes the picked city to CityChooseActivity.selectCity.
        CityChooseActivity.selectCity(this.activity, city);
    }
}
