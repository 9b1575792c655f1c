/*
 * Clears the app caches off the main thread, then reports success on the settings screen. The
 * background step calls f() on the e_2 instance for the app context and empties the cache
 * directory. onPostExecute then shows a toast, closes the loading dialog and marks the cache row
 * as cleared.
 */
package com.alrato.chat.ui.mine;

import android.os.AsyncTask;

import com.alrato.chat.R;
import com.alrato.chat.util.CacheUtil;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.PeacockConfig;
import com.bumptech.glide.e_2;

/**
 * 清缓存異步任務
 * Asynchronous task for clearing cache
 */
public final class ClearCacheTask extends AsyncTask {

    final SettingActivity settingActivity;

    public ClearCacheTask(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }


    private Boolean clearCache() {
        e_2.a(settingActivity.appContext).f();
        CacheUtil.clearDirectory(PeacockConfig.cachePath , false);
        // Always returns true, and onPostExecute does not read the result, so the success toast is
        // shown once the background step returns.
        return true;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return clearCache();
    }

    @Override
    protected final void onPostExecute(Object result) {
        CommonUtils.showToast(this.settingActivity.activity, R.string.clear_cache_success);
        // Skips the dismiss when the activity is finishing or the dialog is no longer showing.
        if (!this.settingActivity.activity.isFinishing() && this.settingActivity.loadingDialog2.isShowing()) {
            this.settingActivity.loadingDialog2.dismiss();
        }
        this.settingActivity.cacheView.setText(this.settingActivity.appContext.getString(R.string.cleared));
        // Removing the listener makes the emptied row inert, in the same way CacheSizeTask handles
        // an empty cache.
        this.settingActivity.cacheRow.setOnClickListener(null);

    }

}
