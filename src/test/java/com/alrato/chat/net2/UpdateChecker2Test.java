/*
 * Tests the update check that MainActivity runs on creation, answered from the test server's
 * /api/ckver for an installed 4.3.2 (code 432). A newer answer opens UpdateDialog and stores
 * IsNeedCheckUpdate as true. An older one shows no dialog and stores it as false, and a further
 * check then sends no request. setUp clears the server's state and all UpdatePrefs values, so each
 * test starts with no stored check.
 */
package com.alrato.chat.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.download.DownloadMarketService;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The update check MainActivity starts: asks the update endpoint, shows UpdateDialog when newer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateChecker2Test {
    private final Application app = RuntimeEnvironment.getApplication();
    private UpdatePrefs prefs;

    @Before
    public void setUp() {
        TestApi.server().clear();
        prefs = UpdatePrefs.getInstance(app);
        prefs.prefs.edit().clear().commit();
    }

    /** MainActivity checks for an update when it is created. */
    private static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Counts requests to /api/ckver by exact path, unlike TestApi.last, which matches a suffix.
     */
    private int checks() {
        int n = 0;
        for (standin.ApiServer.Request r : TestApi.server().requests()) {
            if (r.path.equals("/api/ckver")) n++;
        }
        return n;
    }

    @Test
    public void newerVersionShowsTheDialogWhoseButtonQueuesTheDownload() {
        openMain();

        TestApi.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // The check sends the app's package name in its query.
        assertTrue(TestApi.last("/api/ckver").query.contains("pkg=com.alrato.chat"));
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        String content = ((TextView) dialog.findViewById(R.id.textView2)).getText().toString();
        // With the server's default answer, the dialog names the installed 4.3.2, the offered
        // 4.3.3 and the change note.
        assertTrue(content, content.contains("4.3.2") && content.contains("4.3.3") && content.contains("修复已知问题"));
        assertTrue("a found update is checked again without waiting", prefs.prefs.getBoolean("IsNeedCheckUpdate", false));

        Button update = (Button) dialog.findViewById(R.id.button1);
        assertEquals(app.getString(R.string.update_now), update.getText().toString());
        update.performClick();
        // Tapping the button starts DownloadMarketService and dismisses the dialog.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadMarketService.class.getName(), service.getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sameCodeWithANewerShorterNameStillOffersTheUpdate() {
        // installed 4.3.2 (code 432); "4.4" is newer though its digits read as 44
        TestApi.server().answer("/api/ckver", "<update><vc>432</vc><vn>4.4</vn><url>http://updates.example/download/bibi.apk</url></update>");

        // The code equals the installed 432, so the dialog appearing shows that the newer name
        // alone is enough to offer the update.
        openMain();
        TestApi.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        String content = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView2)).getText().toString();
        assertTrue(content, content.contains("4.4"));
        assertTrue(prefs.prefs.getBoolean("IsNeedCheckUpdate", false));
    }

    @Test
    public void olderVersionShowsNoDialogAndTheNextCheckWaitsThreeHours() {
        TestApi.server().answer("/api/ckver", "<update><vc>431</vc><vn>4.3.1</vn><url>http://updates.example/download/bibi.apk</url></update>");

        MainActivity main = openMain();
        // No dialog comes for an older version, so the wait is on the flag being written instead.
        TestApi.waitFor(() -> prefs.prefs.contains("IsNeedCheckUpdate"));
        // A further drain lets any dialog posted after the write appear before the check that none
        // did.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertFalse(prefs.prefs.getBoolean("IsNeedCheckUpdate", true));

        // Right after a negative answer the check is skipped, so the request count stays at 1, the
        // check made on creation.
        new UpdateChecker2().checkUpdate(main);
        assertEquals(1, checks());
    }
}
