/*
 * Checks how FeedNetUnit parses the home feed answer from the test server, and its cached copy of
 * that answer. unit builds a FeedNetUnit around a FeedsResponseBean and records each onSuccess
 * value in successes, storing "cache" when the value is null, so a cached delivery can be told
 * from a network one. The tests then read the parsed beans back field by field. The cache test
 * runs a network load first and relies on it to fill what loadCachedFeed reads.
 */
package com.alrato.chat.ui.feed.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.testsupport.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

/** The home feed request of FeedNetUnit, answered by stubs/server/data/bbc/api/rest/common/v4/feeds.json. */
@RunWith(RobolectricTestRunner.class)
public class FeedNetUnitTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects in order what each listener's onSuccess receives; every unit made in one test adds
     * to the same list.
     */
    private final List<Object> successes = new ArrayList<>();

    @Before
    public void setUp() {
        TestApi.server().clear();
    }

    private FeedNetUnit unit(FeedsResponseBean feeds) {
        FeedNetUnit unit = new FeedNetUnit(context, feeds);
        // Every callback but onSuccess is left empty, so only successful deliveries reach
        // successes.
        unit.setFeedListener(new FullLoadCallback() {
            public void onCancel() { }
            public void onStart() { }
            public void onFailure(Object object) { }
            public void onFinish() { }
            public void onSuccess(Object object) { successes.add(object == null ? "cache" : object); }
            public void onRelease() { }
            public void onCleanup() { }
            public void onRetry() { }
        });
        return unit;
    }

    @Test
    public void feedStoriesAndTheirHostsAreParsed() {
        FeedsResponseBean feeds = new FeedsResponseBean();
        unit(feeds).loadFeeds(0L, 0L, 0L, "PULL_AUTO");
        TestApi.waitFor(() -> !successes.isEmpty());

        // A network success passes the string PlaySound, not the data; the parsed feed is written
        // into the bean handed to the unit.
        assertEquals("PlaySound", successes.get(0));
        assertEquals(2, feeds.data.size());
        FeedItemBean first = feeds.data.get(0).items.get(0);
        assertEquals("午夜的电话", first.title);
        assertEquals(1001L, first.ground_id);
        assertEquals(5001L, first.room_id);
        assertEquals(5320L, first.ground_stat.read_msg_sum);
        HostInfoBean host = first.host_user_info;
        assertEquals(20001L, host.uid);
        assertEquals("林小夕", host.nick_name);
        assertTrue(HostInfoBean.hasFollowed(host.relation));
        assertTrue(host.isVipCreated());
        // the first story of each group gets its tag and category from its tags
        assertEquals("热门", first.story_tag.name);
        assertEquals("悬疑", first.story_category.name);
        // Item 1 of group 1 is locked, has relation BOTH and, as it is not its group's first
        // story, has no story_tag.
        FeedItemBean second = feeds.data.get(1).items.get(1);
        assertTrue(second.lock_flag);
        assertEquals("BOTH", second.host_user_info.relation);
        assertNull(second.story_tag);
        // the next page starts after the last group's first story
        assertEquals(1748690000000L, feeds.time_tag);

        ApiServer.Request sent = TestApi.last("/bbc/api/rest/common/v4/feeds");
        assertEquals("GET", sent.method);
        // A first load with these arguments is sent as a GET with time_tag=0.
        assertTrue(sent.query.contains("time_tag=0"));
    }

    @Test
    public void theCachedFeedComesBackWithItsHostsBeforeTheNetwork() {
        // The network load comes first, and successes is then emptied so the next entry comes from
        // the cache load alone.
        unit(new FeedsResponseBean()).loadFeeds(0L, 0L, 0L, "PULL_AUTO");
        TestApi.waitFor(() -> !successes.isEmpty());
        successes.clear();

        FeedsResponseBean cached = new FeedsResponseBean();
        unit(cached).loadCachedFeed(0L);
        TestApi.waitFor(() -> !successes.isEmpty());

        // The cached delivery passes null, recorded as "cache", and host info and tags are filled
        // in just as for the network answer.
        assertEquals("cache", successes.get(0));
        FeedItemBean first = cached.data.get(0).items.get(0);
        assertEquals("林小夕", first.host_user_info.nick_name);
        assertEquals("热门", first.story_tag.name);
        assertFalse(cached.data.get(1).items.get(0).host_user_info.isVipCreated());
    }
}
