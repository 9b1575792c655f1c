/*
 * Drives gender onboarding from the click through to the recommendations screen. Clicking the boy
 * option stores "M" in SettingsManager and starts two activities. The test builds
 * GenderFeedActivity from its recorded intent and waits for a story title fetched from the
 * gender's recommendation path. A GuideCollector is registered on the default EventBus only around
 * the enter click, so it counts only the CategoryGuideEvent posts that leaving the screen causes.
 */
package com.alrato.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alrato.chat.R;
import com.alrato.chat.holder.CategoryGuideEvent;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.testsupport.TestApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Gender onboarding: the chosen gender opens MainActivity with the gender's recommended feed on top. */
@RunWith(RobolectricTestRunner.class)
public class GenderSelectActivityTest {

    /**
     * EventBus of this library finds handlers by a public method named onEvent and its parameter
     * type, so the class and the method stay public and keep that name.
     */
    public static class GuideCollector {
        final List<CategoryGuideEvent> guides = new ArrayList<>();

        public void onEvent(CategoryGuideEvent event) {
            guides.add(event);
        }
    }

    @Test
    public void aChosenGenderOpensItsRecommendedStoriesOverTheHomeFeed() {
        // Starts from a cleared test server, so the request lookups by path see this test's
        // requests.
        TestApi.server().clear();
        GenderSelectActivity select = Robolectric.buildActivity(GenderSelectActivity.class).setup().get();
        select.findViewById(R.id.gender_boy).performClick();
        assertEquals("M", SettingsManager.getInstance(RuntimeEnvironment.getApplication()).getGender());
        // the last started comes first: the recommendations open over the home feed
        Intent feed = shadowOf(select).getNextStartedActivity();
        Intent main = shadowOf(select).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(GenderFeedActivity.class.getName(), feed.getComponent().getClassName());
        assertTrue(select.isFinishing());

        GenderFeedActivity genderFeed = Robolectric.buildActivity(GenderFeedActivity.class, feed).setup().get();
        TestApi.waitFor(() -> TestApi.withText(genderFeed.feedList, "星港来信") != null);
        // The chosen gender "M" is part of the recommendation path.
        assertTrue(TestApi.last("/bbc/api/rest/M/recommend_stories") != null);

        // leaving the recommendations asks the home feed for its category guide
        GuideCollector collector = new GuideCollector();
        // Registered only around the click, so earlier posts are not counted; unregistering keeps
        // the collector from outliving the test.
        EventBus.getDefault().register(collector);
        genderFeed.findViewById(R.id.btn_enter).performClick();
        EventBus.getDefault().unregister(collector);
        assertTrue(genderFeed.isFinishing());
        // Leaving posts the guide event exactly once.
        assertEquals(1, collector.guides.size());
    }
}
