/*
 * Robolectric tests for the profile page: changing the nickname and the city, binding a
 * third-party account, and being sent to login when logged out. Each test begins and ends logged
 * out, so open() has to log in before it starts the page. open() goes through
 * PersonalCenterActivity.start from a blank host activity and builds the page from the intent that
 * call fires. After each click the tests use TestApi.waitFor until preferences or views change,
 * then read the last request the test server recorded for a path. The city chooser is built
 * separately, and its result is handed back to the page by hand.
 */
package com.alrato.chat.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.holder.TextFlag;
import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.mine.login.SmsLoginActivity;
import com.alrato.chat.util.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.List;

/** Profile editing: one settings request per field, the city picker, third-party binding. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clearing the server makes TestApi.last see only this test's requests.
        TestApi.server().clear();
        // Logging out here is what lets loggedOutUserIsSentToLogin start without a session; the
        // other tests log in through open().
        LoginUtil.logout(context, false);
    }

    @After
    public void tearDown() {
        LoginUtil.logout(context, false);
    }

    /**
     * Login must come before PersonalCenterActivity.start, because without a session start sends
     * the user to SmsLoginActivity instead, as loggedOutUserIsSentToLogin shows.
     */
    private PersonalCenterActivity open() {
        TestApi.login("30001");
        UserPreferences.getInstance().setNickName("夏天的风");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalCenterActivity.start(host);
        // getNextStartedActivity removes the intent from the host's queue, so each call returns
        // one started activity.
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PersonalCenterActivity.class, started).setup().get();
    }

    @Test
    public void nicknameAndCityAreEachSentAsTheirOwnSetting() {
        PersonalCenterActivity center = open();
        center.findViewById(R.id.vg_nick).performClick();
        // The nick row opens an input dialog, which is the most recent dialog at this point.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edt_dialog1)).setText("秋天的雨");
        input.findViewById(R.id.button_ok).performClick();
        // The save finishes after the click returns, so the test waits for the preference rather
        // than checking it at once.
        TestApi.waitFor(() -> "秋天的雨".equals(UserPreferences.getInstance().getNickName()));
        // Only nick_name is checked in this request; the address goes out in a later /user/setting
        // request of its own, and its body is checked separately below.
        assertTrue(TestApi.last("/user/setting").body.contains("nick_name=%E7%A7%8B%E5%A4%A9%E7%9A%84%E9%9B%A8"));

        center.findViewById(R.id.vg_address).performClick();
        // The address row starts the chooser for a result; the pair is kept so the same request
        // intent can be used to return the result later.
        ShadowActivity.IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        CityChooseActivity chooser = Robolectric.buildActivity(CityChooseActivity.class, pick.intent).setup().get();
        // a search lists the cities whose name holds the keyword
        ((EditText) chooser.findViewById(R.id.edit_search)).setText("南");
        // Advancing the main looper clock by 800 ms lets delayed work posted after the text change
        // run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        ListView found = (ListView) chooser.findViewById(R.id.list_search);
        // With the keyword set, the search list holds exactly two cities, in the order asserted
        // below.
        TestApi.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
        assertEquals(List.of("南京"), TestApi.texts(found.getAdapter().getView(0, null, found)));
        assertEquals(List.of("南昌"), TestApi.texts(found.getAdapter().getView(1, null, found)));
        GridView hotCities = (GridView) chooser.findViewById(R.id.grid_view);
        // The hot-city grid must have its three entries before a click; position 2, the third
        // entry, is the one whose result appears as 杭州 below.
        TestApi.waitFor(() -> hotCities.getAdapter() != null && hotCities.getAdapter().getCount() == 3);
        hotCities.performItemClick(null, 2, 2);
        assertTrue(chooser.isFinishing());
        // The two activities were built separately, so the chooser's result intent is passed to
        // the page with the request intent the page sent.
        shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("杭州", ((TextView) center.findViewById(R.id.tv_address)).getText().toString());
        // The label changes as soon as the result arrives, but the stored address changes only
        // once the setting has been saved.
        TestApi.waitFor(() -> "杭州".equals(UserPreferences.getInstance().getAddress()));
        assertTrue(TestApi.last("/user/setting").body.contains("address=%E6%9D%AD%E5%B7%9E"));
    }

    @Test
    public void weChatAuthorisationBindsTheAccount() {
        ThirdPartyPreferences prefs = ThirdPartyPreferences.getInstance(context);
        // Stored credentials and user info are what the bind step reads; the user info has an
        // empty second field.
        prefs.setWechatCredentials("wx-open", "wx-union", "wx-token");
        prefs.setWechatUserInfo("微信昵称", "", "F");
        PersonalCenterActivity center = open();
        // Before binding, the WeiXin row shows the click2bind prompt.
        assertEquals(center.getString(R.string.click2bind), ((TextView) center.findViewById(R.id.tv_bind_wx)).getText().toString());

        // The page reacts to a TextFlag event with account type WeiXin and true; the test posts it
        // on the default bus instead of running a real authorisation.
        EventBus.getDefault().post(new TextFlag("WeiXin", true));
        // Once bound, the row shows the stored third-party nickname instead of the prompt.
        TestApi.waitFor(() -> "微信昵称".equals(((TextView) center.findViewById(R.id.tv_bind_wx)).getText().toString()));
        assertTrue(TestApi.last("/users/third/bind").body.contains("account_type=WeiXin"));
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        // No login here: setUp left the session empty, so start routes to the login page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalCenterActivity.start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SmsLoginActivity.class.getName(), started.getComponent().getClassName());
        // The login intent carries the pleaseLogin text in its "msg" extra.
        assertEquals(host.getString(R.string.pleaseLogin), started.getStringExtra("msg"));
    }
}
