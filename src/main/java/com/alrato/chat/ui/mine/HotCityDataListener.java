/*
 * Receives the hot-city response and shows its national list in the grid, also storing it on the
 * view so taps can look up names. The first response creates the adapter and attaches it to the
 * grid. Later responses hand the new list to the existing adapter and ask it to redraw.
 */
package com.alrato.chat.ui.mine;

import com.alrato.chat.R;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.result.HotCityResponseBean;

final class HotCityDataListener implements ErrorCallback {
    final HotCityView owner;

    HotCityDataListener(HotCityView hotCityView) {
        owner = hotCityView;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onSuccess(Object t) {
        final HotCityResponseBean result = (HotCityResponseBean) t;
        owner.cities = result.data.hot_national;
        if (owner.adapter == null) {
            owner.adapter = new CityAdapter(owner.activity, R.layout.adapter_city, result.data.hot_national);
            owner.gridView.setAdapter(owner.adapter);
        } else {
            owner.adapter.setCities(result.data.hot_national);
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onError(Object t) {

    }
}
