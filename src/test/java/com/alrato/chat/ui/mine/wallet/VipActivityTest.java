package com.alrato.chat.ui.mine.wallet;

import static com.alrato.chat.ui.mine.wallet.WalletActivityTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.DeepLink;
import com.alrato.chat.ui.base.dialog.VipChargeDialog;
import com.alrato.chat.ui.base.dialog.VipChargeResultDialog;
import com.alrato.chat.util.LoginUtil;
import com.pingplusplus.android.PaymentActivity;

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

/** The membership page (bibi://vip) and its purchase sheet, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    /**
     * Balances of 800 beans and 100 diamonds; the sheet shows the diamond figure, "100".
     */
    static final String RICH = "{\"status\":1000,\"desc\":\"成功\",\"data\":{\"bean_balance\":800,\"diamond_balance\":100}}";

    @Before
    public void setUp() {
        // This is the same login as the wallet tests, which also clears the server and resets the
        // database helper.
        WalletActivityTest.login();
    }

    @After
    public void tearDown() {
        LoginUtil.logout(RuntimeEnvironment.getApplication(), false);
    }

    /**
     * The page is built from the deep-link intent rather than from a start method.
     */
    static VipActivity open() {
        return Robolectric.buildActivity(VipActivity.class, DeepLink.createIntent(RuntimeEnvironment.getApplication(), "bibi://vip")).setup().get();
    }

    /**
     * Reads a TextView's text under a root view; the two overloads below pass an activity's or a
     * dialog's decor view.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** Opens the purchase sheet from the page and waits for its products and the balance. */
    static Dialog sheet(VipActivity vip, int button, String balance) {
        vip.findViewById(button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof VipChargeDialog && sheet.isShowing());
        // Both the three product rows and the expected balance must be present before the sheet is
        // returned, so callers can click at once.
        TestApi.waitFor(() -> ((LinearLayout) sheet.findViewById(R.id.ll_item)).getChildCount() == 3 && balance.equals(text(sheet, R.id.tv_wallet)));
        return sheet;
    }

    /**
     * Product rows are the children of ll_item, in display order.
     */
    static View product(Dialog sheet, int index) {
        return ((LinearLayout) sheet.findViewById(R.id.ll_item)).getChildAt(index);
    }

    @Test
    public void diamondsBuyTheMembershipAndThePageShowsItsExpiry() {
        // end is now plus 30 × 86,400,000 ms (30 days) plus 3,600,000 ms (1 hour); the extra hour
        // keeps the remaining time above 30 days while the test runs, so the mark starts with
        // 剩余30天.
        long end = System.currentTimeMillis() + 30L * 86400000L + 3600000L;
        TestApi.server().answer("/bbc/api/rest/user/financeAccount", RICH);
        // curr_diamond_count of 70 in this reply is the balance the second sheet waits for.
        TestApi.server().answer("/bbc/api/rest/user/membership/recharge", "{\"status\":1000,\"desc\":\"成功\",\"data\":{\"success_desc\":\"开通成功\","
                + "\"main_desc\":\"会员特权已开启\",\"sub_desc\":\"免费解锁所有章节\",\"membership_end_time\":" + end + ",\"curr_diamond_count\":70}}");
        VipActivity vip = open();
        assertEquals("开通会员", text(vip, R.id.tv_page_title));
        assertEquals("未开通", text(vip, R.id.tv_vip_mark));
        Dialog sheet = sheet(vip, R.id.rl_activate, "100");
        assertEquals("30", text(product(sheet, 0), R.id.tv_item_vip));

        product(sheet, 0).performClick();
        TestApi.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VipChargeResultDialog);
        // The first product goes out as product_id=301.
        assertTrue(sent("/user/membership/recharge", "product_id=301"));
        assertEquals("开通成功", text(ShadowDialog.getLatestDialog(), R.id.tv_publish_tip));
        // On success the sheet closes, the page switches to its member title, hides the activate
        // row, and stores the exact expiry from the reply.
        assertFalse(sheet.isShowing());
        assertEquals("开通会员成功", ShadowToast.getTextOfLatestToast());
        assertEquals("我的会员", text(vip, R.id.tv_page_title));
        assertEquals(View.GONE, vip.findViewById(R.id.rl_activate).getVisibility());
        TestApi.waitFor(() -> text(vip, R.id.tv_vip_mark).startsWith("剩余30天"));
        assertEquals(end, UserPreferences.getInstance().getVipExpireTime());

        // a second purchase renews
        sheet(vip, R.id.tv_activate_bottom, "70");
        product(sheet, 0).performClick();
        TestApi.waitFor(() -> "续费成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tooFewDiamondsOpenTheWalletAndAnUnpaidTopUpBuysNothing() {
        VipActivity vip = open();
        Dialog sheet = sheet(vip, R.id.rl_activate, "5");
        // The third product costs more than the balance of 5, so a toast appears and the wallet
        // opens for a result with request code 111.
        product(sheet, 2).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult wallet = shadowOf(vip).getNextStartedActivityForResult();
        assertEquals(WalletActivity.class.getName(), wallet.intent.getComponent().getClassName());
        assertEquals(111, wallet.requestCode);

        // the wallet for VIP closes after the payment screen answers, here unpaid
        WalletActivity walletPage = Robolectric.buildActivity(WalletActivity.class, wallet.intent).setup().get();
        View charge = WalletActivityTest.chargeTab(walletPage);
        ShadowActivity.IntentForResult payment = WalletActivityTest.buyFirst(walletPage, charge);
        WalletActivityTest.pay(walletPage, payment);
        assertTrue(walletPage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(walletPage).getResultCode());
        // An unpaid answer never triggers the order-status query.
        assertNull(TestApi.last("/user/diamond_recharges/7001"));

        // The wallet's result goes back to the page; with no payment made, the balance stays 5 and
        // no membership request goes out.
        shadowOf(vip).receiveResult(wallet.intent, Activity.RESULT_OK, null);
        assertEquals("5", text(sheet, R.id.tv_wallet));
        assertNull(TestApi.last("/user/membership/recharge"));
        assertEquals("开通会员", text(vip, R.id.tv_page_title));
    }

    @Test
    public void theServerRefusingThePurchaseKeepsThePageAsItWas() {
        TestApi.server().answer("/bbc/api/rest/user/financeAccount", RICH);
        VipActivity vip = open();
        Dialog sheet = sheet(vip, R.id.rl_activate, "100");
        product(sheet, 0).performClick();
        TestApi.waitFor(() -> "开通会员失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sheet.isShowing());
        assertFalse(UserPreferences.getInstance().isVip());
        assertEquals("未开通", text(vip, R.id.tv_vip_mark));
    }

    @Test
    public void productsShowFromTheCacheWhenTheServerFails() {
        // The first open loads the products from the normal reply; the second open gets a failure
        // for the product list, yet still shows three products, the second priced 80.
        sheet(open(), R.id.rl_activate, "5");
        TestApi.server().answer("/bbc/api/rest/user/membership/products", "{\"status\":5000,\"desc\":\"服务繁忙\"}");
        Dialog sheet = sheet(open(), R.id.rl_activate, "5");
        assertEquals("80", text(product(sheet, 1), R.id.tv_item_vip));
    }
}
