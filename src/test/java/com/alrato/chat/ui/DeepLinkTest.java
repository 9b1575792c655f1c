/*
 * Checks how links are routed: DeepLink.createIntent maps a link to an intent, startLink and
 * openDeepLink start it, and the DeepLink and DeepLinkMiddleActivity screens take links in from
 * outside. Robolectric records started activities instead of running them, so each test reads the
 * recorded intent and builds the next screen from it by hand. Login state is shared across tests
 * because routes such as fans and wallet depend on it. Tests that log in through TestApi.login end
 * with LoginUtil.logout, and the logged-out test logs out first so test order does not matter.
 */
package com.alrato.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;

import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.base.dialog.ShareActivity;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;
import com.alrato.chat.ui.base.web.WebViewActivity;
import com.alrato.chat.ui.daily.ReviewActivity;
import com.alrato.chat.ui.feed.LiveShowActivity;
import com.alrato.chat.ui.live.create.CreateStoryActivity;
import com.alrato.chat.ui.mine.FollowAndFanActivity;
import com.alrato.chat.ui.mine.HostStoryActivity;
import com.alrato.chat.ui.mine.RecommendActivity;
import com.alrato.chat.ui.mine.SystemMsgActivity;
import com.alrato.chat.ui.mine.login.SmsLoginActivity;
import com.alrato.chat.ui.mine.wallet.VipActivity;
import com.alrato.chat.ui.mine.wallet.WalletActivity;
import com.alrato.chat.ui.offline.OfflineGroundActivity;
import com.alrato.chat.ui.recent.SubjectListActivity;
import com.alrato.chat.ui.story.StoryGroundActivity;
import com.alrato.chat.ui.story.comment.CommentActivity;
import com.alrato.chat.ui.story.gift.RewardListActivity;
import com.alrato.chat.util.LoginUtil;
import com.microquation.linkedme.android.util.LinkProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

