/*
 * Drives the fans list and the recommended authors as logged-in user 30001 and checks the follow
 * request each row sends. A follow button on a row not yet followed sends POST /user/follows/{uid}
 * and the label turns to have_focus; on a followed row it sends DELETE and the label turns to
 * not_focus. The recommend list also has an invite row that opens a ShareDialog. The user is
 * logged out after each test.
 */
package com.alrato.chat.ui.mine;

import static com.alrato.chat.testsupport.TestApi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.base.dialog.ShareDialog;
import com.alrato.chat.util.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Follows and fans lists with follow and unfollow, and the recommended authors with invite. */
@RunWith(RobolectricTestRunner.class)
public class FollowAndFanActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Activity host;

    @Before
    public void setUp() {
        TestApi.server().clear();
        TestApi.login("30001");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        LoginUtil.logout(context, false);
    }

    @Test
    public void fansListFollowsAndUnfollowsFromItsRows() {
        FollowAndFanActivity.launchFans(host, 111, "30001");
        // The fans screen is started for a result, so its intent is taken from that queue.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        FollowAndFanActivity fans = Robolectric.buildActivity(FollowAndFanActivity.class, started).setup().get();
        assertEquals(fans.getString(R.string.my_fans), text(fans.getWindow().getDecorView(), R.id.e_title));
        RecyclerView list = (RecyclerView) fans.findViewById(R.id.e_list);
        // More than two rows means the first page is bound; the request asked for offset 0.
        TestApi.waitFor(() -> list.getChildCount() > 2);
        assertTrue(TestApi.last("/users/common/30001/fans").query.contains("offset=0"));
        // These references serve for clicks, while the waits read the rows again by index.
        View zhou = list.getChildAt(0);
        View juzi = list.getChildAt(1);
        assertEquals("老周讲故事", text(zhou, R.id.tv_nick));
        assertEquals("橘子汽水", text(juzi, R.id.tv_nick));

        // 橘子汽水 is not yet followed, so the click sends POST for uid 20003 and the label turns to
        // have_focus.
        juzi.findViewById(R.id.vg_follow).performClick();
        TestApi.waitFor(() -> fans.getString(R.string.have_focus).equals(text(list.getChildAt(1), R.id.tv_focus)));
        assertEquals("POST", TestApi.last("/user/follows/20003").method);

        // 老周讲故事 is already followed, so the click sends DELETE for uid 20002.
        zhou.findViewById(R.id.vg_follow).performClick();
        TestApi.waitFor(() -> fans.getString(R.string.not_focus).equals(text(list.getChildAt(0), R.id.tv_focus)));
        assertEquals("DELETE", TestApi.last("/user/follows/20002").method);
    }

    @Test
    public void recommendedAuthorsCanBeFollowedAndFriendsInvited() {
        RecommendActivity.start(host);
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) recommend.findViewById(R.id.e_list);
        TestApi.waitFor(() -> list.getChildCount() > 2);
        // Row 0 is the invite row, so the first author is at index 1.
        View author = list.getChildAt(1);
        assertEquals("林小夕", text(author, R.id.tv_nick));
        author.findViewById(R.id.vg_follow).performClick();
        TestApi.waitFor(() -> recommend.getString(R.string.have_focus).equals(text(list.getChildAt(1), R.id.tv_focus)));
        assertEquals("POST", TestApi.last("/user/follows/20001").method);

        // Clicking the invite row shows a ShareDialog.
        list.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
