/*
 * Calls StartupInfoApi's start-up requests against the server that TestApi runs and records. Each
 * test collects every listener result into one list and polls until it fills. The tests check the
 * parsed init info and what onResult caches, and the request method and User-Agent. They also
 * check that a server-time answer moves NetworkRequest's clock, that a non-success status hands
 * the listener null and leaves the clock alone, and that cancelRequests keeps a pending init-info
 * answer from reaching its listener.
 */
package com.alrato.chat.ui.bb.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.result.GiftPackageBean;
import com.alrato.chat.model.result.InitInfoResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.storage.KvCacheTable;
import com.alrato.chat.testsupport.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

/** The start-up requests of StartupInfoApi, sent through NetworkRequest to the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartupInfoApiTest {
    /**
     * Time reported by the default server_info answer; the clock test allows a minute of slack
     * around it.
     */
    private static final long SERVER_TIME = 1748736000000L; // stubs/server/data/bbc/api/server_info.json

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the listeners of each test; its first entry is what the request delivered.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        TestApi.server().clear();
    }

    @Test
    public void initInfoIsParsedCachedAndHandedToTheListener() {
        new StartupInfoApi(context).requestInitInfo(results::add);
        TestApi.waitFor(() -> !results.isEmpty());

        InitInfoResponseBean bean = (InitInfoResponseBean) results.get(0);
        assertEquals(1000, bean.status);
        // Index 1 is the second gift in the reward list of the default init_info answer.
        assertEquals("玫瑰", bean.data.gift_package.reward_gift_list.get(1).name);
        // onResult has cached the gift package before the listener was called
        GiftPackageBean cached = JSON.parseObject(KvCacheTable.getInstance().getValue("GiftPackageBean"), GiftPackageBean.class);
        assertEquals(3, cached.reward_gift_list.size());

        ApiServer.Request sent = TestApi.last("/bbc/api/rest/common/init_info");
        assertEquals("GET", sent.method);
        // Only a substring of the first User-Agent value is checked, so other parts of the header
        // may vary.
        assertTrue(sent.headers.get("User-Agent").get(0).contains("bibichat/"));
    }

    @Test
    public void serverTimeMovesTheAppClock() {
        new StartupInfoApi(context).requestServerTime(results::add);
        TestApi.waitFor(() -> !results.isEmpty());

        // Passes when the app clock reads within a minute of the answered time, leaving room for
        // the request's own duration.
        assertTrue(Math.abs(NetworkRequest.getServerTime(context) - SERVER_TIME) < 60000L);
    }

    @Test
    public void nonSuccessStatusGivesTheListenerNullAndKeepsTheClock() {
        // A status other than 1000 together with a tiny current_time_mills, so any use of that
        // time would shift the clock far off.
        TestApi.server().answer("/bbc/api/server_info", "{\"status\":1101,\"desc\":\"时间错误\",\"data\":{\"current_time_mills\":1000}}");
        // The offset is reset first so an earlier test's offset cannot mask whether this answer
        // moved it.
        NetworkRequest.setTimeStampOffset(0L);

        new StartupInfoApi(context).requestServerTime(results::add);
        TestApi.waitFor(() -> !results.isEmpty());

        assertNull(results.get(0));
        // With the offset at zero and left untouched, the app clock must match the device clock to
        // within a second.
        assertTrue(Math.abs(NetworkRequest.getServerTime(context) - System.currentTimeMillis()) < 1000L);
    }

    @Test
    public void attachCancelsTheRequestsOfItsTag() throws InterruptedException {
        StartupInfoApi api = new StartupInfoApi(context);
        api.requestInitInfo(results::add);
        // The cancel runs before the answer comes back; the wait only confirms the request did
        // reach the server.
        api.cancelRequests(context);
        TestApi.waitFor(() -> TestApi.last("/bbc/api/rest/common/init_info") != null);

        // a later request, answered after the cancelled one
        List<Object> later = new ArrayList<>();
        // A second request answered later shows the cancelled one has had time to be answered; the
        // sleep and the looper idle then flush any callback still queued.
        api.requestServerTime(later::add);
        TestApi.waitFor(() -> !later.isEmpty());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        // Only the cancelled listener's list is checked, and it must stay empty.
        assertTrue(results.isEmpty());
    }
}