/** Deep links: bibi:// paths to their screens, http(s) to the web view, and the two ways in. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    /**
     * The Robolectric application, used only as the Context for building intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Resolves a link without starting anything and gives the target activity's class name, or
     * null when createIntent returns null, which these tests read as "the link opens nothing".
     */
    private String target(String link) {
        Intent intent = DeepLink.createIntent(context, link);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void aViewLinkGoesThroughTheSplashToItsScreen() {
        // Sets up TestApi's server before the splash below makes its start-up requests.
        TestApi.server();
        // The link arrives the way the system delivers it: an ACTION_VIEW intent with the bibi URI
        // as its data.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("bibi://main?pos=2"));
        DeepLink deepLink = Robolectric.buildActivity(DeepLink.class, view).setup().get();
        // DeepLink does not open the target itself; the first screen it starts must be the splash,
        // and DeepLink then finishes.
        Intent splashIntent = shadowOf(deepLink).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertTrue(deepLink.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // The splash hands off only after a delay, so the main looper is advanced two seconds;
        // before that no next activity is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // pos=2 from the query arrives as an int extra; the default of 1 differs from 2, so a
        // missing extra fails the check.
        assertEquals(2, main.getIntExtra("pos", 1));
        // A second null start proves the splash opens MainActivity alone and not a screen of its
        // own as well.
        assertNull("only the link's screen opens", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void everyBibiPathHasItsScreenAndWebLinksOpenTheWebView() {
        // Logged in as 30001 because the login-only routes, such as fans and wallet, give null
        // when logged out.
        TestApi.login("30001");
        // Each row holds a link and its expected screen; story/create picks its screen by the
        // offline flag, with 0 giving CreateStoryActivity and 1 giving OfflineGroundActivity.
        Object[][] links = {
                {"bibi://chatroom?type=STORY&gid=1005&rid=5002", StoryGroundActivity.class},
                {"bibi://dailyreport?gid=1001", ReviewActivity.class},
                {"bibi://fans", FollowAndFanActivity.class},
                {"bibi://story/reward?gid=1001&uid=20001", RewardListActivity.class},
                {"bibi://systemmessage", SystemMsgActivity.class},
                {"bibi://person?uid=20001", PeopleCardActivity.class},
                {"bibi://liveshow", LiveShowActivity.class},
                {"bibi://wallet?tab=1", WalletActivity.class},
                {"bibi://vip", VipActivity.class},
                {"bibi://userstory?uid=20001", HostStoryActivity.class},
                {"bibi://story/create?offline=0", CreateStoryActivity.class},
                {"bibi://story/create?offline=1", OfflineGroundActivity.class},
                {"bibi://share?title=t&link=http%3A%2F%2Fs.example", ShareActivity.class},
                {"bibi://main", MainActivity.class},
                {"bibi://story/comment?gid=1001", CommentActivity.class},
                {"bibi://subject?sid=301&title=x", SubjectListActivity.class},
                {"bibi://recommend/users", RecommendActivity.class},
        };
        for (Object[] link : links) {
            // The link itself is the failure message, so a failing row names itself.
            assertEquals((String) link[0], ((Class<?>) link[1]).getName(), target((String) link[0]));
        }
        assertEquals("30001", DeepLink.createIntent(context, "bibi://fans").getStringExtra("uid"));
        // gid=1005 is passed on as the long extra GROUND_ID; a missing extra would read back as
        // the default 0.
        assertEquals(1005L, DeepLink.createIntent(context, "bibi://chatroom?type=STORY&gid=1005&rid=5002").getLongExtra("GROUND_ID", 0));
        assertNull("logged in, there is no login screen", target("bibi://login"));

        // startLink starts an activity rather than returning an intent, so a plain Activity hosts
        // it and its recorded start is read back.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLink.startLink(activity, "https://www.site-home.example/help.html");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The http(s) URL is passed to the web view unchanged, as the webUrl extra.
        assertEquals("https://www.site-home.example/help.html", web.getStringExtra("webUrl"));
        // Returns to the logged-out state so later tests are not affected.
        LoginUtil.logout(context, false);
    }

    @Test
    public void aLoneCentSignLeftAfterTheFirstDecodeStillOpensTheScreen() {
        TestApi.login("30001");
        // "%25" is decoded once by the Uri to a lone "%", which the second decode cannot read
        assertEquals(CreateStoryActivity.class.getName(), target("bibi://story/create?offline=0&tag=50%25"));
        // The offline flag is still read when another parameter holds a stray "%", so both
        // story/create screens still open.
        assertEquals(OfflineGroundActivity.class.getName(), target("bibi://story/create?offline=1&tag=50%25"));
        Intent share = DeepLink.createIntent(context, "bibi://share?title=t&link=http%3A%2F%2Fs.example%2F50%25&img=a%25.png");
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Each value that cannot be decoded a second time comes out as an empty string, and the
        // share screen still opens.
        assertEquals("", share.getStringExtra("link"));
        assertEquals("", share.getStringExtra("img"));
        LoginUtil.logout(context, false);
    }

    @Test
    public void linksThatNeedALoginOrAreUnknownOpenNothing() {
        // Starts logged out regardless of what ran before.
        LoginUtil.logout(context, false);
        assertEquals(SmsLoginActivity.class.getName(), target("bibi://login"));
        // Logged out, every link here opens nothing: the login-only routes, a zero gid, a
        // non-numeric uid, an unknown path and the empty string.
        assertNull(target("bibi://wallet"));
        assertNull(target("bibi://fans"));
        assertNull(target("bibi://chatroom?type=STORY&gid=0&rid=1"));
        assertNull(target("bibi://person?uid=abc"));
        assertNull(target("bibi://nothing"));
        assertNull(target(""));
    }

    @Test
    public void theDeepLinkSdkHandsItsActionToTheSameRoutes() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "bibi%3A%2F%2Fliveshow");
        // The parcel is written in the order LinkProperties.CREATOR reads it: a channel string,
        // the serializable parameter map, the link URL and an int.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("wechat");
        parcel.writeSerializable(params);
        parcel.writeString("https://lkme.example/abc");
        parcel.writeInt(0);
        // Rewinds the parcel so that createFromParcel reads from the start of the written data.
        parcel.setDataPosition(0);
        Intent intent = new Intent(context, DeepLinkMiddleActivity.class)
                .putExtra("lmLinkProperties", LinkProperties.CREATOR.createFromParcel(parcel));

        DeepLinkMiddleActivity middle = Robolectric.buildActivity(DeepLinkMiddleActivity.class, intent).setup().get();
        // The middle screen routes the action through the same table as a bibi link, to
        // LiveShowActivity, and then finishes.
        assertEquals(LiveShowActivity.class.getName(), shadowOf(middle).getNextStartedActivity().getComponent().getClassName());
        assertTrue(middle.isFinishing());
    }
}
