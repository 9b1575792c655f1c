/*
 * Tests RewardListActivity and RewardHintDialog under Robolectric against the TestApi server. Each
 * test starts from a cleared server and a bare caller activity that either launches the list or
 * hosts the dialog. The list test checks that the users who gave rewards appear and that the first
 * page is requested with offset=0. The dialog tests check that following while logged in POSTs a
 * follow and closes the dialog. They also check that the no-follow variant hides the host block
 * and that a logged-out follow closes the dialog without sending anything.
 */
package com.alrato.chat.ui.story.gift;

import static com.alrato.chat.testsupport.TestApi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.util.LoginUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reward list of a host, and the reward hint's follow offer, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RewardListActivityTest {
    /**
     * Bare activity that captures the intent start() launches and serves as the dialog's context.
     */
    private Activity caller;

    @Before
    public void setUp() {
        TestApi.server().clear();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void listsTheUsersWhoRewardedTheHost() {
        // Ground 1001 and host 20001 form the rewards path checked below.
        RewardListActivity.start(caller, 1001L, 20001L);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        RewardListActivity activity = Robolectric.buildActivity(RewardListActivity.class, intent).setup().get();

        TestApi.waitFor(() -> texts(activity.recyclerView).contains("路人甲"));
        assertTrue(texts(activity.recyclerView).contains("小鹿"));
        assertTrue(TestApi.last("/bbc/api/rest/story_grounds/1001/hosts/20001/rewards").query.contains("offset=0"));
    }

    @Test
    public void followFromTheRewardHintFollowsTheHostAndCloses() {
        // Logged in, so the follow tap is expected to reach the server.
        TestApi.login("30009");
        HostInfoBean host = new HostInfoBean();
        host.uid = 20002;
        host.nick_name = "阿树";
        RewardHintDialog dialog = new RewardHintDialog(caller);
        dialog.showWithFollow(host);

        dialog.findViewById(R.id.host_follow).performClick();

        // The dialog closes on its own after the follow, and the POST to follows/20002 is
        // recorded.
        TestApi.waitFor(() -> !dialog.isShowing());
        assertEquals("POST", TestApi.last("/bbc/api/rest/user/follows/20002").method);
    }

    @Test
    public void hintWithoutFollowHidesTheOfferAndLoggedOutFollowSendsNothing() {
        // Logged out, so the follow tap further down must close the dialog without any follow
        // request.
        LoginUtil.logout(RuntimeEnvironment.getApplication(), false);
        HostInfoBean host = new HostInfoBean();
        host.uid = 20002;
        RewardHintDialog dialog = new RewardHintDialog(caller);
        dialog.showWithoutFollow(host);
        // showWithoutFollow hides the host_info block entirely (GONE).
        assertEquals(View.GONE, dialog.findViewById(R.id.host_info).getVisibility());

        // The same dialog is shown again with the follow offer, so the tap hits a visible button.
        dialog.showWithFollow(host);
        dialog.findViewById(R.id.host_follow).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, TestApi.last("/bbc/api/rest/user/follows/20002"));
    }
}
