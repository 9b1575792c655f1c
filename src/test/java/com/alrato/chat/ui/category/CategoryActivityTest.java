/*
 * Starts CategoryActivity through its start method with tag 8, then waits until that tag's tab
 * fragment holds a list view filled from the feed request. It then checks the pager, the number of
 * tab fragments, that the feeds query carries a tag_id parameter, and the title of the first row.
 */
package com.alrato.chat.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.alrato.chat.R;
import com.alrato.chat.testsupport.TestApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The category screen, which no screen opens: started by its intent it shows the chosen tag's tab. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Test
    public void startedOnATagItShowsThatTabsStories() {
        TestApi.server().clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryActivity.start(host, 8);
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) category.findViewById(R.id.pager);
        // tabFragments is keyed by tag id as a Long, so 8L is needed; the wait covers both the
        // fragment being created and its list filling.
        TestApi.waitFor(() -> category.tabFragments.containsKey(8L)
                && ((ListView) category.tabFragments.get(8L).getView()).getCount() > 0);
        assertEquals(1, pager.b());
        assertEquals(3, category.tabFragments.size());
        // Only the presence of the tag_id parameter is checked, not its value.
        assertTrue(TestApi.last("/common/v4/feeds").query.contains("tag_id="));
        assertEquals("午夜的电话", ((ListView) category.tabFragments.get(8L).getView()).getItemAtPosition(0));
    }
}
