package com.alrato.chat.ui.bb.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.testsupport.TestApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings that the start-up requests write under one name and the screens or later requests read
 * under another: red points, the red-point time tag, the start count, the init texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsWrittenAtStartUpAreReadUnderTheReadersNames() {
        TestApi.server().clear();
        SettingsManager settings = SettingsManager.getInstance(context);
        StartupInfoApi api = new StartupInfoApi(context);

        // red points: RedPointCallback stores them, the feed tabs and the mine header read them
        TestApi.server().answer("/bbc/api/rest/common/notification_status", "{\"status\":1000,\"desc\":\"成功\",\"data\":["
                + "{\"msg_type\":\"MINE_MESSAGE\",\"msg_count\":3,\"time_tag\":111},"
                + "{\"msg_type\":\"FOLLOW_MESSAGE\",\"msg_count\":1,\"time_tag\":222},"
                + "{\"msg_type\":\"DISCOVERY_MESSAGE\",\"msg_count\":2,\"time_tag\":333}]}");
        List<Object> results = new ArrayList<>();
        api.requestRedPoint(results::add);
        TestApi.waitFor(() -> !results.isEmpty());
        assertTrue(settings.hasDiscoverUpdate());
        assertTrue(settings.hasMineUpdate());
        assertTrue(settings.hasFollowUpdate());
        assertTrue(settings.hasNewMessage());
        assertEquals(3, settings.getNewMessageCount());

        // the time tag of the last entry goes out with the next red-point query
        results.clear();
        api.requestRedPoint(results::add);
        TestApi.waitFor(() -> !results.isEmpty());
        assertTrue(TestApi.last("/notification_status").query.contains("time_tag=333"));

        // SplashActivity counts the start; the launch request sends the count
        int starts = settings.getAppStartCount();
        settings.increaseStartCount();
        results.clear();
        api.requestLaunch("1,2", results::add);
        TestApi.waitFor(() -> !results.isEmpty());
        assertTrue(TestApi.last("/launch/1,2").query.contains("app_start_cnt=" + (starts + 1)));

        // init info: the live-show list title and the visitor's comment name
        results.clear();
        api.requestInitInfo(results::add);
        TestApi.waitFor(() -> !results.isEmpty());
        assertEquals("和作者一起实时追更", settings.getTitle());
        assertEquals("游客1024", settings.getDeviceNickName());
    }
}
