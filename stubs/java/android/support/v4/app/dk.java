package android.support.v4.app;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Stands in for the support library's NotificationManagerCompat (obfuscated dk): a(Context) is
 * from(context), a() is areNotificationsEnabled, answered by the platform NotificationManager.
 */
public class dk {
    private final NotificationManager manager;

    private dk(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static dk a(Context context) {
        return new dk(context);
    }

    /** areNotificationsEnabled */
    public boolean a() {
        return manager.areNotificationsEnabled();
    }
}
