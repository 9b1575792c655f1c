/*
 * Builds AudioPlayActivity from a bare explicit intent with no extras and checks that its window
 * shows the expected title text, so the screen must start without any caller data.
 */
package com.alrato.chat.ui.daily;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alrato.chat.testsupport.TestApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nothing in the app opens AudioPlayActivity; it runs when started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayActivityTest {

    @Test
    public void startsFromItsIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayActivity.class);
        // setup runs the activity through create, start and resume, so a failure on missing extras
        // would surface here.
        AudioPlayActivity activity = Robolectric.buildActivity(AudioPlayActivity.class, intent).setup().get();
        assertTrue(TestApi.texts(activity.getWindow().getDecorView()).contains("音频播放"));
    }
}
