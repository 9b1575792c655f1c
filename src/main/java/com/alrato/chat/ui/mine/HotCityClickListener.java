/*
 * Grid tap handler that reports the tapped hot city's name to the view's pick listener. It does
 * nothing if no listener is set, the cities are not loaded yet, or the position is past the list's
 * end.
 */
package com.alrato.chat.ui.mine;

import android.view.View;
import android.widget.AdapterView;

import com.alrato.chat.model.CityBean;

final class HotCityClickListener implements AdapterView.OnItemClickListener {
    final HotCityView owner;

    HotCityClickListener(HotCityView hotCityView) {
        owner = hotCityView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (owner.listener != null && owner.cities != null && position < owner.cities.size()) {
            owner.listener.onCityPicked(((CityBean) owner.cities.get(position)).name);
        }
    }
}
