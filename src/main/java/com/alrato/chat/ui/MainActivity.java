/*
 * Home screen that hosts FeedFragment in rl_content and a drawer whose content
 * MineHeaderController manages. onCreate wires the fragment, the drawer listener and the
 * controller in that order, loads the logged-in user, checks for updates and starts a
 * LocationHelper whose PushCallback refreshes push tags. onPause stores the pause time, onResume
 * starts a new session after a pause of more than 30 minutes, and onDestroy resets that time and
 * starts CacheCleanupThread. An EventBus event shows a login-expired dialog. Back either goes to
 * the drawer or needs a second press within 2 seconds to exit.
 */
package com.alrato.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.w;
import android.view.KeyEvent;
import android.view.View;

import cn.psea.sdk.PeacockManager;

import com.alrato.chat.BiBiApplication;
import com.alrato.chat.R;
import com.alrato.chat.dmp.ImpressionTracker;
import com.alrato.chat.holder.EmptyMarkerZ;
import com.alrato.chat.net2.UpdateChecker2;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.feed.FeedFragment;
import com.alrato.chat.ui.mine.MineHeaderController;
import com.alrato.chat.ui.mine.account.AccountPresenter;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.LocationHelper;
import com.alrato.chat.util.LoginUtil;
import com.alrato.chat.util.PeacockConfig;
import com.microquation.linkedme.android.LinkedME;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class MainActivity extends EFragmentActivity implements View.OnClickListener {
    private PeacockManager peacockManager;
    // 为 1 时返回键交给抽屉处理
    public int drawerState = 0;
    DrawerLayout drawerLayout;
    MineHeaderController drawerController;
    private FeedFragment feedFragment;
    private CustomDialog loginDialog;
    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private long lastBackPressTime = 0;
    private w drawerListener = new DrawerStateListener(this);
    /**
     * Only onResume sets this, so a fresh instance always starts a new session in onCreate.
     */
    private boolean sessionExpired = false;

    public static void start2(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);

        if (!sessionExpired) {
            SettingsManager.getInstance(this).startNewSession();
        }
        setContentView(R.layout.activity_main);

        peacockManager = PeacockManager.getInstance(activity,
                PeacockConfig.APP_KEY);

        FragmentTransaction ft = getSupportFragmentManager().a();
        feedFragment = FeedFragment.newInstance(getIntent().getIntExtra("pos", 1));
        ft.a(R.id.rl_content, feedFragment);
        ft.c();
        // AdDrawerListener reads drawerLayout and drawerController, which are assigned below, so
        // its callbacks need both to be set first.
        feedFragment.setPageListener(new AdDrawerListener(this));

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_container);
        // The listener is registered before drawerController exists, which is why
        // DrawerStateListener null-checks the controller.
        drawerLayout.a(drawerListener);
        drawerController = new MineHeaderController(activity,
                findViewById(R.id.vg_drawer_content), drawerLayout);
        drawerController.refreshUserInfo();

        // Only a logged-in user is reloaded and signed in to MobclickAgent under the stored user
        // id.
        if (LoginUtil.isLogin(activity)) {
            new AccountPresenter().loadCurrentUser(activity);
            MobclickAgent.onProfileSignIn(UserInfoStore.getInstance(activity).getUserId());
        }
        new UpdateChecker2().checkUpdate(activity);

        LocationHelper pusher = new LocationHelper(activity);
        pusher.setCallback(new PushCallback(activity));
        pusher.start();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.hasExtra("pos")) {
            // Clamps the page index to the range 0 to 2; for example, 5 becomes 2 and -1 becomes
            // 0.
            int pos = Math.max(0, Math.min(intent.getIntExtra("pos", 1), 2));
            if (feedFragment != null) {
                feedFragment.setCurrentPage(pos);
            }
        }
    }

    @Override
    protected void onDestroy() {
        BiBiApplication.getInstance().running = false;
        new CacheCleanupThread().start();
        ImpressionTracker.clearCache();
        // Resetting the time to 0 makes the next onResume skip the 30-minute session check.
        SettingsManager.getInstance(this).setLastPauseTime(0L);
        EventBus.getDefault().unregister(this);
        drawerLayout.b(drawerListener);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        peacockManager.onPause();
        LinkedME.getInstance().setImmediate(false);
        SettingsManager.getInstance(this).setLastPauseTime(System.currentTimeMillis());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        long millis = SettingsManager.getInstance(this).getLastPauseTime();
        // A new session starts only after a pause of more than 1,800,000 ms. A pause 31 minutes
        // ago starts one, a pause 29 minutes ago does not, and 0 means no pause time is stored.
        if (millis != 0 && System.currentTimeMillis()  - millis > 30 * 60 * 1000) {
            SettingsManager.getInstance(this).startNewSession();
            sessionExpired = true;
        }
        peacockManager.onResume(appContext, PeacockConfig.APP_KEY);
        LinkedME.getInstance().setImmediate(true);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. A dialog
     * that is already showing is left alone. Otherwise the dialog is built on first use,
     * LoginUtil's login flag is set to false and the dialog is shown.
     */
    public void onEventMainThread(EmptyMarkerZ event) {
        if (loginDialog != null && loginDialog.isShowing()) {
        } else {
            if (loginDialog == null) {
                loginDialog = new CustomDialog(activity);
                loginDialog.setTitle(R.string.warning);
                loginDialog.setMessage(appContext.getString(R.string.login_expired));
                loginDialog.setNegativeButtonRes(R.string.cancel, null);
                loginDialog.setPositiveButtonRes(R.string.go_login, new LoginClickListener(this));
            }
            LoginUtil.setLogin(activity, false);
            loginDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When drawerState is 1 the back press goes to drawerLayout.b() and never exits.
            if (drawerState == 1) {
                drawerLayout.b();
            } else {
                long time = System.currentTimeMillis();
                // Double-press exit: a press at 10,000 ms shows the toast and is stored. Another
                // press at 11,500 ms is within 2,000 ms and finishes, while one at 12,500 ms shows
                // the toast again.
                if (time - lastBackPressTime > 2000) {
                    CommonUtils.showToast(activity, R.string.app_exit);
                    lastBackPressTime = time;
                } else {
                    finish();
                }
            }
        } else {
            // Other keys, and back events that are not key-down, fall through to the default
            // handling.
            return super.onKeyDown(keyCode, event);
        }
        // Returning true marks the back key-down as consumed here.
        return true;
    }

    @Override
    public final boolean isGestureEnabled() {
        return false;
    }
}
