/*
 * Fetches the ad list on a background thread, parses it from JSON, and then works on the main
 * thread. There it records the fetch time, shows the ad that findCurrentAd picks through
 * SplashActivity.displayAd, and preloads the banner images of the other ads. The task reads the
 * activity's peacockManager and appContext, so both must be set before execute is called.
 */
package com.alrato.chat.ui;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alrato.chat.model.PeacockAdBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.image.ImageRequestManager;
import com.bumptech.glide.e_2;

import java.util.List;

/**
 * Background task that loads ad data and stores the last fetch timestamp.
 */
final class AdLoadTask extends AsyncTask<Void, Void, List<PeacockAdBean>> {
    private final SplashActivity activity;
    private final SettingsManager adStore;

    AdLoadTask(SplashActivity activity, SettingsManager adStore) {
        this.activity = activity;
        this.adStore = adStore;
    }

    @Override
    protected List<PeacockAdBean> doInBackground(Void... voids) {
        String responseJson = activity.peacockManager.getCommonADJSONDataNet(activity.appContext, 9, "");
        return parseAds(responseJson);
    }

    /** The ads in the JSON array, or null when the text is not one. */
    static List<PeacockAdBean> parseAds(String json) {
        try {
            return JSON.parseArray(json, PeacockAdBean.class);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<PeacockAdBean> adList) {
        // The fetch time is stored before the empty check, so it is updated even when the request
        // or the parse yields nothing.
        adStore.setAdFetchTime(System.currentTimeMillis());
        if (adList == null || adList.size() <= 0) {
            return;
        }

        PeacockAdBean selected = SplashActivity.findCurrentAd(adList);
        if (selected != null) {
            SplashActivity.displayAd(activity, selected);
        }

        // Preload remaining ads
        adList.remove(selected);
        // The shown ad was removed from the list just above, so only the others are preloaded; for
        // example, three ads with one selected preload two banners.
        for (int i = 0; i < adList.size(); i++) {
            ImageRequestManager requestManager = (ImageRequestManager) e_2.b(activity.getApplicationContext());
            requestManager.loadAny(adList.get(i).banner).preload();
        }
    }
}
