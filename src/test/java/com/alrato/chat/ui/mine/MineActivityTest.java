/*
 * Builds MineActivity and RankActivity straight from intents as user 30001 with nickname 夏天的风, and
 * checks what they show. The Mine page shows the stored nickname and opens FollowAndFanActivity
 * with the user's uid; the rank list shows the user's own place in a header row and the earners
 * below it. The user is logged out after each test.
 */
package com.alrato.chat.ui.mine;

import static com.alrato.chat.testsupport.TestApi.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.util.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Mine page and the earnings rank, which no screen opens: each runs from its intent. */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestApi.server().clear();
        TestApi.login("30001");
        // The nickname is stored locally, so the Mine page shows it without a wait.
        UserPreferences.getInstance().setNickName("夏天的风");
    }

    @After
    public void tearDown() {
        LoginUtil.logout(context, false);
    }

    @Test
    public void minePageShowsTheUserAndOpensTheFollows() {
        Activity mine = Robolectric.buildActivity(MineActivity.class, new Intent(context, MineActivity.class)).setup().get();
        assertEquals("夏天的风", text(mine.getWindow().getDecorView(), R.id.tv_nick));
        mine.findViewById(R.id.vg_follow).performClick();
        Intent follows = shadowOf(mine).getNextStartedActivity();
        assertEquals(FollowAndFanActivity.class.getName(), follows.getComponent().getClassName());
        // The follows screen gets the logged-in uid under the uid extra.
        assertEquals("30001", follows.getStringExtra("uid"));
    }

    @Test
    public void rankListsTheEarnersAndTheUsersOwnPlace() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RankActivity.start(host);
        RankActivity rank = Robolectric.buildActivity(RankActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = (RecyclerView) rank.findViewById(R.id.e_list);
        // More than three rows means the header and at least three earners are bound.
        TestApi.waitFor(() -> list.getChildCount() > 3);
        View header = list.getChildAt(0);
        // The header shows the user's own rank 5 and the period label 本月收益.
        assertEquals("5", text(header, R.id.self_rank));
        assertEquals("本月收益", text(header, R.id.self_rank_type));
        assertEquals("林小夕", text(list.getChildAt(1), R.id.tv_name));
        // The first earner row shows position 1.
        assertEquals("1", text(list.getChildAt(1), R.id.tv_position));
    }
}
