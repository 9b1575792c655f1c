/*
 * Declares an Android Service whose onBind returns null, so it can be started but offers no
 * binding interface.
 */
package com.alrato.chat.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务：SplashActivity 用它初始化 PushManager，收到的消息由 PushIntentService 处理
 */
public class GeTuiPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
