package com.alrato.chat.dmp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.alrato.chat.util.PeacockConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cn.psea.sdk.ADEventBean;
import cn.psea.sdk.PeacockManager;

/** Feed items as the list holders bind them, reported by the list's scroll listener. */
@RunWith(RobolectricTestRunner.class)
public class ImpressionTrackerTest {
    private Activity activity;
    private LinearLayout list;
    private List<ADEventBean> told;

    @Before
    public void setUp() {
        ImpressionTracker.clearCache();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        activity = controller.get();
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.addView(new View(activity), new LinearLayout.LayoutParams(10, 120)); // under the title bar
        activity.setContentView(list);
        controller.start().resume().visible().windowFocusChanged(true);
        told = PeacockManager.getInstance(activity, PeacockConfig.APP_KEY).adEvents;
        told.clear();
    }

    private ETStatLayout item(int storyId, int position) {
        ETStatLayout item = new ETStatLayout(activity);
        item.bindConfig(DmpJson.toIntSafe(storyId), 20009, DmpJson.TABLE_STORY, String.valueOf(position), "");
        list.addView(item, new LinearLayout.LayoutParams(300, 150));
        return item;
    }

    private void scrolled() {
        shadowOf(Looper.getMainLooper()).idle();
        ImpressionTracker.trackVisible(activity, list);
    }

    @Test
    public void visibleItemsAreReportedOncePerTenSeconds() {
        item(1001, 0);
        item(1002, 1);
        for (int i = 2; i < 8; i++) item(2000 + i, i); // below the screen

        scrolled();
        assertEquals(2, told.size());
        assertEquals("view", told.get(0).e);
        assertEquals(1001, told.get(0).c_id);
        assertEquals("0", told.get(0).pos);
        assertEquals("{\"id\":1001,\"md\":20009,\"project\":\"bibi\",\"table\":\"bbc_story\"}", told.get(0).c_m);
        assertEquals(1002, told.get(1).c_id);

        scrolled();
        assertEquals("seen again within 10 s", 2, told.size());

        ImpressionTracker.getCache().replaceAll((key, time) -> time - 10001);
        scrolled();
        assertEquals(4, told.size());
    }

    @Test
    public void itemsSwitchedOffOrMarkedNoneAreNotReportedButClicksAlwaysAre() {
        item(1001, 0).setTrackEnabled(false);
        ETStatLayout clicked = item(1002, 1);
        LinearLayout none = new LinearLayout(activity);
        none.setTag("none");
        list.addView(none);

        scrolled();
        assertEquals(1, told.size());
        clicked.reportClick();
        clicked.reportClick();
        assertEquals(3, told.size());
        assertEquals("click", told.get(2).e);
    }
}
