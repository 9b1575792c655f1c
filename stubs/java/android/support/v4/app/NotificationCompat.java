package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

/**
 * Stands in for the support library's NotificationCompat: the builder and the inbox style are
 * the platform ones (InboxStyle's obfuscated a = setBigContentTitle, b = addLine).
 */
public class NotificationCompat {

    public static class Builder extends Notification.Builder {
        public Builder(Context context) {
            super(context);
        }
    }

    public static class InboxStyle extends Notification.InboxStyle {

        /** setBigContentTitle */
        public InboxStyle a(CharSequence title) {
            setBigContentTitle(title);
            return this;
        }

        /** addLine */
        public InboxStyle b(CharSequence line) {
            addLine(line);
            return this;
        }
    }
}
