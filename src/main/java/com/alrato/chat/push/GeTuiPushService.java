package com.alrato.chat.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务：SplashActivity 以它初始化 PushManager，推送连接运行在这个服务里，
 * 收到的消息交给 PushIntentService
 */
public class GeTuiPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
