/*
 * Drives UnlockActivity in Robolectric for a locked chapter, story 103 and ground 1009, checking
 * the offered unlock options, the wallet detour when a purchase is unpaid, unlocking by sharing
 * and the timed unlock. setUp logs in reader 30009 and inserts a StoryCache row with is_lock 1 for
 * ground 1009. open launches the sheet through UnlockActivity.launch from a host activity, and
 * locked reads that row back, so each test can tell whether an action cleared the flag. The tests
 * take a finishing activity as the sheet closing after an unlock.
 */
package com.alrato.chat.ui.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.LockInfoBean;
import com.alrato.chat.model.StoryBean;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.mine.wallet.WalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The unlock sheet of a locked chapter, as the reader opens it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UnlockActivityTest {
    /**
     * Used for the cached row's unlock_time and as the deblock time of every sheet except the
     * second one in timedUnlockFollowsServerTime; it lies 3,600,000 ms, one hour, after
     * 1748736000000.
     */
    static final long LATER = 1748739600000L;

    @Before
    public void setUp() {
        TestApi.server().clear();
        DatabaseManager.helper = null;
        TestApi.login("30009");
        // the row the reader caches for a locked chapter
        ContentValues row = new ContentValues();
        row.put("story_id", 103L);
        row.put("ground_id", 1009L);
        row.put("title", "星港来信");
        row.put("is_lock", 1);
        row.put("unlock_time", LATER);
        DatabaseManager.getDatabase().insert("StoryCache", null, row);
    }

    /** Opened through UnlockActivity.launch, as the reader does for a locked chapter. */
    static UnlockActivity open(long deblockTime, String lockedMessageId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LockInfoBean lock = new LockInfoBean();
        lock.need_deblock = true;
        lock.deblock_time = deblockTime;
        lock.need_deblock_msg_id = lockedMessageId;
        StoryBean story = new StoryBean();
        story.id = 103;
        story.title = "星港来信";
        UnlockActivity.launch(host, 103, 1009, lock, story, "旁白:第七号空间站收到了一封信。");
        Intent intent = ReviewActivityTest.started(host);
        return Robolectric.buildActivity(UnlockActivity.class, intent).setup().get();
    }

    /**
     * Each child of action_container is one option row: index 0 leads to the membership recharge,
     * 1 shows the share dialog and 2 shows a diamond price. Returns the unlock_action layout
     * inside that row, the view the tests click.
     */
    static LinearLayout option(UnlockActivity activity, int index) {
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.action_container);
        return (LinearLayout) container.getChildAt(index).findViewById(R.id.unlock_action);
    }

    /**
     * Reads is_lock from the first StoryCache row whose ground_id matches 1009; a LIKE pattern
     * with no wildcard matches only that exact text. moveToFirst's result is not checked, so the
     * row inserted in setUp must exist.
     */
    static boolean locked() {
        Cursor cursor = DatabaseManager.getDatabase().query("StoryCache", null, "ground_id LIKE ? ",
                new String[]{"1009"}, null, null, null);
        cursor.moveToFirst();
        boolean locked = cursor.getInt(cursor.getColumnIndex("is_lock")) == 1;
        cursor.close();
        return locked;
    }

    @Test
    public void optionsComeFromInitInfoWithWalletBalanceAndCountdown() {
        UnlockActivity activity = open(LATER, null);
        // The sheet is ready once three option rows are shown.
        TestApi.waitFor(() -> ((LinearLayout) activity.findViewById(R.id.action_container)).getChildCount() == 3);
        assertEquals("开通会员，免费解锁", ((TextView) option(activity, 0).findViewById(R.id.charge_text)).getText().toString());
        assertEquals("分享给好友解锁", ((TextView) option(activity, 1).findViewById(R.id.charge_text)).getText().toString());
        assertEquals("10", ((TextView) option(activity, 2).findViewById(R.id.charge_diamond)).getText().toString());
        // wallet_balance must come to read 5 and time_unlock must get some text, while LATER is
        // still ahead, so the sheet stays open.
        TestApi.waitFor(() -> "5".equals(((TextView) activity.findViewById(R.id.wallet_balance)).getText().toString()));
        TestApi.waitFor(() -> ((TextView) activity.findViewById(R.id.time_unlock)).getText().length() > 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unpaidPurchasesKeepTheChapterLockedAndOpenTheWallet() {
        UnlockActivity activity = open(LATER, null);
        TestApi.waitFor(() -> ((LinearLayout) activity.findViewById(R.id.action_container)).getChildCount() == 3);
        // Option 0 sends a membership recharge request and starts a screen for result with request
        // code 16; the intent's text is the assertion message, so a wrong code shows which screen
        // was started.
        option(activity, 0).performClick();
        TestApi.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult vipWallet = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(vipWallet.intent.toString(), 16, vipWallet.requestCode);
        assertTrue(TestApi.last("/user/membership/recharge") != null);
        // Nothing has been paid yet, so the sheet stays open and the row stays locked.
        assertFalse(activity.isFinishing());
        assertTrue(locked());

        // Option 2 asks for confirmation; button1 confirms, and the purchase then opens
        // WalletActivity with the same request code 16.
        option(activity, 2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        TestApi.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult wallet = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WalletActivity.class.getName(), wallet.intent.getComponent().getClassName());
        assertEquals(16, wallet.requestCode);
        assertFalse(activity.isFinishing());
        assertTrue(locked());

        // after a top-up the server takes the payment and the replayed purchase unlocks
        TestApi.server().answer("/bbc/api/rest/user/story_grounds/1009/buy", "{\"status\":1000,\"desc\":\"成功\"}");
        // Returning RESULT_OK from the wallet brings up the confirmation again, so the latest
        // dialog's button1 is clicked before waiting for the sheet to finish.
        shadowOf(activity).receiveResult(wallet.intent, Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        TestApi.waitFor(activity::isFinishing);
        assertFalse(locked());
    }

    @Test
    public void sharingUnlocksTheChapter() {
        UnlockActivity activity = open(LATER, null);
        TestApi.waitFor(() -> ((LinearLayout) activity.findViewById(R.id.action_container)).getChildCount() == 3);
        // Option 1 shows shareDialog. Rather than sharing for real, the test calls onShared on a
        // DialogConfirmListener for the activity, with channel PYQ and an empty second argument.
        option(activity, 1).performClick();
        assertTrue(activity.shareDialog.isShowing());
        new DialogConfirmListener(activity).onShared("PYQ", "");
        TestApi.waitFor(activity::isFinishing);
        // The deblock request's body must carry deblock_channel=SHARE.
        assertTrue(TestApi.last("/story_grounds/common/1009/deblock").body.contains("deblock_channel=SHARE"));
        assertFalse(locked());
    }

    @Test
    public void timedUnlockFollowsServerTime() {
        // With LATER ahead and message id m1009a, the sheet sends an autoDeblock request and shows
        // a countdown, but stays open and locked.
        UnlockActivity waiting = open(LATER, "m1009a");
        TestApi.waitFor(() -> TestApi.last("/story_grounds/common/1009/autoDeblock") != null
                && ((TextView) waiting.findViewById(R.id.time_unlock)).getText().length() > 0);
        assertFalse(waiting.isFinishing());
        assertTrue(locked());

        // This deblock time is one minute before 1748736000000, itself an hour before LATER; the
        // sheet is expected to finish at once and unlock the row. Between the two cases, the test
        // relies on the server time the app uses lying after this value and before LATER.
        UnlockActivity due = open(1748736000000L - 60000, null);
        TestApi.waitFor(due::isFinishing);
        assertFalse(locked());
    }
}
