/*
 * Opens a subject link through DeepLink from a bare activity and builds the SubjectListActivity it
 * started. The test checks three things: the title comes from the link's title parameter, stories
 * from the stubbed response fill the list, and the request went to the stories path for sid 3 with
 * time_tag=0.
 */
package com.alrato.chat.ui.recent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.DeepLink;
import com.alrato.chat.ui.search.SearchActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A subject's stories as bibi://subject opens them, from discover/common/subjects/_/stories.json. */
@RunWith(RobolectricTestRunner.class)
public class SubjectListActivityTest {

    @Test
    public void subjectLinkListsTheSubjectsStories() {
        TestApi.server().clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The title is Uri-encoded because it holds non-ASCII text; the header must show it
        // decoded.
        DeepLink.openDeepLink(host, "bibi://subject?sid=3&title=" + Uri.encode("夏夜故事"));
        SubjectListActivity activity = Robolectric.buildActivity(SubjectListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        assertEquals("夏夜故事", ((TextView) activity.findViewById(R.id.e_title)).getText().toString());
        // Waits for one story title first because the list fills asynchronously, then checks a
        // second title once rows exist.
        TestApi.waitFor(() -> SearchActivityTest.texts(activity.findViewById(R.id.e_list)).toString().contains("月亮邮局"));
        assertTrue(SearchActivityTest.texts(activity.findViewById(R.id.e_list)).toString().contains("雨夜便利店"));
        assertEquals("/bbc/api/rest/discover/common/subjects/3/stories", TestApi.last("/stories").path);
        assertTrue(TestApi.last("/stories").query.contains("time_tag=0"));
    }
}
