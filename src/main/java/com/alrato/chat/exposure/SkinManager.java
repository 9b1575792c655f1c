/*
 * Loads an optional external skin package plus a theme suffix and pushes them to views. init must
 * run first: it reads the stored skin path, package and suffix, sets the suffix from the theme
 * mode, and, if the stored file exists, builds a Resources over it wrapped in SkinResources.
 * getSkinResources returns either that wrapper or one over the app's own resources. The apply
 * paths collect SkinView instances and call applySkin on each, and switchTheme and removeSkin drop
 * the external skin before re-skinning selected activities.
 */
package com.alrato.chat.exposure;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.BiBiApplication;
import com.alrato.chat.resconfig.ResourceKeep;
import com.alrato.chat.resconfig.ThemeStorage;
import com.alrato.chat.skin.SkinCollector;
import com.alrato.chat.skin.SkinView;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.daily.ReviewActivity;
import com.alrato.chat.ui.story.StoryGroundActivity;
import com.alrato.chat.util.ELog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class SkinManager {

    private Context context;
    private SkinResources skinResources;
    private Resources skinRes;
    private boolean hasSkin;
    private String skinPath;
    private String skinPackage;
    private String suffix = "";
    private ThemeStorage skinStorage;

    public static SkinManager getInstance() {
        return SkinManagerHolder.instance;
    }

    public static void injectSkin(View root) {
        long last = System.currentTimeMillis();
        List<SkinView> skinViews = new ArrayList<>();
        SkinCollector.collectSkinViews(root, skinViews);
        for (SkinView skinView : skinViews) {
            skinView.applySkin();
        }
        ELog.w("InjectSkin COST: ", System.currentTimeMillis() - last);
    }

    /**
     * Wipes ThemeStorage as well as the fields, so init must have created skinStorage first;
     * suffix ends null, which SkinResources treats as no suffix.
     */
    private void resetSkinState() {
        skinPath = null;
        skinPackage = null;
        hasSkin = false;
        suffix = null;
        skinStorage.clear();
    }

    /**
     * Only ReviewActivity and StoryGroundActivity instances in the app's activity stack are
     * re-skinned; every other activity is skipped.
     */
    private static void notifyAllActivities() {
        long last = System.currentTimeMillis();
        LinkedList<Activity> stack = BiBiApplication.getInstance().getActivityStack();
        int len = stack.size();
        for (int i = 0; i < len; i++) {
            if (stack.get(i) != null) {
                Activity activity = stack.get(i);

                if (activity instanceof ReviewActivity || activity instanceof StoryGroundActivity) {
                    applySkinToActivity(stack.get(i));
                }
            }
        }
        ELog.w(" Notify ALL SKIN COST: ", System.currentTimeMillis() - last);
    }

    public final void applySkinAsync(Activity activity) {
        // Posting to the content view queues the pass on the UI thread instead of running it
        // inside the caller.
        activity.findViewById(android.R.id.content).post(new SkinApplyTask(this, activity));
    }

    static void applySkinToActivity(Activity activity) {
        List<SkinView> skinViews = new ArrayList<>();
        SkinCollector.collectSkinViews((ViewGroup) activity.findViewById(android.R.id.content), skinViews);
        for (SkinView skinView : skinViews) {
            skinView.applySkin();
        }
    }

    public final void init(Context context) {
        this.context = context.getApplicationContext();
        skinStorage = new ThemeStorage(this.context);

        String path = skinStorage.getSkinPath();
        String skinPkg = skinStorage.getSkinPackage();
        suffix = skinStorage.getSuffix();

        // Storage is read first because resetSkinState below wipes ThemeStorage, leaving path and
        // skinPkg as the only copy. Mode 0 then forces suffix "light"; any other mode leaves
        // suffix null, replacing the value read above.
        if (SettingsManager.getInstance(context).getThemeMode() == 0) {
            resetSkinState();
            suffix = "light";
            skinStorage.setSuffix("light");
        } else {
            resetSkinState();
        }

        ELog.e("current ThemeMode:" + SettingsManager.getInstance(context).getThemeMode() + " mSuffix:" + suffix);
        // Example: path and package both stored and the file present lead to the reflective load;
        // if either one is empty or the file is gone, hasSkin stays false and getSkinResources
        // falls back to app resources.
        boolean hasSkin = !TextUtils.isEmpty(path) && !TextUtils.isEmpty(skinPkg);
        if (hasSkin && new File(path).exists()) {
            try {
                String pathVarTemp = suffix;
                AssetManager assetManager = AssetManager.class.newInstance();
                // load the skin package's resources through the hidden addAssetPath method
                Method addAssetPath = assetManager.getClass().getMethod(
                        "addAssetPath", String.class);
                addAssetPath.invoke(assetManager, path);
                Resources superRes = this.context.getResources();
                skinRes = new Resources(assetManager, superRes.getDisplayMetrics(),
                        superRes.getConfiguration());
                skinResources = new SkinResources(skinRes, skinPkg, pathVarTemp);
                this.hasSkin = true;
                this.skinPath = path;
                this.skinPackage = skinPkg;
                // resetSkinState() wiped them above; stored again so the next launch loads the skin too.
                skinStorage.setSkin(path, skinPkg);
            } catch (Exception e) {
                // If loading throws, storage is cleared once more, so the skin is not tried again
                // on the next init.
                skinStorage.clear();
                e.printStackTrace();
            }
            new ResourceKeep();
        }
    }

    /**
     * Setting a suffix also drops any external skin, because resetSkinState clears hasSkin; views
     * then read app resources under the new suffix.
     */
    public final void switchTheme(String suffix) {
        resetSkinState();
        this.suffix = suffix;
        skinStorage.setSuffix(suffix);
        notifyAllActivities();
    }

    public final void removeSkin() {
        ELog.e("removeAnySkin");
        resetSkinState();
        notifyAllActivities();
    }

    public final
    SkinResources getSkinResources() {
        // Without a skin, a new wrapper over app resources is built on every call, so it always
        // carries the current suffix.
        if (!hasSkin) {
            skinResources =
                    new SkinResources(context.getResources(), context.getPackageName(), suffix);
        }

        return skinResources;
    }
}
