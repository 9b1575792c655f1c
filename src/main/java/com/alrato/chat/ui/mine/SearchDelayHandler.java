/*
 * Handler that runs a city search with the search box's current text when message 1 arrives; any
 * other message code is ignored.
 */
package com.alrato.chat.ui.mine;

import android.os.Handler;
import android.os.Message;

final class SearchDelayHandler extends Handler {
    final CityChooseActivity activity;

    SearchDelayHandler(CityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                CityChooseActivity.searchCity(activity, activity.searchEdit.getText().toString());
                break;
            default:
                break;
        }
    }
}
