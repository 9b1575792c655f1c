/*
 * Opens MainActivity through the Screens rule and checks the drawer header in both login states.
 * Logged out, it shows the login prompt, hides the nickname and shows the plain got_vip text, and
 * the prompt starts SmsLoginActivity. Logged in as 30001, the nickname and the follow and fan
 * counts arrive asynchronously and the wallet row starts WalletActivity. The user is logged out
 * after each test.
 */
package com.alrato.chat.ui.mine;

import static com.alrato.chat.testsupport.TestApi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.testsupport.Screens;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.MainActivity;
import com.alrato.chat.ui.mine.login.SmsLoginActivity;
import com.alrato.chat.ui.mine.wallet.WalletActivity;
import com.alrato.chat.util.LoginUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer of MainActivity: a login prompt when logged out, the user and counts when logged in. */
@RunWith(RobolectricTestRunner.class)
public class MineHeaderControllerTest {
    /** MainActivity as the app starts it, closed after the test. */
    @Rule
    public final Screens screens = new Screens();

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        LoginUtil.logout(context, false);
    }

    @Test
    public void loggedOutTheDrawerOffersLogin() {
        TestApi.server().clear();
        // The stored user can outlive a test, so this test logs out before opening the screen.
        LoginUtil.logout(context, false);
        MainActivity main = screens.open(MainActivity.class, null).get();
        View drawer = main.findViewById(R.id.vg_drawer_content);
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.tv_notlogin).getVisibility());
        assertEquals(View.GONE, drawer.findViewById(R.id.tv_nick).getVisibility());
        // A non-member sees got_vip, never text saying membership is active.
        assertEquals(main.getString(R.string.got_vip), text(drawer, R.id.tv_vip_info));
        assertFalse("a non-member is not told that membership is active", text(drawer, R.id.tv_vip_info).contains("已开通"));

        drawer.findViewById(R.id.tv_notlogin).performClick();
        assertEquals(SmsLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInTheDrawerShowsTheUserFromTheStandInAndOpensItsRows() {
        TestApi.server().clear();
        TestApi.login("30001");
        MainActivity main = screens.open(MainActivity.class, null).get();
        View drawer = main.findViewById(R.id.vg_drawer_content);
        // The nickname arrives asynchronously; once it shows, the counts are read.
        TestApi.waitFor(() -> "夏天的风".equals(text(drawer, R.id.tv_nick)));
        assertEquals(View.GONE, drawer.findViewById(R.id.tv_notlogin).getVisibility());
        // The follow count is 2 and the fan count 3 for user 30001.
        assertEquals("2", text(drawer, R.id.tv_focus_count));
        assertEquals("3", text(drawer, R.id.tv_fun_count));

        drawer.findViewById(R.id.vg_wallet).performClick();
        // The wallet row starts WalletActivity.
        assertEquals(WalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
