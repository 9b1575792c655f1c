/*
 * Records which one-time guides have been shown, keyed by string, in the SharedPreferences file
 * GuidePreferences. A key reads true until markGuideShown stores false for it.
 */
package com.alrato.chat.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public final class GuidePreferences {
    private static GuidePreferences instance;
    private final String preferenceName = "GuidePreferences";
    private Context context;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    private GuidePreferences(Context context) {
        this.context = context.getApplicationContext();
        // Mode 4 is MODE_MULTI_PROCESS on API 11 and above; below that, 0 is MODE_PRIVATE.
        this.preferences = context.getSharedPreferences("GuidePreferences", Build.VERSION.SDK_INT >= 11 ? 4 : 0);
        this.editor = this.preferences.edit();
    }

    public static GuidePreferences getInstance(Context context) {
        if (instance == null) {
            // The singleton keeps only the application context, so an Activity passed in is not
            // retained.
            instance = new GuidePreferences(context.getApplicationContext());
        }
        return instance;
    }

    public final void markGuideShown(String showKey) {
        this.editor.putBoolean(showKey, false);
        // apply writes to disk in the background, but shouldShowGuide sees false at once through
        // the in-memory preferences.
        this.editor.apply();
    }

    public final boolean shouldShowGuide(String showKey) {
        return this.preferences.getBoolean(showKey, true);
    }
}
