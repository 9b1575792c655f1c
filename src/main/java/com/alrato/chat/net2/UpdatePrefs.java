/*
 * Keeps update-download state in a private SharedPreferences file, through a lazily created
 * singleton that holds the application context. Every setter writes through one shared editor and
 * calls commit, so each write is stored synchronously before the setter returns.
 */
package com.alrato.chat.net2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class UpdatePrefs {
    private static UpdatePrefs instance;
    @SuppressWarnings("unused")
    private Context context;
    private String prefsName = "Update.db";
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    private UpdatePrefs(Context context) {
        // Keeping the application context rather than the caller's keeps an Activity out of the
        // static instance.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(prefsName,
                Activity.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Not synchronized. The Context passed on the first call is the only one ever used.
     */
    public static UpdatePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UpdatePrefs(context);
        }
        return instance;
    }
    public String getDownApkPath()
    {
        // Returns an empty string when no path has been stored.
        return prefs.getString("DownApkPath", "");
    }
    public void setDownApkVersionCode(int versionCode)
    {
        editor.putInt("DownApkVersionCode", versionCode);
        editor.commit();
    }

    public void setUpdateTime(long time) {
        if (prefs.contains("updateTime")) {
            editor.remove("updateTime");
        }
        editor.putLong("updateTime", time);
        editor.commit();
    }

    public void setIsNeedUpdateCode(String code)
    {
        if (prefs.contains("IsNeedUpdateCode"))
        {
            editor.remove("IsNeedUpdateCode");
        }
        editor.putString("IsNeedUpdateCode", code);
        editor.commit();
    }
    public void setIsNeedCheckUpdate(boolean is)
    {
        if (prefs.contains("IsNeedCheckUpdate"))
        {
            editor.remove("IsNeedCheckUpdate");
        }
        editor.putBoolean("IsNeedCheckUpdate", is);
        editor.commit();
    }
    public void setDownApkPath(String path)
    {
        editor.putString("DownApkPath", path);
        editor.commit();
    }
    public void setDownApkVersionName(String path)
    {
        editor.putString("DownApkVersionName", path);
        editor.commit();
    }
}
