/*
 * Robolectric tests for settings as MainActivity's drawer opens them: cache size and clearing, the
 * notification switch, the follow-us page, the update check and logout. setUp logs in user 30001
 * with a nickname and builds MainActivity. openSettings clicks the drawer's vg_setting row and
 * builds SettingActivity from the intent that fires. Sub-pages are built the same way from the
 * settings page's next started intent. The logout test then checks that this same MainActivity
 * instance updates its drawer.
 */
package com.alrato.chat.ui.mine;

import static com.alrato.chat.testsupport.TestApi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.MainActivity;
import com.alrato.chat.util.LoginUtil;
import com.alrato.chat.util.PeacockConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

/** Settings as the drawer opens them: cache, notifications, follow us, update check, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built fresh in each setUp; openSettings and the logout test both depend on this instance.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestApi.server().clear();
        // Logging in before MainActivity is built lets the drawer show the nickname from the
        // start.
        TestApi.login("30001");
        UserPreferences.getInstance().setNickName("夏天的风");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        LoginUtil.logout(context, false);
    }

    private SettingActivity openSettings() {
        main.findViewById(R.id.vg_setting).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivity.class, started).setup().get();
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        // RandomAccessFile does not create missing parent directories, so the cache directory is
        // made first.
        new File(PeacockConfig.cachePath).mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(PeacockConfig.cachePath + "img.bin", "rw")) {
            // 3 * 1024 * 1024 / 2 = 1,572,864 bytes, that is 1.5 × 1,048,576, which the cache row
            // shows as "1.50M"; setLength gives the file that size without writing any data.
            file.setLength(3 * 1024 * 1024 / 2);
        }
        SettingActivity settings = openSettings();
        TestApi.waitFor(() -> "1.50M".equals(text(settings.getWindow().getDecorView(), R.id.tv_cache)));

        settings.findViewById(R.id.vg_cache).performClick();
        // After clearing, the row shows the cleared text, a success toast appears, and the file is
        // gone from disk.
        TestApi.waitFor(() -> settings.getString(R.string.cleared).equals(text(settings.getWindow().getDecorView(), R.id.tv_cache)));
        assertEquals(settings.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(PeacockConfig.cachePath + "img.bin").exists());
    }

    @Test
    public void notificationSwitchesFollowUsAndUpdateCheck() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.vg_notification).performClick();
        NotificationSettingActivity notifications = Robolectric.buildActivity(NotificationSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The current value is read first, so the test passes whichever default the switch starts
        // from.
        boolean before = SettingsManager.getInstance(context).isNotifyEnabled();
        notifications.findViewById(R.id.vg_notify).performClick();
        assertEquals(!before, SettingsManager.getInstance(context).isNotifyEnabled());

        settings.findViewById(R.id.vg_follow_us).performClick();
        FollowUsActivity followUs = Robolectric.buildActivity(FollowUsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Five taps on the logo bring up a dialog whose text includes the logged-in uid.
        for (int i = 0; i < 5; i++) {
            followUs.findViewById(R.id.iv_logo).performClick();
        }
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textView2).contains("Uid: 30001"));

        settings.findViewById(R.id.vg_about).performClick();
        // The update check answers by showing a CustomDialog whose tip is update_available; the
        // test waits for that dialog to become the latest one.
        TestApi.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text_tip)
                .equals(settings.getString(R.string.update_available)));
    }

    @Test
    public void logoutClearsTheLoginAndTheDrawerShowsThePrompt() {
        // This check comes first, so that the nickname row being GONE after logout means
        // something.
        assertEquals("夏天的风", text(main.getWindow().getDecorView(), R.id.tv_nick));
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.btn_logout).performClick();
        // The settings page finishes as soon as the button is clicked, while the drawer updates
        // later and is waited for.
        assertTrue(settings.isFinishing());
        assertFalse(LoginUtil.isLoggedIn(context));
        TestApi.waitFor(() -> main.findViewById(R.id.tv_notlogin).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.tv_nick).getVisibility());
    }
}
