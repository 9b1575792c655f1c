/*
 * Checks that the application built from the manifest is the app's singleton with the app's
 * package, and that it keeps activities as a stack: each added activity takes the next index, the
 * last added is on top, and removing it exposes the one below.
 */
package com.alrato.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BiBiApplicationTest {
    @Test
    public void applicationFromManifestKeepsTheActivityStack() {
        BiBiApplication app = BiBiApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertEquals("com.alrato.chat", BiBiApplication.getAppContext().getPackageName());

        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();
        app.addActivity(first);
        app.addActivity(second);
        // Two activities added give indices 0 and 1, so the top index is 1.
        assertEquals(1, app.getTopActivityIndex());
        assertSame(second, app.getTopActivity());
        app.removeActivity(second);
        assertSame(first, app.getTopActivity());
    }
}
