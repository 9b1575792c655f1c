/*
 * Tests MainActivity's session renewal and its drawer and back-key handling, with the screen
 * opened through the Screens rule. sessionStart reads the stored session start time straight from
 * SettingsManager's private SharedPreferences by reflection. resumeAfterMinutes fakes time away by
 * backdating the stored last pause time between a pause and a resume, then reports how far the
 * session start moved. The drawer test feeds back keys straight to onKeyDown, so no time passes
 * between presses.
 */
package com.alrato.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.testsupport.Screens;
import com.alrato.chat.testsupport.TestApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** MainActivity rules: the 30-minute session renewal, the drawer and back keys. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** MainActivity as the app starts it, closed after the test. */
    @Rule
    public final Screens screens = new Screens();

    /**
     * Reads "session_start_time" through the private field "preferences" and returns 0 when
     * nothing is stored; renaming that field or key breaks every test here.
     */
    private static long sessionStart() throws Exception {
        Field field = SettingsManager.class.getDeclaredField("preferences");
        field.setAccessible(true);
        SharedPreferences prefs = (SharedPreferences) field.get(SettingsManager.getInstance(RuntimeEnvironment.getApplication()));
        return prefs.getLong("session_start_time", 0L);
    }

    /**
     * Returns how far the session start moved across one pause and resume: 0 when the session is
     * kept, positive when it is renewed.
     */
    private static long resumeAfterMinutes(ActivityController<MainActivity> controller, int minutes) throws Exception {
        controller.pause();
        SettingsManager settings = SettingsManager.getInstance(RuntimeEnvironment.getApplication());
        // The backdated time is written after pause, so it is the value the resume sees; for 31
        // minutes it is now minus 1,860,000 ms.
        settings.setLastPauseTime(System.currentTimeMillis() - minutes * 60 * 1000L);
        long before = sessionStart();
        // The 5 ms sleep makes a renewed start strictly later than the old one, so the difference
        // is above 0.
        Thread.sleep(5);
        controller.resume();
        return sessionStart() - before;
    }

    @Test
    public void aSessionIsRenewedOnlyAfterMoreThanThirtyMinutesAway() throws Exception {
        TestApi.server();
        ActivityController<MainActivity> controller = screens.open(MainActivity.class, null);
        // Opening the screen already stores a session start.
        assertTrue(sessionStart() > 0);
        // 29 minutes away keeps the session and 31 minutes renews it; the exact 30-minute boundary
        // is not tested.
        assertEquals(0L, resumeAfterMinutes(controller, 29));
        assertTrue(resumeAfterMinutes(controller, 31) > 0);
    }

    @Test
    public void avatarOpensTheDrawerBackClosesItAndTwoBacksExit() {
        TestApi.server();
        MainActivity main = screens.open(MainActivity.class, null).get();
        View drawer = main.findViewById(R.id.vg_drawer_content);
        assertEquals(View.GONE, drawer.getVisibility());
        main.findViewById(R.id.iv_avatar).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With the drawer open, back only closes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(View.GONE, drawer.getVisibility());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse("the first back only warns", main.isFinishing());
        // The third back comes right after the warning and exits.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
