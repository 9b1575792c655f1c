/*
 * Selects the tapped city from CityChooseActivity's search results by passing its name to
 * selectCity.
 */
package com.alrato.chat.ui.mine;

import android.view.View;
import android.widget.AdapterView;

import com.alrato.chat.model.CityBean;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityChooseActivity activity;

    CityItemClickListener(CityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null list or a position past its end selects nothing.
        if (this.activity.searchResults != null && position < this.activity.searchResults.size()) {
            CityChooseActivity.selectCity(this.activity, ((CityBean) this.activity.searchResults.get(position)).name);
        }
    }
}
