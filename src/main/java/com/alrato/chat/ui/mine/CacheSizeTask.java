/*
 * Measures the cache directory off the main thread and shows the result on the settings screen.
 * doInBackground sums the directory size and formats it. onPostExecute then shows either that size
 * or a cleared label, and makes the cache row clickable only when there is something to clear. The
 * activity fields it writes must be set up before the task runs.
 */
package com.alrato.chat.ui.mine;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alrato.chat.R;
import com.alrato.chat.util.CacheUtil;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.PeacockConfig;

import java.io.File;
import java.math.BigDecimal;

/**
 * 緩存統計
 */
public final class CacheSizeTask extends AsyncTask {

    final SettingActivity settingActivity;

    public CacheSizeTask(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }


    private static String computeCacheSize() {
        double totalSize = 0 ;

        // If sizing the directory fails, the error is logged and the total stays at zero, so the
        // screen reports the cache as cleared.
        try{
            totalSize += CacheUtil.getDirectorySize(new File(PeacockConfig.cachePath));
        }catch(Exception ex){
            ELog.d("not Volley image cache");
        }

        // Totals under 1 MiB (1,048,576 bytes) give an empty string, which onPostExecute treats as
        // nothing to clear.
        return   totalSize < 1024* 1024   ? "" : getCacheSize(totalSize);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return computeCacheSize();
    }

    @Override
    protected final void onPostExecute(Object result) {

        String cacheSize = (String) result;
        super.onPostExecute(cacheSize);

        if (TextUtils.isEmpty(cacheSize)) {
            this.settingActivity.cacheView.setText(this.settingActivity.appContext.getString(R.string.cleared));
            // With no listener, taps on the row do nothing while the cache is empty.
            this.settingActivity.cacheRow.setOnClickListener(null);
        } else {
            this.settingActivity.cacheView.setText(cacheSize);
            this.settingActivity.cacheRow.setOnClickListener(this.settingActivity);
        }

    }

    /**
     * Divides by 1024 step by step to pick the unit, then rounds half up to two places with
     * setScale(2, 4). Example: 5,242,880 bytes gives 5.00M, and 3,221,225,472 bytes gives 3.00G.
     */
    private static String getCacheSize(double k) {
        double result = k;

        if (result < 1 << 20) {
            return "";
        }

        result = k / 1024.0d;
        if (result < 1.0d) {
            return k + "Byte";
        }

        result /= 1024.0d;
        if (result < 1.0d) {
            return new BigDecimal(Double.toString(k / 1024.0d)).setScale(2, 4).toPlainString() + "K";
        }

        result /= 1024.0d;
        if (result < 1.0d) {
            return new BigDecimal(Double.toString(k / 1048576.0d)).setScale(2, 4).toPlainString() + "M";
        }

        result /= 1024.0d;
        if (result < 1.0d) {
            return new BigDecimal(Double.toString(k / 1073741824.0d)).setScale(2, 4).toPlainString() + "G";
        }

        return new BigDecimal(result).setScale(2, 4).toPlainString() + "T";
    }

}
