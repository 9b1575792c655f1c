/*
 * Wraps content in a RelativeLayout that reports view and click events for it to PeacockManager.
 * bindConfig has to run first: it stores the ad id, module, position, args and a content-meta
 * JSON, then turns tracking on, because reportClick and reportView do nothing while tracking is
 * off. ImpressionTracker walks view trees and calls reportView, which needs window focus, an
 * on-screen position and more than 10 seconds since the last entry in the shared impression cache
 * before sendEvent builds the ADEventBean. A non-empty label URL is also fetched on a new thread
 * through ClickTrackTask.
 */
package com.alrato.chat.dmp;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.psea.sdk.ADEventBean;
import cn.psea.sdk.PeacockManager;

import com.alrato.chat.BiBiApplication;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.PeacockConfig;

import java.lang.ref.WeakReference;

public class ETStatLayout extends RelativeLayout {

    private WeakReference<Object> viewRef;
    private PeacockManager peacockManager;
    /**
     * Defaults that apply if tracking is enabled without bindConfig: content id -1, module 1 and
     * sub-type 0.
     */
    private int adId = -1;
    private int moduleType = 1;
    private int eventSubType = 0;

    private String cMeta = "";
    private String pos = "";
    private String args = "";
    private String tongjiUrl = "";
    private int tongjiType = 0;
    private int storeType = 0;
    private String viewLabel = "";
    private String clickLabel = "";

    private boolean enabled = false;
    private String viewEventType = "view";
    private String clickEventType = "click";

    public ETStatLayout(Context context) {
        super(context);
        initManager(context);
    }

    public ETStatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initManager(context);
    }

    public ETStatLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initManager(context);
    }
    /**
     * Each constructor calls this, so every instance holds the app-key PeacockManager before any
     * event is sent.
     */
    private void initManager(Context context) {
        if (peacockManager == null) {
            peacockManager = PeacockManager.getInstance(context, PeacockConfig.APP_KEY);
        }
    }

    /**
     * Static "read" event not tied to any view: subjectId is the content id, the content meta
     * targets the story-ground table, pos is "0", and args gets story_id, read and total merged
     * in. Any failure is printed and swallowed.
     */
    public static void reportReadProgress(Context context, int storyId, int subjectId, int read, int total, int moduleType, String args)
    {
        try {
            ADEventBean adEventBean = new ADEventBean("read", System.currentTimeMillis(), subjectId, moduleType, 0);
            adEventBean.c_m = DmpJson.eventJson(subjectId, moduleType, DmpJson.TABLE_STORY_GROUND);
            adEventBean.pos = "0";
            adEventBean.args = DmpJson.storyArgs(args, storyId, read, total);
            PeacockManager.getInstance(context, PeacockConfig.APP_KEY).addAdEventUGC(BiBiApplication.getAppContext(), adEventBean);
            ELog.i("PeacockDMP","peacock---->event_type:" + adEventBean.e + " (" + read + " in " + total + ")---c_id:"
                    + adEventBean.c_id + "---md:" + adEventBean.md
                    + "---pos:" + adEventBean.pos + "---args:" + adEventBean.args + "---c_m:" + adEventBean.c_m);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds one event from the bound fields and hands it to the manager with the application
     * context; a non-empty second argument is fetched as a third-party URL off the calling thread.
     * Exceptions are printed, not thrown.
     */
    private void sendEvent(String event_type,String mThird_Stats_Url) {
        try{
            ADEventBean adEventBean = new ADEventBean(event_type, System.currentTimeMillis(),
                    adId, moduleType, eventSubType);
            adEventBean.c_m = cMeta;
            adEventBean.pos = pos;
            adEventBean.args = args;
            adEventBean.tongji_url = tongjiUrl;
            adEventBean.tongji_type = tongjiType;
            adEventBean.store_type = storeType;

            peacockManager.addAdEventUGC(BiBiApplication.getAppContext(), adEventBean);

            if (!TextUtils.isEmpty(mThird_Stats_Url)) {
                new Thread(new ClickTrackTask(this, mThird_Stats_Url)).start();
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean isVisibleOnScreen(int titleHeight, int tableBottom) {
        try {
            // get screen position of the view:
            int[] screenLocation = new int[2];
            this.getLocationOnScreen(screenLocation);
            int left = screenLocation[0];
            int top = screenLocation[1];

            int topLimit = titleHeight;
            int bottomLimit = tableBottom;
            // The view counts as visible when its vertical midpoint lies between the title bar and
            // the bottom limit and its horizontal midpoint lies on screen. With height 200,
            // titleHeight 150 and bottom 1920, that needs 50 < top < 1820; with width 400 on a
            // 1080-wide screen, it needs -200 < left < 880.
            int leftLimit = -this.getWidth() / 2;
            int rightLimit = ScreenUtil.screenWidth - this.getWidth() / 2;

            boolean result = top > (topLimit - this.getHeight() / 2) && top < (bottomLimit - this.getHeight() / 2)
                    && left > leftLimit && left < rightLimit;

            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when the location lookup throws; the view then counts as hidden.
        return false;
    }

    public final void reportClick() {
        if (!enabled) return;

        ELog.i("PeacockDMP","peacock---->event_type:" + clickEventType + "---c_id:"
                + adId + "---md:" + moduleType
                + "---pos:" + pos + "---args:" + args + "---c_m:" + cMeta
                + "----third_stats_click" + clickLabel);

        // Clicks are not deduplicated, so each call while enabled sends one event.
        sendEvent(clickEventType, clickLabel);
    }

    public final void reportView(int titleHeight, int tableBottom) {
        if (!enabled) return;

        if (hasWindowFocus() && isVisibleOnScreen(titleHeight, tableBottom)) {
            boolean tag = false;

            // The key joins content id, module and position, for example "12#3#0", so the same ad
            // at another position is counted separately.
            String cacheKey = adId + "#" + moduleType + "#" + pos;
            int CACHE_TIMEOUT = 10 * 1000;
            if (ImpressionTracker.getCache().containsKey(cacheKey)) {
                long cacheTime = ImpressionTracker.getCache().get(cacheKey);
                // Within 10 seconds of the stored time the view is skipped and the timestamp is
                // not refreshed, so a view that stays visible reports again on the first call
                // after 10 s.
                if (System.currentTimeMillis() - cacheTime > CACHE_TIMEOUT) {
                    tag = true;
                    ImpressionTracker.getCache().put(cacheKey, System.currentTimeMillis());
                }

            } else {
                tag = true;
                ImpressionTracker.getCache().put(cacheKey, System.currentTimeMillis());
            }

            if (tag) {
                ELog.i("PeacockDMP","peacock---->event_type:" + viewEventType
                        + "---c_id:" + adId + "---md:" + moduleType + "---pos:" + pos + "---args:" + args + "---c_m:" + cMeta + "----third_stats_view:" + viewLabel);

                sendEvent(viewEventType, viewLabel);
            }
        }
    }

    public final void bindConfig(int adId, int moduleType, String table, String pos, String args) {

        this.adId = adId;
        this.moduleType = moduleType;
        this.eventSubType = 0;

        // Content meta is computed once here; an empty table falls back to the story table.
        this.cMeta = DmpJson.eventJson(adId, moduleType, table);
        this.pos = pos;
        this.args = args;

        // Binding always enables tracking; a later setTrackEnabled(false) turns it off but keeps
        // the bound values.
        enabled = true;
    }

    public final void setTrackEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {

        if (viewRef != null && viewRef.get() != null) {
            viewRef.get();
        }

        super.onDetachedFromWindow();
    }
}
