/*
 * Handles GTIntentService callbacks. A new or stale client id is reported to PeacockManager and
 * stored. Each transmitted payload is parsed into a PushBean, acknowledged, turned into an intent
 * for SplashActivity and shown as a notification. When the push names an icon, posting is handed
 * to NotificationIconLoader on the main looper, which later calls back into showNotification;
 * otherwise showNotification runs at once. showNotification rate-limits sound and vibration
 * through a timestamp kept in SettingsManager.
 */
package com.alrato.chat.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.dk;
import android.text.TextUtils;

import cn.psea.sdk.PeacockManager;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.model.PushBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.SplashActivity;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.PeacockConfig;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushIntentService extends GTIntentService {
    public PushIntentService() {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        ELog.i("onReceiveClientId", "clientid = " + clientid);
        // An empty or null id is ignored and nothing is stored.
        if (TextUtils.isEmpty(clientid)) {
            return;
        }
        SettingsManager settings = SettingsManager.getInstance(context);
        // 864000000 ms is 10 days (864000000 / 86400000 per day). Nothing happens only when the id
        // equals the stored one and the last registration is younger than that. A different id, or
        // the same id registered 11 days ago, triggers a new report.
        if (TextUtils.equals(clientid, settings.getRegisteredClientId())
                && System.currentTimeMillis() - settings.getRegisterTime() < 864000000L) {
        } else {
            JSONObject eventAttr = new JSONObject();
            try {
                eventAttr.put("cid", clientid);
                eventAttr.put("push-sp", "getui");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ELog.d("PeacockDMP", "push-register", eventAttr.toString());
            PeacockManager.getInstance(context, PeacockConfig.key).onEvent(context, "push-register", eventAttr, 1);
            // Time and id are saved after the event is sent, so a repeat of the same id within 10
            // days does nothing.
            settings.setRegisterTime(System.currentTimeMillis());
            settings.setClientId(clientid);
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // new String(byte[]) decodes the payload with the platform default charset.
        String message = new String(gtTransmitMessage.getPayload());
        String taskId = gtTransmitMessage.getMessageId();
        handlePushMessage(context, taskId, message);
    }

    private void handlePushMessage(Context context, String taskId, String message) {
        ELog.i("onReceiveMessageData", taskId, message);
        // An empty payload, or one that parses to null, produces no notification and no events.
        if (TextUtils.isEmpty(message))
            return;

        PushBean pushBean = JSON.parseObject(message, PushBean.class);
        if (pushBean == null)
            return;

        // args stays null when the push has no id or building it fails. Null args means no ack
        // event, no view event and an empty "args" extra.
        JSONObject args = null;
        //收到消息上报
        if (!TextUtils.isEmpty(pushBean.id)) {
            args = new JSONObject();
            try {
                args.put("msg_id", pushBean.id);
                // c_m is added only when non-empty, giving {"msg_id":"7"} or
                // {"msg_id":"7","c_m":"x"}.
                if (!TextUtils.isEmpty(pushBean.c_m)) {
                    args.put("c_m", pushBean.c_m);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Resetting to null keeps a half-filled object from being reported or passed to
                // the activity.
                args = null;
            }

            if (args != null) {
                PeacockManager.getInstance(context, PeacockConfig.key).onEvent(context, "push-message-ack", args, 1);
                ELog.d("PeacockDMP", "push-message-ack", args);
            }
        }

        Intent intent = new Intent(context, SplashActivity.class);
        // Only type 0 attaches pushBean.action as the intent's data URI, and only when action is
        // non-empty. Any other type opens SplashActivity with no data.
        switch (pushBean.type) {
            case 0:
                if (!TextUtils.isEmpty(pushBean.action)) {
                    Uri uri = Uri.parse(pushBean.action);
                    intent.setData(uri);
                }
                break;
        }
        intent.putExtra("from", "push");
        intent.putExtra("args", args != null ? args.toString() : "");
        // FLAG_ACTIVITY_NEW_TASK lets the activity be started from this non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (TextUtils.isEmpty(pushBean.icon)) {
            showNotification(context, pushBean.title, pushBean.desc, null, intent);
        } else {
            // Posted rather than run here, so the view event below is reported before the
            // icon-loading path posts the notification.
            new Handler(Looper.getMainLooper())
                    .post(new NotificationIconLoader(this, context, pushBean, intent));
        }
        // The view event is reported only when args exist and dk.a(context).a() returns true. It
        // does not wait for the notification to appear.
        if (args != null && dk.a(context).a()) {
            PeacockManager.getInstance(context, PeacockConfig.key).onEvent(context, "push-message-view", args, 1);
            ELog.d("PeacockDMP", "push-message-view", args);
        }
    }

    final void showNotification(Context context, String title, String content, Bitmap icon, Intent intent) {
        // Intents that differ only in extras share one PendingIntent under request code 0.
        // FLAG_UPDATE_CURRENT replaces its extras with those of the newest push.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // A missing title falls back to the app name.
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.app_name);
        }
        String[] lines;
        if (!TextUtils.isEmpty(content)) {
            // For content "a\nb\nc", lines is {"a","b","c"}: "a" becomes the content text and "b"
            // and "c" go to the inbox style. Empty content gives one empty line, so lines[0] is
            // always present.
            lines = content.split("\n");
        } else {
            lines = new String[]{""};
        }
        builder.setContentTitle(title)
                .setContentText(lines[0])
                .setSmallIcon(R.drawable.ic_launcher_notification)
                .setAutoCancel(true)
                .setTicker(content)
                .setColor(context.getResources().getColor(R.color.theme_color))
                .setContentIntent(pendingIntent)
                .setLargeIcon(icon);
        // Single-line content gets no style at all.
        if (lines.length > 1) {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.a(title);
            for (int i = 1; i < lines.length; i++) {
                inboxStyle.b(lines[i]);
            }
            builder.setStyle(inboxStyle);
        }

        SettingsManager settings = SettingsManager.getInstance(context);
        long lastNotifyTime = settings.getLastNotifyTime();
        // Sound and vibration are added only when more than 5000 ms (5 s) have passed since the
        // last notification. The timestamp is updated on every call, so pushes arriving 3 s apart
        // stay silent after the first.
        if (System.currentTimeMillis() - lastNotifyTime > 5000L) {
            if (settings.isRingEnabled()) {
                Uri sound = Uri.parse("android.resource://" + context.getPackageName()
                        + "/2131099652");
                builder.setSound(sound);
            }
            if (settings.isVibrateEnabled()) {
                // Android reads this pattern as a 100 ms wait, then 300 ms of vibration.
                long[] vibrate = new long[]{100L, 300L};
                builder.setVibrate(vibrate);
            }
        }
        settings.setLastNotifyTime(System.currentTimeMillis());

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(101010, builder.build());
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        ELog.i("onReceiveCommandResult", "msg = " + gtCmdMessage.toString());
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }
}
