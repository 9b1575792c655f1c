/*
 * Tests cash-out from the wallet's withdraw tab under Robolectric, driving the real activities
 * against the test server. Each test logs in, opens the wallet through the tab=1 deep link and
 * waits for the earnings page to load. The helpers follow the same path a user takes: tap a
 * withdraw button, build the page from the started intent, type the fields, confirm the ask
 * dialog, then wait for the result dialog. Assertions then read the request bodies the server
 * recorded and the result code handed back to the wallet. Third-party preferences and the login
 * are reset after every test, so a WeChat binding made in one test cannot reach another.
 */
package com.alrato.chat.ui.mine.wallet;

import static com.alrato.chat.ui.mine.wallet.WalletActivityTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.DeepLink;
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
import org.robolectric.shadows.ShadowToast;

/** Cash-out from the wallet's withdraw tab (bibi://wallet?tab=1) to Alipay or WeChat, and the history. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawMoneyActivityTest {
    @Before
    public void setUp() {
        // Reuses the wallet tests' login, because the withdraw tab needs a signed-in user before
        // it asks the server for earnings.
        WalletActivityTest.login();
    }

    @After
    public void tearDown() {
        // Clears the WeChat binding that weChatNeedsTheAppOrABoundAccount writes, so later tests
        // again start with no bound account.
        ThirdPartyPreferences.getInstance(RuntimeEnvironment.getApplication()).clear();
        LoginUtil.logout(RuntimeEnvironment.getApplication(), false);
    }

    static WalletActivity openWithdrawTab() {
        Intent link = DeepLink.createIntent(RuntimeEnvironment.getApplication(), "bibi://wallet?tab=1");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, link).setup().get();
        // Index 1 of pageViews is the withdraw page, the same tab that tab=1 in the link selects.
        View earnings = wallet.pageViews.get(1);
        // The earnings arrive asynchronously, so the helper waits for the text. ￥80.00 is the
        // balance the server reports when a test sets no answer of its own, and every amount check
        // below is measured against it.
        TestApi.waitFor(() -> "可提现总金额 ￥80.00".equals(((TextView) earnings.findViewById(R.id.remain_money)).getText().toString()));
        return wallet;
    }

    /** Taps a withdraw button and opens the page it asks for, with that intent. */
    static ShadowActivity.IntentForResult tap(WalletActivity wallet, int button) {
        wallet.pageViews.get(1).findViewById(button).performClick();
        // Returns null when the click started no activity, which is how tests assert that a button
        // was refused.
        return shadowOf(wallet).getNextStartedActivityForResult();
    }

    static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.text_tip)).getText().toString();
    }

    /** Confirms the amount in the page's dialog and waits for the result dialog. */
    static Dialog confirm(Activity page) {
        page.findViewById(R.id.withdraw_confirm).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.button1).performClick();
        // Waits for a dialog other than the ask dialog that has a text_tip and is showing. Without
        // the identity check, the ask dialog itself could be returned before the server has
        // answered.
        TestApi.waitFor(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().findViewById(R.id.text_tip) != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void alipayWithdrawalIsPostedAndTheWalletReloadsEarnings() {
        WalletActivity wallet = openWithdrawTab();
        ShadowActivity.IntentForResult started = tap(wallet, R.id.withdraw_ali);
        // The wallet starts the page with request code 1. That code is later paired with the
        // intent in receiveResult.
        assertEquals(1, started.requestCode);
        WithdrawAlipayActivity page = Robolectric.buildActivity(WithdrawAlipayActivity.class, started.intent).setup().get();
        assertEquals("提现到支付宝", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("￥80.00", ((TextView) page.findViewById(R.id.withdraw_total_money)).getText().toString());

        type(page, R.id.edit_ali_account, "pay@example.com");
        type(page, R.id.edit_ali_name, "张三");
        type(page, R.id.edit_bean, "30");
        page.findViewById(R.id.withdraw_confirm).performClick();
        // The typed 30 is shown as 30.00 in the confirmation, together with the typed account.
        assertEquals("确定提现30.00元到支付宝账号pay@example.com吗？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView2)).getText().toString());
        Dialog result = confirm(page);
        assertEquals("提现成功", title(result));
        // The amount is sent in hundredths: 30 becomes amount=3000. The body is form-encoded, so
        // the at sign in the account reaches the server percent-encoded.
        assertTrue(sent("/user/bean_withdrawals", "amount=3000") && sent("/user/bean_withdrawals", "channel=alipay")
                && sent("/user/bean_withdrawals", "recipient=pay%40example.com"));
        assertTrue(TestApi.last("/user/bean_withdrawals").body.contains("recipient_name="));

        // Dismissing the success dialog finishes the page with RESULT_OK, the signal the wallet
        // uses to reload.
        result.findViewById(R.id.button0).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Empties the request log, so the check request awaited next can only come from the reload
        // that the result triggers.
        TestApi.server().clear();
        // Robolectric does not link activities, so the page's result is delivered to the wallet by
        // hand.
        shadowOf(wallet).receiveResult(started.intent, Activity.RESULT_OK, null);
        TestApi.waitFor(() -> TestApi.last("/user/bean_withdrawals/check") != null);
    }

    @Test
    public void amountsOutsideTheRulesSendNothing() {
        WalletActivity wallet = openWithdrawTab();
        WithdrawAlipayActivity page = Robolectric.buildActivity(WithdrawAlipayActivity.class, tap(wallet, R.id.withdraw_ali).intent).setup().get();
        TextView hint = (TextView) page.findViewById(R.id.withdraw_hint);
        // Each attempt is checked against its own message: a toast for 25, the hint for 600 (above
        // the 500.00 per-withdrawal limit), the hint for 0 (below the 10.00 minimum), a hidden
        // hint for 90, and finally the missing Alipay account. None of them opens a dialog or
        // posts a withdrawal.
        type(page, R.id.edit_bean, "25");
        page.findViewById(R.id.withdraw_confirm).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        type(page, R.id.edit_bean, "600");
        page.findViewById(R.id.withdraw_confirm).performClick();
        assertEquals("单次最多提现500.00元", hint.getText().toString());
        type(page, R.id.edit_bean, "0");
        page.findViewById(R.id.withdraw_confirm).performClick();
        assertEquals("单次最少提现10.00元", hint.getText().toString());
        type(page, R.id.edit_bean, "90");
        page.findViewById(R.id.withdraw_confirm).performClick();
        assertEquals(View.GONE, hint.getVisibility());
        type(page, R.id.edit_bean, "30");
        page.findViewById(R.id.withdraw_confirm).performClick();
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(TestApi.last("/user/bean_withdrawals"));
    }

    @Test
    public void aRefusedWithdrawalSaysSoAndLeavesTheWalletAlone() {
        // Every withdrawal request is answered with status 4005. The page shows the failure title
        // and finishes with RESULT_CANCELED, so the wallet is given nothing to reload on.
        TestApi.server().answer("/bbc/api/rest/user/bean_withdrawals", "{\"status\":4005,\"desc\":\"今日提现已达上限\"}");
        WalletActivity wallet = openWithdrawTab();
        WithdrawAlipayActivity page = Robolectric.buildActivity(WithdrawAlipayActivity.class, tap(wallet, R.id.withdraw_ali).intent).setup().get();
        type(page, R.id.edit_ali_account, "pay@example.com");
        type(page, R.id.edit_ali_name, "张三");
        type(page, R.id.edit_bean, "30");
        Dialog result = confirm(page);
        assertEquals("提现失败", title(result));
        result.findViewById(R.id.button0).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void weChatNeedsTheAppOrABoundAccount() {
        WalletActivity wallet = openWithdrawTab();
        // With WeChat absent and no bound account, the button starts nothing and only shows a
        // toast.
        assertNull(tap(wallet, R.id.withdraw_wx));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // what the WeChat sign-in leaves behind for a bound account
        ThirdPartyPreferences prefs = ThirdPartyPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Credentials, user info and the bound flag together count as a bound account. The
        // nickname set here is what the page shows, and the first credential becomes the
        // recipient.
        prefs.setWechatCredentials("wx-open-30001", "wx-union-30001", "wx-token");
        prefs.setWechatUserInfo("风", "http://img.service.example/avatar/30001.jpg", "F");
        prefs.markWechatBinded();
        ShadowActivity.IntentForResult started = tap(wallet, R.id.withdraw_wx);
        WithdrawWeChatActivity page = Robolectric.buildActivity(WithdrawWeChatActivity.class, started.intent).setup().get();
        assertEquals("风", ((TextView) page.findViewById(R.id.tx_wx_nick)).getText().toString());
        type(page, R.id.edit_bean, "20");
        assertEquals("提现成功", title(confirm(page)));
        assertTrue(sent("/user/bean_withdrawals", "channel=wx") && sent("/user/bean_withdrawals", "recipient=wx-open-30001")
                && sent("/user/bean_withdrawals", "amount=2000"));
        // Unlike Alipay, a WeChat withdrawal carries no recipient_name field.
        assertFalse(TestApi.last("/user/bean_withdrawals").body.contains("recipient_name"));
    }

    @Test
    public void earningsBelowTheMinimumOpenNoWithdrawPage() {
        // Limits in the check answer are in hundredths, so min_amount_one_times 1000 appears as
        // 10.00 in the toast. A total_amount of 0 gives the zero text, and the withdraw page is
        // never opened.
        TestApi.server().answer("/bbc/api/rest/user/bean_withdrawals/check", "{\"status\":1000,\"desc\":\"成功\",\"data\":"
                + "{\"bean_count\":5,\"total_amount\":0,\"min_amount_one_times\":1000,\"max_amount_one_times\":50000,\"max_amount_per_day\":50000}}");
        Intent link = DeepLink.createIntent(RuntimeEnvironment.getApplication(), "bibi://wallet?tab=1");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, link).setup().get();
        TextView money = (TextView) wallet.pageViews.get(1).findViewById(R.id.remain_money);
        TestApi.waitFor(() -> "可提现金额为0".equals(money.getText().toString()));
        assertNull(tap(wallet, R.id.withdraw_ali));
        assertEquals("满10.00元才可提现", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyListsChargesAndWithdrawals() {
        WalletActivity wallet = openWithdrawTab();
        wallet.findViewById(R.id.btn_history).performClick();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        WithdrawHistoryActivity history = Robolectric.buildActivity(WithdrawHistoryActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.e_list);
        // The history request is asynchronous, so the test waits until both rows have their amount
        // view.
        TestApi.waitFor(() -> WalletActivityTest.all(list, R.id.tv_bean).size() == 2);
        View first = WalletActivityTest.all(list, R.id.tv_bean).get(0);
        // The row is the parent of its tv_bean view. The withdrawal comes first and the charge
        // second.
        View withdrawal = (View) first.getParent();
        assertEquals("-300哔豆", ((TextView) withdrawal.findViewById(R.id.tv_bean)).getText().toString());
        assertEquals("处理中", ((TextView) withdrawal.findViewById(R.id.tv_process)).getText().toString());
        assertEquals("￥30.00", ((TextView) withdrawal.findViewById(R.id.tv_money)).getText().toString());
        View charge = (View) WalletActivityTest.all(list, R.id.tv_bean).get(1).getParent();
        assertEquals("+60钻石", ((TextView) charge.findViewById(R.id.tv_bean)).getText().toString());
        assertEquals("充值成功", ((TextView) charge.findViewById(R.id.tv_process)).getText().toString());
        // The first page of history is requested with last_withdrawal_time=0.
        assertTrue(TestApi.last("/user/fin_trade_histories").body.contains("last_withdrawal_time=0"));
    }
}
