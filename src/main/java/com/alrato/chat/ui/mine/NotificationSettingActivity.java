/*
 * Edits four notification switches (notify, follow, vibrate, ring) stored in the SettingsManager
 * singleton. onCreate copies each stored value into its checkbox. Tapping a row toggles its
 * checkbox and writes the new state straight back, so there is no save step and the screen can
 * close at any time.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alrato.chat.R;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.EFragmentActivity;

/**
 * 推送设置
 */
public class NotificationSettingActivity extends EFragmentActivity implements View.OnClickListener {

    private CheckBox notifyCheck;
    private CheckBox ringCheck;
    private CheckBox vibrateCheck;
    private CheckBox followCheck;

    private SettingsManager settings;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, NotificationSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.vg_notify:
                // The click listener is on the row, not the checkbox. The toggle happens first and
                // isChecked is stored after it, so the shown and stored values match; a stored
                // true shows as checked, and one tap unchecks the box and saves false.
                notifyCheck.toggle();
                settings.setNotifyEnabled(notifyCheck.isChecked());
                break;
            case R.id.vg_follow:
                followCheck.toggle();
                settings.setFollowEnabled(followCheck.isChecked());
                break;
            case R.id.vg_vibrate:
                vibrateCheck.toggle();
                settings.setVibrateEnabled(vibrateCheck.isChecked());
                break;
            case R.id.vg_ring:
                ringCheck.toggle();
                settings.setRingEnabled(ringCheck.isChecked());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        adjustSystemWindows((ViewGroup) findViewById(R.id.root));

        // Back and the four rows all use this activity as their click listener, and onClick picks
        // the action by view id.
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.vg_notify).setOnClickListener(this);
        findViewById(R.id.vg_follow).setOnClickListener(this);
        findViewById(R.id.vg_vibrate).setOnClickListener(this);
        findViewById(R.id.vg_ring).setOnClickListener(this);

        notifyCheck = (CheckBox) findViewById(R.id.switch_notify);
        followCheck = (CheckBox) findViewById(R.id.switch_follow);
        vibrateCheck = (CheckBox) findViewById(R.id.switch_vibrate);
        ringCheck = (CheckBox) findViewById(R.id.switch_ring);

        // Values are loaded only after all the checkboxes are found, and these setChecked calls
        // write nothing back, because only row clicks call the setters.
        settings = SettingsManager.getInstance(appContext);
        notifyCheck.setChecked(settings.isNotifyEnabled());
        followCheck.setChecked(settings.isFollowEnabled());
        vibrateCheck.setChecked(settings.isVibrateEnabled());
        ringCheck.setChecked(settings.isRingEnabled());
    }
}
