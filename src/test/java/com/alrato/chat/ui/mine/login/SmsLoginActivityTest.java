/*
 * Robolectric tests for SMS login and what follows it: opening login from the drawer, refusing
 * empty input before any request, third-party buttons, binding a phone to a third-party account,
 * and the new-user profile step. The server field is cleared, and the session logged out, both
 * before and after each test. server.answer sets the reply for one path, which is how tests force
 * wrong-code, no-phone and new-user outcomes. Each step is driven by clicks, and results are read
 * from toasts, finishing state, started intents and the last recorded request.
 */
package com.alrato.chat.ui.mine.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.holder.TextFlag;
import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.MainActivity;
import com.alrato.chat.util.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import de.greenrobot.event.EventBus;
import standin.ApiServer;

/** SMS login as the drawer opens it, the new-user profile step, and third-party accounts. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginActivityTest {
    /**
     * Kept as a field so tearDown clears the same server that the test configured.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestApi.server();
        server.clear();
        LoginUtil.logout(RuntimeEnvironment.getApplication(), false);
    }

    @After
    public void tearDown() {
        // Cleared again after each test as well as before.
        server.clear();
        LoginUtil.logout(RuntimeEnvironment.getApplication(), false);
    }

    /**
     * Sets the text of the EditText with the given id; used for phone, code, and name fields.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void smsLoginFromTheDrawerShowsTheUserInTheDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The not-logged-in label in the drawer is the entry to the login page.
        main.findViewById(R.id.tv_notlogin).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SmsLoginActivity.class.getName(), started.getComponent().getClassName());
        SmsLoginActivity login = Robolectric.buildActivity(SmsLoginActivity.class, started).setup().get();

        type(login, R.id.et_phone, "13800000000");
        login.findViewById(R.id.tv_identify).performClick();
        // The sms_has_send toast appears only after the code request, so it is waited for.
        TestApi.waitFor(() -> login.getString(R.string.sms_has_send).equals(ShadowToast.getTextOfLatestToast()));
        // The verify-code request puts the phone number in its path, not in a body.
        assertEquals("/bbc/api/rest/users/13800000000/verifyCode", TestApi.last("/verifyCode").path);

        type(login, R.id.et_identity, "2468");
        login.findViewById(R.id.btn_login).performClick();
        // The login page finishes itself on success; the test then checks the code in the body and
        // the saved session.
        TestApi.waitFor(login::isFinishing);
        assertTrue(TestApi.last("/users/login").body.contains("verify_code=2468"));
        assertTrue(LoginUtil.isLoggedIn(login));

        TestApi.waitFor(() -> "夏天的风".equals(((TextView) main.findViewById(R.id.tv_nick)).getText().toString()));
        // 8 is View.GONE: after login the drawer hides its login prompt.
        assertEquals(8, main.findViewById(R.id.tv_notlogin).getVisibility());
    }

    @Test
    public void emptyPhoneOrCodeIsRefusedAndAWrongCodeLogsNobodyIn() {
        SmsLoginActivity login = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        // With an empty phone, both buttons refuse with phone_empty; the phone is checked before
        // the code.
        login.findViewById(R.id.tv_identify).performClick();
        assertEquals(login.getString(R.string.phone_empty), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.phone_empty), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, "13800000000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.identity_empty), ShadowToast.getTextOfLatestToast());
        // No request reaches the server: all three refusals happen before any network call.
        assertTrue(server.requests().isEmpty());

        // A status 1005 reply to login becomes the identity_error toast; the page stays open and
        // nobody is logged in.
        server.answer("/bbc/api/rest/users/login", "{\"status\":1005,\"desc\":\"验证码错误\"}");
        type(login, R.id.et_identity, "0000");
        login.findViewById(R.id.btn_login).performClick();
        TestApi.waitFor(() -> login.getString(R.string.identity_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(LoginUtil.isLoggedIn(login));
    }

    @Test
    public void weChatAndQqButtonsSignNobodyIn() {
        SmsLoginActivity login = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        // Here both buttons only show their not-installed toast; nothing starts and nobody is
        // logged in.
        login.findViewById(R.id.login_wechat).performClick();
        assertEquals(login.getString(R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.login_qq).performClick();
        assertEquals(login.getString(R.string.qq_not_installed), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(LoginUtil.isLoggedIn(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void weChatAccountWithoutPhoneIsAskedToBindOne() {
        ThirdPartyPreferences prefs = ThirdPartyPreferences.getInstance(RuntimeEnvironment.getApplication());
        // The third-party login reads these stored credentials; the reply set below has an empty
        // auth_token, which sends the user to BindPhoneActivity.
        prefs.setWechatCredentials("wx-open", "wx-union", "wx-token");
        prefs.setWechatUserInfo("微信用户", "", "M");
        server.answer("/bbc/api/rest/users/third/login", "{\"status\":1000,\"data\":{\"auth_token\":\"\"}}");
        SmsLoginActivity login = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();

        EventBus.getDefault().post(new TextFlag("WeiXin", true));
        // peek leaves the intent in place so getNextStartedActivity can take it below.
        TestApi.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(TestApi.last("/users/third/login").body.contains("account_type=WeiXin"));
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());

        BindPhoneActivity bindPhone = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        type(bindPhone, R.id.et_phone, "13900000000");
        type(bindPhone, R.id.et_identity, "1357");
        bindPhone.findViewById(R.id.btn_bind).performClick();
        TestApi.waitFor(bindPhone::isFinishing);
        String body = TestApi.last("/users/third/bind").body;
        // open_id carries the second value given to setWechatCredentials, "wx-union", not the
        // first.
        assertTrue(body, body.contains("mobile=13900000000") && body.contains("open_id=wx-union"));
    }

    @Test
    public void newUserUploadsAnAvatarAndSetsANickname() throws Exception {
        // A reply with new_user true sends the user to LoginInfoActivity after login instead of
        // straight back.
        server.answer("/bbc/api/rest/users/login", "{\"status\":1000,\"data\":{\"new_user\":true,\"auth_user\":"
                + "{\"auth_token\":\"token-30002\",\"user\":{\"uid\":\"30002\",\"nim_account_id\":\"NIM30002\"}}}}");
        SmsLoginActivity login = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13700000000");
        type(login, R.id.et_identity, "1111");
        login.findViewById(R.id.btn_login).performClick();
        TestApi.waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginInfoActivity.class.getName(), next.getComponent().getClassName());

        LoginInfoActivity info = Robolectric.buildActivity(LoginInfoActivity.class, next).setup().get();
        // Done is refused with a toast until an avatar has been uploaded.
        info.findViewById(R.id.btn_done).performClick();
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        // A four-byte file in the cache directory serves as the picked avatar.
        File avatar = new File(info.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        // The avatar row starts a picker for a result; the test answers it with a file_path extra
        // pointing at that file.
        info.findViewById(R.id.avatar_layout).performClick();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("file_path", avatar.getPath()));
        // After the upload, info.avatarUrl holds the URL from the upload reply, and the final
        // setting request carries it.
        TestApi.waitFor(() -> "http://static.example/upload/file_1001".equals(info.avatarUrl));

        type(info, R.id.info_name, "新来的");
        // Choosing the female option is what puts gender=F in the setting body.
        info.findViewById(R.id.female_layout).performClick();
        info.findViewById(R.id.btn_done).performClick();
        TestApi.waitFor(info::isFinishing);
        String body = TestApi.last("/user/setting").body;
        assertTrue(body, body.contains("gender=F") && body.contains("avatar="));
        assertEquals("新来的", UserPreferences.getInstance().getNickName());
    }
}
