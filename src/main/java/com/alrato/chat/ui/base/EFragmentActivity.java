/*
 * Base activity for screens. onCreate sets up a transparent or black status bar and registers the
 * activity with the application. onResume and onPause add and remove an observer on external
 * images, and onDestroy clears handler messages, passes queued requests through g() and
 * unregisters the activity. setContentView(int) wraps the layout in a swipe gesture view when
 * gestures are enabled. Non-final hooks with fixed defaults let subclasses change this behaviour.
 */
package com.alrato.chat.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.alrato.chat.BiBiApplication;
import com.alrato.chat.R;
import com.alrato.chat.ui.MainActivity;
import com.alrato.chat.uikit.common.fragment.TFragment;
import com.alrato.chat.util.PeacockConfig;
import com.alrato.chat.util.ShareImageUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;

public abstract class EFragmentActivity extends FragmentActivity {

    /**
     * A self-reference set in onCreate; hideKeyboard and exitApp read it, so they need onCreate to
     * have run.
     */
    public EFragmentActivity activity; // 当前的Activity

    public Context appContext;

    public BiBiApplication app = null;

    private Handler handler;

    /**
     * Set last in onDestroy and read only by isActivityDestroyed below API 17.
     */
    private boolean destroyed = false;

    private LinkedList<com.android.volley.p> volleyRequests;

    /**
     * Time of the last accepted screenshot share, used by the five-second throttle in
     * saveImageFromUri.
     */
    private long lastClickTime = 0;

    /**
     * Stays null unless setContentView(int) ran with gestures enabled, so setGestureEnabled does
     * nothing before that.
     */
    private MyGestureView gestureView;

    private UriChangeObserver contentObserver;

    private TFragment commitFragment(TFragment fragment) {
        android.support.v4.app.ba ft = getSupportFragmentManager().a();
        ft.b(fragment.getContainerId(), fragment);
        // Any exception from ft.c() is discarded, and the same fragment is returned either way.
        try {
            ft.c();
        } catch (Exception e) {

        }
        return fragment;
    }

    public final TFragment showFragment(TFragment fragment) {
        return commitFragment(fragment);
    }

    public final void saveImageFromUri(Uri mUri) {
        String latestScreenshot = ShareImageUtil.queryLatestScreenshot(this, mUri);

        if (!TextUtils.isEmpty(latestScreenshot)) {
            // Shares at most once every five seconds: with lastClickTime starting at 0 the first
            // call passes, a call 3000 ms later is ignored, and one at 6000 ms passes. curTime
            // goes to ShootCallback.
            if ((System.currentTimeMillis() - lastClickTime) > 5000L) {
                lastClickTime = System.currentTimeMillis();
                final long curTime = System.currentTimeMillis();
                ShareImageUtil.captureAndShare(this, PeacockConfig.SCREENSHOT_PATHS, new ShootCallback(this, curTime));
            }
        }
    }

    public final void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void adjustSystemWindows(ViewGroup viewGroup) {
        if (shouldTintStatusBar()) {
            // Fits the group to the system windows and keeps children inside its padding, so
            // content is inset below the status bar that onCreate made transparent.
            viewGroup.setFitsSystemWindows(true);
            viewGroup.setClipToPadding(true);
        }
    }

    public final void setGestureEnabled(boolean enabled) {
        if (gestureView != null) {
            gestureView.setGestureEnabled(enabled);
        }
    }

    /**
     * These hooks return fixed defaults (gestures on, status bar tinting on, swipe edge divisor 1,
     * media observer on) and are not final, so subclasses can override them.
     */
    public boolean isGestureEnabled() {
        return true;
    }

    protected boolean shouldTintStatusBar() {
        return true;
    }

    public final void exitApp() {
        // With a top-activity index above 0 the activity just finishes; otherwise MainActivity is
        // started first and this activity then finishes.
        if (app.getTopActivityIndex() > 0) {
            super.finish();
        } else {
            MainActivity.start2(this.activity);
            super.finish();
        }
    }

    protected void closeActivity() {
        finish();
    }

    public final boolean isActivityDestroyed() {
        // API 17 and above use the platform flag; older versions fall back to the destroyed field
        // or isFinishing.
        if (Build.VERSION.SDK_INT >= 17) {
            return super.isDestroyed();
        } else {
            return destroyed || super.isFinishing();
        }
    }

    public int getSwipeEdge() {
        return 1;
    }

    public boolean needsMediaObserver() {
        return true;
    }

    public String getHomeUrl() {
        return "http://www.site-home.example";
    }

    public final Handler getHandler() {
        // Created lazily on the main looper, so onDestroy clears its callbacks only if it was ever
        // created.
        if (this.handler == null) {
            this.handler = new Handler(getMainLooper());
        }

        return this.handler;
    }

    public final LinkedList<com.android.volley.p> getVolleyRequests() {
        // Created lazily, and onDestroy calls g() on every non-null entry.
        if (this.volleyRequests == null) {
            this.volleyRequests = new LinkedList<>();
        }

        return this.volleyRequests;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ((shouldTintStatusBar()) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            Window window = getWindow();
            // Translucent flags are cleared, and the layout extends under the status bar with
            // light-status icons. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor take
            // effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.TRANSPARENT);
                // On matching devices a vendor window flag is found by reflection and passed as
                // both value and mask to setExtraFlags. A missing class, field or method is caught
                // and printed, and the standard flags stay in place.
                if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
                    // MIUI 状态栏深色模式
                    Class cls = getWindow().getClass();
                    try {
                        Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                        int tranceFlag = field.getInt(layoutParams);
                        Method method = cls.getMethod("setExtraFlags", int.class, int.class);
                        method.invoke(getWindow(), tranceFlag, tranceFlag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Below API 23 the status bar is painted black instead.
                window.setStatusBarColor(getResources().getColor(R.color.black));
            }
        }

        // The activity is added to the application's list here and removed in onDestroy.
        app = BiBiApplication.getInstance();
        app.addActivity(this);
        activity = this; // 当前activity实例
        appContext = getApplicationContext();
    }

    @Override
    protected void onDestroy() {
        // Handler callbacks are cleared first, then each non-null request gets g(), and only then
        // is the activity removed from the application and destroyed set.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (volleyRequests != null) {
            for (com.android.volley.p request : volleyRequests) {
                if (request != null) {
                    request.g();
                }
            }
        }

        app.removeActivity(this);
        super.onDestroy();
        destroyed = true;
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);

        // Unregisters the observer created by the last onResume, since every resume registers a
        // new one.
        if (needsMediaObserver() && contentObserver != null) {
            getContentResolver().unregisterContentObserver(contentObserver);
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        if (needsMediaObserver()) {
            contentObserver = new UriChangeObserver(this);
            getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
                    contentObserver);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        if (isGestureEnabled()) {
            // The layout is inflated without a parent, so its root layout params from XML are not
            // applied; it is then placed inside MyGestureView with the edge divisor from
            // getSwipeEdge. setContentView(gestureView) calls the View overload, so it does not
            // recurse.
            gestureView = new MyGestureView(this);
            gestureView.setOnSwipeListener(new FinishCallback(this));
            gestureView.setOnStateListener(new ActivityMarkerImpl(this));

            View view = LayoutInflater.from(this).inflate(layoutResId, null);
            gestureView.setContent(view);
            gestureView.setEdgeDivisor(getSwipeEdge());

            setContentView(gestureView);
        } else {
            super.setContentView(layoutResId);
        }
    }

}
