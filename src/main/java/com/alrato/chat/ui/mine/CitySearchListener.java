/*
 * Handles one city search request for the city chooser. It shows a searching state when the
 * request starts. On success it hides the hot-city panel, shows the result list, stores the
 * results on the activity and displays them. On failure it clears the searching state and shows a
 * toast.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.result.LocationResponseBean;
import com.alrato.chat.util.CommonUtils;

final class CitySearchListener implements ErrorCallback {
    final CityChooseActivity activity;

    CitySearchListener(CityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        CityChooseActivity.showSearching(activity);
    }

    @Override
    public final void onSuccess(Object obj) {
        activity.hotCityLayout.setVisibility(View.GONE);
        activity.searchList.setVisibility(View.VISIBLE);
        LocationResponseBean result = (LocationResponseBean) obj;
        activity.searchResults = result.data;
        CityChooseActivity.showSearchResults(activity, result.data);
        // The searching state is cleared only after the results have been displayed.
        CityChooseActivity.hideSearching(activity);
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onError(Object obj) {
        CityChooseActivity.hideSearching(activity);
        CommonUtils.showToast(activity.activity, R.string.cant_find_search_city);
    }
}
