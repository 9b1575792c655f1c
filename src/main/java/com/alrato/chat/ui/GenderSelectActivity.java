/*
 * Onboarding screen that saves the chosen gender as "M" or "F", opens MainActivity and then
 * GenderFeedActivity, and closes itself. Each gender has two clickable views that share one
 * branch, and back is ignored.
 */
package com.alrato.chat.ui;

import android.os.Bundle;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.EFragmentActivity;

public class GenderSelectActivity extends EFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_select);
        findViewById(R.id.boy).setOnClickListener(this);
        findViewById(R.id.gender_boy).setOnClickListener(this);
        findViewById(R.id.girl).setOnClickListener(this);
        findViewById(R.id.gender_girl).setOnClickListener(this);
    }

    @Override
    public final boolean isGestureEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.boy:
            case R.id.gender_boy:
                // The gender is saved before navigating because GenderFeedActivity reads it for
                // both its request and its header image.
                SettingsManager.getInstance(appContext).setGender("M");
                //进入主页
                MainActivity.start2(activity);
                // GenderFeedActivity is started after MainActivity, so it opens above it and
                // MainActivity shows once the feed page finishes.
                GenderFeedActivity.start(activity);
                finish();
                break;
            case R.id.girl:
            case R.id.gender_girl:
                SettingsManager.getInstance(appContext).setGender("F");
                //进入主页
                MainActivity.start2(activity);
                GenderFeedActivity.start(activity);
                finish();
                break;
            default:
                break;
        }
    }
}
