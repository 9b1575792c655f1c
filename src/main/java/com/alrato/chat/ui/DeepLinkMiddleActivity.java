package com.alrato.chat.ui;

import android.os.Bundle;

import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.util.ELog;
import com.microquation.linkedme.android.LinkedME;
import com.microquation.linkedme.android.util.LinkProperties;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 *跳转中间页，
 *1. 获取deepLink参数，启动deepLink 跳转页，
 *2. 清除linkedME数据
 *3. 结束此activity
 */
public class DeepLinkMiddleActivity extends EFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // The LinkedME link properties arrive as a parcelable extra; without them nothing is
            // opened, but the session params are still cleared and the activity finishes.
            LinkProperties properties = getIntent().getParcelableExtra("lmLinkProperties");
            if (properties != null) {
                ELog.i("LinkedME", "Channel " + properties.getChannel());
                ELog.i("LinkedME", "control params " + properties.getControlParams());
                ELog.i("LinkedME", "link(深度链接) " + properties.getLMLink());
                ELog.i("LinkedME", "是否为新安装 " + properties.isLMNewUser());

                HashMap<String, String> hashMap = properties.getControlParams();
                if (hashMap != null) {
                    String action = hashMap.get("action");
                    if (action != null) {
                        try {
                            // A decode failure keeps the raw action; a missing action stays null,
                            // which createIntent treats as empty and answers with null, so nothing
                            // opens.
                            action = URLDecoder.decode(action, "UTF-8");
                        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        }
                    }
                    //启动关联
                    ELog.i("LinkedME-getControlParams", "action " + action);
                    // The result is ignored; this screen finishes whether or not a target was
                    // started.
                    DeepLink.openDeepLink(this, action);
                }
            }
        }
        // Clearing and finishing run on every path, after any target activity has been started.
        LinkedME.getInstance().clearSessionParams();
        finish();
    }
}
