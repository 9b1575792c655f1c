/*
 * Finds ETStatLayout views in a view tree and asks each one to report an impression. Also owns the
 * shared timestamp map those views use to hold back repeat impressions for 10 seconds.
 * trackVisible works out the visible band and starts the walk; clearCache drops the map, so every
 * view can report again.
 */
package com.alrato.chat.dmp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.util.CommonUtils;

import java.util.Hashtable;

public final class ImpressionTracker {

    private static Hashtable<String, Long> cache;

    /**
     * Created lazily on first use; Hashtable's synchronized methods make each single read or write
     * atomic.
     */
    public static Hashtable<String, Long> getCache() {
        if (cache == null) {
            cache = new Hashtable<String, Long>();
        }

        return cache;
    }

    public static void trackVisible(Context context, ViewGroup viewGroup) {

        // The top limit is the status bar plus the title bar height; the bottom limit is the full
        // screen height.
        int titleHeight = CommonUtils.getStatusBarHeight(context) + context.getResources().getDimensionPixelOffset(R.dimen.app_title_bar_height);
        int tableBottom = ScreenUtil.screenHeight;

        trackRecursive(viewGroup, titleHeight, tableBottom);
    }

    /**
     * When the root itself is a visible ETStatLayout, it is reported and its children are not
     * visited; otherwise each visible child ViewGroup is checked and other children are ignored.
     * Being static synchronized, walks from different callers run one at a time.
     */
    private static synchronized void trackRecursive(ViewGroup viewGroup, int titleHeight, int tableBottom) {
        if (viewGroup != null) {
            try {
                if (viewGroup.getVisibility() == View.VISIBLE && viewGroup instanceof ETStatLayout) {
                    ((ETStatLayout) viewGroup).reportView(titleHeight, tableBottom);
                } else {
                    int childCount = viewGroup.getChildCount();
                    for (int i = 0; i < childCount; ++i) {
                        View childView = viewGroup.getChildAt(i);
                        if (childView.getVisibility() == View.VISIBLE && childView instanceof ViewGroup) {

                            // A child whose tag is the string "none" is skipped together with its
                            // whole subtree.
                            if (childView.getTag() != null && childView.getTag() instanceof String && ((String) childView.getTag()).equals("none")) {
                                continue;
                            }

                            // ETStatLayout children are reported but not descended into, so
                            // ETStatLayouts nested inside them are not reached.
                            if (childView instanceof ETStatLayout) {
                                ((ETStatLayout) childView).reportView(titleHeight, tableBottom);
                            } else {
                                trackRecursive((ViewGroup) childView, titleHeight, tableBottom);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearCache() {
        if (cache != null) {
            cache.clear();
            cache = null;
        }
    }

}
