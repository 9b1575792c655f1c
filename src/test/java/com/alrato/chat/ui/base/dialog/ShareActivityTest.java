package com.alrato.chat.ui.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.alrato.chat.R;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.DeepLink;
import com.alrato.chat.ui.base.WeiBoShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The share sheet as bibi://share opens it, handing the link to Weibo or the QQ stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Each test starts with a cleared test server.
     */
    @Before
    public void setUp() {
        TestApi.server().clear();
    }

    /** Puts an app on the device; Weibo also gets its share screen. */
    public static void install(String packageName) {
        // Robolectric's package manager starts empty, so a channel counts as missing until its
        // package is installed here.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.installPackage(info);
        if ("com.sina.weibo".equals(packageName)) {
            ComponentName composer = new ComponentName(packageName, "com.sina.weibo.ComposerActivity");
            // The composer activity, with a SEND filter for image and plain-text types, lets a
            // SEND intent aimed at the Weibo package resolve.
            pm.addActivityIfNotPresent(composer);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            try {
                filter.addDataType("image/*");
                filter.addDataType("text/plain");
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new IllegalStateException(e);
            }
            pm.addIntentFilterForActivity(composer, filter);
        }
    }

    /** Runs the Weibo screen the share started and returns what it handed to Weibo. */
    public static Intent weiboIntent(Activity from) {
        // Waits until anything has been started, then skips recorded starts until it reaches the
        // Weibo share screen.
        TestApi.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started;
        do {
            started = shadowOf(from).getNextStartedActivity();
        } while (!WeiBoShareActivity.class.getName().equals(started.getComponent().getClassName()));
        WeiBoShareActivity weibo = Robolectric.buildActivity(WeiBoShareActivity.class, started).setup().get();
        // The Weibo screen hands off asynchronously, so this waits for its first start, which is
        // the intent returned.
        TestApi.waitFor(() -> shadowOf(weibo).peekNextStartedActivity() != null);
        return shadowOf(weibo).getNextStartedActivity();
    }

    /**
     * Routes the link the way the app does and builds the share screen from the intent the host
     * recorded.
     */
    static ShareActivity open(String link) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLink.openDeepLink(host, link);
        return Robolectric.buildActivity(ShareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void sharedLinkGoesToWeiboWithTheTitle() {
        // External storage is mounted for the share that carries a stream.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        install("com.sina.weibo");
        // Title and link are Uri-encoded in the query; once decoded they make up the shared text.
        ShareActivity activity = open("bibi://share?title=" + Uri.encode("月亮邮局") + "&desc=d&link=" + Uri.encode("http://s.example/bb1001"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());

        dialog.findViewById(R.id.share_weibo).performClick();
        // Picking a channel dismisses the sheet; idling the main looper runs the posted work that
        // finishes the screen.
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("closing the sheet ends the screen", activity.isFinishing());
        Intent toWeibo = weiboIntent(activity);
        assertEquals("com.sina.weibo", toWeibo.getPackage());
        // The shared text is the title, a space and the link; desc "d" is not part of it.
        assertEquals("月亮邮局 http://s.example/bb1001", toWeibo.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(toWeibo.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void channelsThatCannotTakeTheShareKeepTheSheetOpen() {
        // setUp installs nothing, so Weibo is missing here.
        open("bibi://share?title=t&link=" + Uri.encode("http://s.example/1"));
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.share_weibo).performClick();
        assertEquals("未安装微博", ShadowToast.getTextOfLatestToast());
        // QQ is installed, yet its share reports a failure; the toast comes asynchronously, so the
        // test waits for it.
        install("com.tencent.mobileqq");
        dialog.findViewById(R.id.share_qq).performClick();
        TestApi.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        // After both failures the sheet is still open.
        assertTrue(dialog.isShowing());
    }
}
