/*
 * Settings screen with rows for notifications, cache size and clearing, follow-us, version and
 * update check, plus logout. Cache size, cache clearing and the update check each run as a task on
 * TaskExecutor that is given this activity. The logout button is shown only to logged-in users.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.net2.UpdatePrefs;
import com.alrato.chat.ui.base.ELoadingActivity;
import com.alrato.chat.ui.base.dialog.LoadingDialog;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.LoginUtil;
import com.alrato.chat.util.TaskExecutor;

public class SettingActivity extends ELoadingActivity implements View.OnClickListener {

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    PackageInfo packageInfo;
    private TextView aboutView;
    TextView cacheView;
    UpdatePrefs cacheManager;

    View cacheRow;
    LoadingDialog loadingDialog2;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.vg_notification:
                NotificationSettingActivity.launch(activity);
                break;
            case R.id.vg_cache: {
                // The clear task is started before the loading dialog is built and shown.
                TaskExecutor.executeTask(new ClearCacheTask(this));
                if (loadingDialog2 == null) {
                    // Built on first use and reused on later clicks.
                    loadingDialog2 = new LoadingDialog(activity);
                }
                // Touching outside can dismiss the dialog while the clear task keeps running.
                loadingDialog2.setCanceledOnTouchOutside(true);
                loadingDialog2.show();
            }
            break;
            case R.id.vg_follow_us: {
                startActivity(new Intent(activity, FollowUsActivity.class));
            }
            break;
            case R.id.vg_about:
                // The update check runs off the UI thread through TaskExecutor.
                TaskExecutor.executeTask(new UpdateCheckTask(this));
                break;
            case R.id.btn_logout://退出登录
                // Logs out, then closes settings so the user does not stay on a screen for the old
                // session.
                LoginUtil.logout(appContext,true);
               finish();
                break;
        }
    }

    private View logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        View scrollView = findViewById(R.id.root);
        adjustSystemWindows((RelativeLayout) scrollView);

        aboutView = (TextView) findViewById(R.id.tv_about);
        cacheView = (TextView) findViewById(R.id.tv_cache);
        // The About row shows the app's version name.
        aboutView.setText(CommonUtils.getVersionName(appContext));
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.vg_notification).setOnClickListener(this);
        findViewById(R.id.vg_user).setOnClickListener(this);
        findViewById(R.id.vg_about).setOnClickListener(this);
        findViewById(R.id.vg_follow_us).setOnClickListener(this);

        logoutButton = findViewById(R.id.btn_logout);
        // Logged-out users never see the logout button; the listener is attached either way.
        if (LoginUtil.isLoggedIn(appContext)) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
        logoutButton.setOnClickListener(this);

        cacheRow = findViewById(R.id.vg_cache);
        cacheRow.setOnClickListener(this);
        // The cache size is computed in the background as soon as the screen opens.
        TaskExecutor.executeTask(new CacheSizeTask(this));
    }

}
