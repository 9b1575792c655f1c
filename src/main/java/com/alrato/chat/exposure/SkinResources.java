/*
 * Looks up drawables and colors by name in one Resources and package, appending the theme suffix
 * to each name first.
 */
package com.alrato.chat.exposure;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alrato.chat.util.ELog;

public
final class SkinResources {

    private Resources resources;
    private String packageName;
    private String suffix;

    public SkinResources(Resources resources, String packageName, String suffix) {
        this.resources = resources;
        this.packageName = packageName;
        // A null suffix is stored as empty, so applySuffix leaves names unchanged.
        this.suffix = suffix == null ? "" : suffix;
    }

    public final Drawable getSkinDrawable(String resourceName) {
        Drawable d = null;
        try {
            resourceName = applySuffix(resourceName);
            // getIdentifier yields 0 for an unknown name, which makes the lookup throw
            // NotFoundException; that is logged and null is returned. Color lookups behave the
            // same way.
            d = resources.getDrawable(resources.getIdentifier(
                    resourceName, "drawable", packageName));
        } catch (Resources.NotFoundException e) {
            ELog.e("src:", resourceName);
            e.printStackTrace();
        }
        return d;
    }

    public final ColorStateList getSkinColor(String resourceName) {
        ColorStateList c = null;
        try {
            resourceName = applySuffix(resourceName);
            c = resources.getColorStateList(resources.getIdentifier(
                    resourceName, "color", packageName));
        } catch (Resources.NotFoundException e) {
            ELog.e("textColor:", resourceName);
            e.printStackTrace();
        }
        return c;
    }


    /**
     * Example: "bg" with suffix "light" becomes "bg_light"; with an empty suffix it stays "bg".
     */
    public final String applySuffix(String res) {
        if (!TextUtils.isEmpty(suffix)) {
            res = res + "_" + suffix;
        }
        return res;
    }
}
