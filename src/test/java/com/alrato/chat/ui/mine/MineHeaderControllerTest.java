package com.alrato.chat.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.result.LoginResponseBean;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.MainActivity;
import com.alrato.chat.ui.mine.login.SmsLoginActivity;
import com.alrato.chat.ui.mine.wallet.WalletActivity;
import com.alrato.chat.util.LoginUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The drawer of MainActivity: a login prompt when logged out, the user and counts when logged in. */
@RunWith(RobolectricTestRunner.class)
public class MineHeaderControllerTest {
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /** MainActivity as the app starts it; closed after the test so it hears no later events. */
    private MainActivity open(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<MainActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        LoginUtil.logout(context, false);
    }

    private static String text(View drawer, int id) {
        return ((TextView) drawer.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutTheDrawerOffersLogin() {
        TestApi.server().clear();
        LoginUtil.logout(context, false);
        MainActivity main = open(null);
        View drawer = main.findViewById(R.id.vg_drawer_content);
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.tv_notlogin).getVisibility());
        assertEquals(View.GONE, drawer.findViewById(R.id.tv_nick).getVisibility());
        assertEquals(main.getString(R.string.got_vip), text(drawer, R.id.tv_vip_info));

        drawer.findViewById(R.id.tv_notlogin).performClick();
        assertEquals(SmsLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInTheDrawerShowsTheUserFromTheStandInAndOpensItsRows() {
        TestApi.server().clear();
        LoginResponseBean.LoginBean login = new LoginResponseBean.LoginBean();
        login.user.uid = "30001";
        login.auth_token = "token-30001";
        LoginUtil.saveLoginInfo(context, login);
        MainActivity main = open(null);
        View drawer = main.findViewById(R.id.vg_drawer_content);
        TestApi.waitFor(() -> "夏天的风".equals(text(drawer, R.id.tv_nick)));
        assertEquals(View.GONE, drawer.findViewById(R.id.tv_notlogin).getVisibility());
        assertEquals("2", text(drawer, R.id.tv_focus_count));
        assertEquals("3", text(drawer, R.id.tv_fun_count));

        drawer.findViewById(R.id.vg_wallet).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
