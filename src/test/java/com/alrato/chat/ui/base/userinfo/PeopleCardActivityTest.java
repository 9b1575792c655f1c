/*
 * Tests the profile card for another user and for the logged-in user's own card. setUp logs in as
 * 30001 and builds a host, and open starts the card for a uid through PeopleCardActivity.start and
 * builds it from the recorded intent. The grid holds a header, the stories and a loading footer,
 * so its child count tracks loads and deletes. Checks go through TestApi's record of the last
 * request for each path and method; tearDown logs out so later tests start logged out.
 */
package com.alrato.chat.ui.base.userinfo;

import static com.alrato.chat.testsupport.TestApi.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.mine.PersonalCenterActivity;
import com.alrato.chat.util.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The profile card: user info, follow, story grid; on one's own card delete a story and edit. */
@RunWith(RobolectricTestRunner.class)
public class PeopleCardActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Host activity from which each card is started.
     */
    private Activity host;

    @Before
    public void setUp() {
        TestApi.server().clear();
        // Logged in as 30001, so the card for uid 30001 is the user's own.
        TestApi.login("30001");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        LoginUtil.logout(context, false);
    }

    /**
     * Starts the card for a uid and builds it from the intent the host recorded.
     */
    private PeopleCardActivity open(long uid) {
        PeopleCardActivity.start(host, uid);
        return Robolectric.buildActivity(PeopleCardActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anotherUsersCardShowsInfoStoriesAndFollows() {
        PeopleCardActivity card = open(20001);
        RecyclerView grid = (RecyclerView) card.findViewById(R.id.bibi_recycler_view);
        // The card header, two stories and the loading footer.
        TestApi.waitFor(() -> grid.getChildCount() == 4 && "林小夕".equals(text(grid.getChildAt(0), R.id.tv_nick)));
        View head = grid.getChildAt(0);
        // Follower count before following.
        assertEquals("1280", text(head, R.id.tv_fun_count));
        assertEquals("GET", TestApi.last("/users/common/20001/stories").method);
        // The edit button is hidden on another user's card.
        assertEquals(View.GONE, card.findViewById(R.id.tv_edit).getVisibility());

        head.findViewById(R.id.tv_focus).performClick();
        // Following raises the shown count by one, from 1280 to 1281.
        TestApi.waitFor(() -> "1281".equals(text(head, R.id.tv_fun_count)));
        assertEquals("POST", TestApi.last("/user/follows/20001").method);
    }

    @Test
    public void ownCardDeletesAStoryAndOpensProfileEditing() {
        PeopleCardActivity card = open(30001);
        RecyclerView grid = (RecyclerView) card.findViewById(R.id.bibi_recycler_view);
        TestApi.waitFor(() -> grid.getChildCount() == 4);
        // The own card loads through /user/ground_hosts rather than the
        // /users/common/{uid}/stories path used for others.
        assertEquals("GET", TestApi.last("/user/ground_hosts").method);

        // Child 1 is the first story after the header; a long press opens a confirm dialog, and
        // button1 confirms it.
        grid.getChildAt(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        // One story fewer leaves three children.
        TestApi.waitFor(() -> grid.getChildCount() == 3);
        // The deleted story's id, 301, is in the DELETE path.
        assertEquals("DELETE", TestApi.last("/user/stories/301").method);

        card.findViewById(R.id.tv_edit).performClick();
        assertEquals(PersonalCenterActivity.class.getName(),
                shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        // The edit button is shown on one's own card.
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_edit).getVisibility());
    }
}
