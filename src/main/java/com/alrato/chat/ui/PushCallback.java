/*
 * When LocationHelper delivers a location, this refreshes push tags for the stored context; the
 * location string itself is not used.
 */
package com.alrato.chat.ui;

import android.content.Context;

import com.alrato.chat.push.PushTagManager;
import com.alrato.chat.util.LocationCallback;

final class PushCallback implements LocationCallback {
    final Context context;

    PushCallback(final Context context) {
        this.context = context;
    }

    @Override
    public void onLocation(String userLocation) {
        PushTagManager.updateTags(context);
    }
}
