/*
 * Tests PushIntentService's push SDK callbacks by calling them directly on a created service.
 * Effects are read from notification 101010 and from the event strings PeacockManager records for
 * PeacockConfig.key, which setUp clears. The first test follows a JSON payload to its
 * notification, from the notification's content intent to SplashActivity, and on to the screen the
 * splash forwards to. The second covers client-id reporting and an empty payload.
 */
package com.alrato.chat.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.SplashActivity;
import com.alrato.chat.ui.feed.LiveShowActivity;
import com.alrato.chat.util.PeacockConfig;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import cn.psea.sdk.PeacockManager;

/** Push callbacks as the push SDK calls them on PushIntentService. */
@RunWith(RobolectricTestRunner.class)
public class PushIntentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PushIntentService service;
    private List<String> events;

    @Before
    public void setUp() {
        service = Robolectric.buildService(PushIntentService.class).create().get();
        events = PeacockManager.getInstance(app, PeacockConfig.key).events;
        events.clear();
    }

    private Notification shown() {
        return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(101010);
    }

    @Test
    public void payloadShowsTheNotificationWhoseTapOpensTheLinkThroughTheSplash() {
        TestApi.server();
        // id becomes msg_id in the ack and click events, t the title, d the text, and the link in
        // a picks LiveShowActivity.
        String payload = "{\"id\":\"77\",\"t\":\"今晚开播\",\"d\":\"第一行\\n第二行\",\"a\":\"bibi://liveshow\",\"type\":0}";
        service.onReceiveMessageData(app, new GTTransmitMessage("task-1", payload.getBytes(StandardCharsets.UTF_8)));

        Notification notification = shown();
        assertEquals("今晚开播", notification.extras.getString(Notification.EXTRA_TITLE));
        // Only the first line of d, the part before the newline, becomes the notification text.
        assertEquals("第一行", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(events.contains("push-message-ack {\"msg_id\":\"77\"}"));

        // getSavedIntent recovers the intent wrapped in the PendingIntent, so it can be launched
        // as a tap would.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // Advancing the clock two seconds runs the work the splash schedules, including its
        // forward to the linked screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LiveShowActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(events.contains("push-message-click {\"msg_id\":\"77\"}"));
        // A start through a push is also logged as app-start with start_type app_push.
        assertTrue(events.stream().anyMatch(e -> e.startsWith("app-start") && e.contains("\"start_type\":\"app_push\"")));
    }

    @Test
    public void clientIdIsReportedOnceUntilItChangesAndAnEmptyPayloadShowsNothing() {
        // Repeating cid-1 and passing an empty id add no events; only the first report of an id
        // counts.
        service.onReceiveClientId(app, "cid-1");
        service.onReceiveClientId(app, "cid-1");
        service.onReceiveClientId(app, "");
        assertEquals(1, events.size());
        assertEquals("push-register {\"cid\":\"cid-1\",\"push-sp\":\"getui\"}", events.get(0));
        // A changed id is reported again, making two events.
        service.onReceiveClientId(app, "cid-2");
        assertEquals(2, events.size());

        // An empty payload produces no notification.
        service.onReceiveMessageData(app, new GTTransmitMessage("task-2", new byte[0]));
        assertNull(shown());
    }
}
