/*
 * Robolectric tests of LoginUtil. The first walks a stored login through saveLoginInfo and logout,
 * checking isLoggedIn, the nickname and the EnabledFlag posted on the EventBus. The second checks
 * that the login prompt starts the SMS login screen carrying its message.
 */
package com.alrato.chat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alrato.chat.holder.EnabledFlag;
import com.alrato.chat.model.result.LoginResponseBean;
import com.alrato.chat.prefs.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Login state as LoginUtil reads it from the stored user, the login prompt, and logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The de.greenrobot EventBus finds subscriber methods by the name onEvent, so this public
     * method receives each EnabledFlag posted while the collector is registered.
     */
    public static class FlagCollector {
        final List<EnabledFlag> flags = new ArrayList<>();

        public void onEvent(EnabledFlag flag) {
            flags.add(flag);
        }
    }

    @Test
    public void loginStateFollowsTheStoredUserUntilLogout() {
        // Logging out first makes the result independent of state left by earlier tests. No
        // collector is registered yet, so anything this logout posts is not counted.
        LoginUtil.logout(context, false);
        assertFalse(LoginUtil.isLoggedIn(context));

        LoginResponseBean.LoginBean login = new LoginResponseBean.LoginBean();
        login.user.uid = "1001";
        login.auth_token = "";
        LoginUtil.saveLoginInfo(context, login);
        assertFalse("a user without a token is not logged in", LoginUtil.isLoggedIn(context));

        // The same bean is saved again with a token, so this second save must replace what the
        // first stored.
        login.auth_token = "token-1001";
        LoginUtil.saveLoginInfo(context, login);
        assertTrue(LoginUtil.isLoggedIn(context));
        // isLogin is checked as well, so both queries agree on the stored user.
        assertTrue(LoginUtil.isLogin(context));

        // A nickname is set here so the test can see logout reset it to the empty string.
        UserPreferences.getInstance().setNickName("小明");
        FlagCollector collector = new FlagCollector();
        EventBus.getDefault().register(collector);
        // Unregistering in finally takes the collector off the shared default bus even if logout
        // throws, so later tests do not feed it.
        try {
            LoginUtil.logout(context, true);
        } finally {
            EventBus.getDefault().unregister(collector);
        }
        assertFalse(LoginUtil.isLoggedIn(context));
        assertEquals("", UserPreferences.getInstance().getNickName());
        // Logout with true must post exactly one EnabledFlag, and that flag must be disabled.
        assertEquals(1, collector.flags.size());
        assertFalse(collector.flags.get(0).enabled);
    }

    @Test
    public void loginPromptsOpenTheSmsLoginScreenWithTheMessage() {
        // setup drives the activity through create, start and resume, so it is able to start
        // another activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        LoginUtil.showLoginTip(activity, "请先登录");

        // The shadow records the started intent instead of launching it, so the test can read its
        // component and extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alrato.chat.ui.mine.login.SmsLoginActivity", started.getComponent().getClassName());
        // the named screen is the one the manifest declares
        assertNotNull(context.getPackageManager().resolveActivity(started, 0));
        assertEquals("请先登录", started.getStringExtra("msg"));
    }
}
