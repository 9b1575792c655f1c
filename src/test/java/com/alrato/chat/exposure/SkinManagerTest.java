/*
 * Tests SkinManager on the reader screen and at start-up. The first test opens ReviewActivity with
 * the intent launchByGround starts and waits until the pause view has a tag. It then taps share
 * and the panel's theme item: each toggle flips SettingsManager's theme mode between 0 and 1 and
 * swaps the drawable of the view whose skin tag names icon_story_play. The second test writes a
 * skin path and package into the SkinStorage preferences and checks that ThemeStorage still
 * returns both after init.
 */
package com.alrato.chat.exposure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.alrato.chat.R;
import com.alrato.chat.resconfig.ThemeStorage;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.daily.ReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The day/night toggle of the reader's share panel re-skins the reader's tagged views; a stored skin loads at start. */
@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {
    /**
     * Gives the resource id the drawable was loaded from, so it can be compared with R.drawable
     * ids.
     */
    private static int shown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Share opens the panel dialog, the theme item inside it is tapped, and the looper is drained
     * so re-skinning finishes before anything is asserted.
     */
    private static void toggleTheme(ReviewActivity reader) {
        reader.findViewById(R.id.share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_theme_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void themeToggleReappliesTheTaggedViewsOfTheReader() {
        TestApi.server();
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).markCommentHintShown();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReviewActivity.launchByGround(host, "1001");
        // The reader is built from the intent that launchByGround started, so it gets the same
        // extras a real launch would.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ReviewActivity reader = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        // The test treats the pause view getting a tag as the reader being ready to toggle.
        TestApi.waitFor(() -> reader.findViewById(R.id.click_to_pause).getTag() != null);
        ImageView pause = (ImageView) reader.findViewById(R.id.click_to_pause);
        SettingsManager settings = SettingsManager.getInstance(reader);
        assertEquals(0, settings.getThemeMode());

        toggleTheme(reader);
        assertEquals(1, settings.getThemeMode());
        // In mode 1 the skin tag names icon_story_play for the src attribute, and the view shows
        // that drawable; in mode 0 it goes back to icon_story_play_light.
        assertEquals("skin:icon_story_play:src", reader.findViewById(R.id.click_to_pause).getTag(R.id.skin_tag_id));
        assertEquals(R.drawable.icon_story_play, shown(pause));

        toggleTheme(reader);
        assertEquals(0, settings.getThemeMode());
        assertEquals(R.drawable.icon_story_play_light, shown(pause));
    }

    @Test
    public void aStoredSkinIsKeptForTheNextLaunchOnceLoaded() {
        Context app = RuntimeEnvironment.getApplication();
        // The skin points at the build's packaged resource file, with the app's own package name.
        String skin = new File("target/resources.ap_").getAbsolutePath();
        // commit writes synchronously, so init reads both values.
        app.getSharedPreferences("SkinStorage", Context.MODE_PRIVATE).edit()
                .putString("skin_path", skin).putString("skin_package", app.getPackageName()).commit();
        SkinManager.getInstance().init(app);
        // Both values survive init unchanged, so loading the stored skin keeps it for the next
        // launch.
        assertEquals(skin, new ThemeStorage(app).getSkinPath());
        assertEquals(app.getPackageName(), new ThemeStorage(app).getSkinPackage());
    }
}
