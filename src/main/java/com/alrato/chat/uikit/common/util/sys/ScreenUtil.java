/*
 * Reads the system display metrics when the class is first loaded and stores them in public static
 * fields. The helpers then compute from those fields. This class sets the fields only in its
 * static block, so later changes such as rotation are not picked up here.
 */
package com.alrato.chat.uikit.common.util.sys;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.alrato.chat.util.CommonUtils;

/**
 * 屏幕尺寸（像素）与密度，取自系统的显示参数
 */
public final class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;
    /** 宽高中较小的一边 */
    public static int screenMin;
    public static float density;
    public static float scaleDensity;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Taken before any rotation is considered, so on a 1080x1920 display this is 1080 in both
        // orientations read at load time.
        screenMin = Math.min(screenWidth, screenHeight);
        density = metrics.density;
        scaleDensity = metrics.scaledDensity;
    }

    public static int dip2px(float dipValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dipValue * density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return CommonUtils.getStatusBarHeight(context);
    }

    /** 请求缩放图片的宽度：视图宽度，不超过屏幕宽度 */
    public static int getImageWidth(int size) {
        // For example, a 1200 px view on a 1080 px wide screen gives 1080.
        return Math.min(size, screenWidth);
    }
}
