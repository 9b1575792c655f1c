/*
 * Tests DownloadMarketService as its enqueue methods start it, against files served by the test
 * API server. After each enqueue, startService takes the intent that enqueue started and runs the
 * service's create and start command with it. Results come from shared state: the static
 * DownloadTasks.tasks list, notification 50, started activities, UpdatePrefs and the DownloadCache
 * table. The download finishes asynchronously, so the tests poll that state with TestApi.waitFor.
 * setUp empties the task list so tasks from earlier tests don't count.
 */
package com.alrato.chat.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.alrato.chat.net2.UpdatePrefs;
import com.alrato.chat.testsupport.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** The download service as the update screens start it: file from the stand-in, notification, records. */
@RunWith(RobolectricTestRunner.class)
public class DownloadMarketServiceTest {
    /**
     * Also the net_url key of the DownloadCache row that the first test reads back.
     */
    private static final String APK_URL = "http://updates.example/download/bibi.apk";
    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationManager notifications;

    @Before
    public void setUp() {
        TestApi.server();
        // The task list is static and outlives a test, so it is emptied here.
        DownloadTasks.tasks.clear();
        notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
    }

    private DownloadMarketService startService() {
        // Each enqueue must be followed by exactly one call here, because getNextStartedService
        // removes the intent it returns from Robolectric's queue.
        Intent started = shadowOf(app).getNextStartedService();
        // Flags 0 and start id 1, as for a first start of the service.
        return Robolectric.buildService(DownloadMarketService.class, started).create().startCommand(0, 1).get();
    }

    @Test
    public void downloadWritesTheServedFileShowsProgressOpensTheInstallerAndRecordsIt() throws Exception {
        // as the settings screen's "立即更新" does (UpdateDownloadListener)
        DownloadMarketService.enqueueSilent(app, "BiBi", false, "", APK_URL, "");
        startService();
        // While the download runs, the service shows its progress under notification id 50.
        assertNotNull("progress notification", shadowOf(notifications).getNotification(50));

        // Starting the installer is the last visible step of a finished download, so the test
        // waits for it.
        TestApi.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The saved file must match, byte for byte, the file the server serves from
        // stubs/server/data.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/download/bibi.apk").toPath()), Files.readAllBytes(apk.toPath()));
        assertNull("finished download leaves no notification", shadowOf(notifications).getNotification(50));
        // A finished download is removed from the task list, and its notification is cancelled.
        assertTrue(DownloadTasks.tasks.isEmpty());

        // the package inside is recorded, and its installation is noted by the manifest receiver
        // (delivered by hand: Robolectric drops the receiver's data scheme from its filter)
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.alrato.chat"));
        // Exactly one manifest receiver must match the package-added intent before it is delivered
        // by hand below.
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(added, 0).size());
        new DownLoadMarketReceiver().onReceive(app, added);
        // Once the receiver has run, the row for this URL holds the installed package name and a
        // positive install time.
        try (Cursor c = new DownloadDbHelper(app).getReadableDatabase().rawQuery(
                "select pkg, install_time from DownloadCache where net_url=?", new String[]{APK_URL})) {
            assertTrue(c.moveToFirst());
            assertEquals("com.alrato.chat", c.getString(0));
            assertTrue(c.getLong(1) > 0);
        }
    }

    @Test
    public void wifiUpdateDownloadIsKeptForLaterOnlyWhenItsMd5Matches() {
        UpdatePrefs prefs = UpdatePrefs.getInstance(app);
        // Clearing the stored path means only this test's downloads can set it.
        prefs.setDownApkPath("");
        // as UpdateDialog does on Wi-Fi: hidden, checked against the md5 of the version answer
        DownloadMarketService.enqueueWithNotification(app, "BiBi", APK_URL, "00000000000000000000000000000000", true, 433, "4.3.3");
        startService();
        TestApi.waitFor(() -> DownloadTasks.tasks.isEmpty());
        // With the first md5 the task still ends, but no path is stored, so a download that
        // doesn't match is not kept.
        assertEquals("", prefs.getDownApkPath());

        DownloadMarketService.enqueueWithNotification(app, "BiBi", APK_URL, "9b6d416806439bf8fc1f4fc7581710eb", true, 433, "4.3.3");
        startService();
        TestApi.waitFor(() -> DownloadTasks.tasks.isEmpty());
        // With the second md5 the path is set to the saved bibi.apk, and the file exists there.
        assertTrue(prefs.getDownApkPath().endsWith("/bibi.apk"));
        assertTrue(new File(prefs.getDownApkPath()).isFile());
        assertNull("nothing is shown for a hidden download", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void failedDownloadCanBeRetriedFromItsNotificationOrCleared() {
        String missing = "http://updates.example/download/missing.apk";
        DownloadMarketService.enqueueSilent(app, "BiBi", false, "", missing, "");
        DownloadMarketService service = startService();
        // The request for the file the server lacks fails, and the task's state becomes 404; the
        // notification stays for it.
        TestApi.waitFor(() -> DownloadTasks.tasks.get(0).state == 404);
        assertNotNull(shadowOf(notifications).getNotification(50));

        // a tap on the notification asks whether to download again
        service.sendBroadcast(new Intent("com.alrato.chat_download.notificationclick").putExtra("netUrl", missing));
        // Draining the looper delivers the broadcast and shows the confirmation dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否重新下载?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Confirming resets the task's state to 0 and starts the service again; the next
        // startService picks up that intent.
        assertEquals(0, DownloadTasks.findByUrl(missing).state);
        service = startService();
        TestApi.waitFor(() -> DownloadTasks.tasks.get(0).state == 404);

        // clearing the notification drops the failed download
        service.sendBroadcast(new Intent("com.alrato.chat_download.notificationclear"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(DownloadTasks.tasks.isEmpty());
        assertNull(shadowOf(notifications).getNotification(50));
    }
}
