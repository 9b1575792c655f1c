/*
 * Shows the follow-us page. The back button closes it, the logo takes taps through
 * FollowUsDebugClickListener, and the weibo and subscription rows each have their own long-press
 * listener. clickCount, lastClickTime2 and the 1000 ms clickIntervalMs have package access, so the
 * listener classes in this package can reach them.
 */
package com.alrato.chat.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.EFragmentActivity;

/**
 * 关注我们页面
 */
public class FollowUsActivity extends EFragmentActivity {

    private View logoView;
    private View weiboView;
    private View subscriptionsView;

    int clickCount = 0;
    long lastClickTime2 = 0;
    final long clickIntervalMs = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_us);
        adjustSystemWindows((ViewGroup) findViewById(R.id.root));
        findViewById(R.id.btn_back).setOnClickListener(new FollowUsCloseListener(FollowUsActivity.this));
        // logo
        logoView = findViewById(R.id.iv_logo);
        logoView.setOnClickListener(new FollowUsDebugClickListener(FollowUsActivity.this));
        // 微博
        weiboView = findViewById(R.id.ll_weibo);
        weiboView.setOnLongClickListener(new FollowUsCopyLongClickListener(FollowUsActivity.this));
        // 订阅号
        subscriptionsView = findViewById(R.id.ll_subscriptions);
        subscriptionsView.setOnLongClickListener(new FollowUsCopyLongClickListener2(FollowUsActivity.this));

    }
}
