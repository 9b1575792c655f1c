package com.alrato.chat.ui.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.DeepLink;
import com.alrato.chat.util.LoginUtil;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The wallet as the drawer and bibi://wallet open it: balances, top-up through the payment stand-in, beans to diamonds. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    /**
     * Balances of 800 beans and 65 diamonds, used as the refreshed balance after a top-up or a
     * bean purchase.
     */
    static final String RICHER = "{\"status\":1000,\"desc\":\"成功\",\"data\":{\"bean_balance\":800,\"diamond_balance\":65}}";

    @Before
    public void setUp() {
        login();
    }

    @After
    public void tearDown() {
        // This static flag outlives the test, so it is reset here before the next test runs.
        Pingpp.answerPaidForTests = false;
        LoginUtil.logout(RuntimeEnvironment.getApplication(), false);
    }

    static void login() {
        TestApi.server().clear();
        DatabaseManager.helper = null;
        TestApi.login("30001");
    }

    /** Opened through WalletActivity.start, as the drawer row does. */
    static WalletActivity open() {
        // WalletActivity.start starts the wallet for a result, so the intent is taken from the
        // for-result queue.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WalletActivity.start(host);
        return Robolectric.buildActivity(WalletActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
    }

    /**
     * Depth-first search that includes root itself and returns every match in pre-order; it is
     * needed because product rows reuse the same ids, and it returns an empty list when nothing
     * matches.
     */
    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /**
     * Returns the text of the first match in pre-order, or null when nothing matches; the tests
     * rely on this first remain_money being the balance.
     */
    static String text(View root, int id) {
        List<View> views = all(root, id);
        return views.isEmpty() ? null : ((TextView) views.get(0)).getText().toString();
    }

    /** The price shown on the first product. */
    static String price(View charge) {
        // remain_money is also used inside each product row, so the lookup is limited to the first
        // rl_money row to read a price rather than the balance.
        return ((TextView) all(charge, R.id.rl_money).get(0).findViewById(R.id.remain_money)).getText().toString();
    }

    static boolean sent(String path, String field) {
        // Wrapping the body in & makes the field match a whole key=value pair: "product_id=201"
        // matches "a=1&product_id=201" but not "product_id=2010".
        return ("&" + TestApi.last(path).body + "&").contains("&" + field + "&");
    }

    /** The charge tab once the products and the balance have come. */
    static View chargeTab(WalletActivity wallet) {
        View charge = wallet.chargeController.getView();
        // Ready means three product rows and the default diamond balance of 5.
        TestApi.waitFor(() -> all(charge, R.id.rl_money).size() == 3 && "5".equals(text(charge, R.id.remain_money)));
        return charge;
    }

    /** Taps the first product; the order goes out and the payment screen is asked for. */
    static ShadowActivity.IntentForResult buyFirst(WalletActivity wallet, View charge) {
        all(charge, R.id.rl_money).get(0).performClick();
        // peek leaves the intent queued; it is checked to be PaymentActivity and then taken with
        // getNext.
        TestApi.waitFor(() -> shadowOf(wallet).peekNextStartedActivityForResult() != null);
        assertEquals(PaymentActivity.class.getName(), shadowOf(wallet).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        return shadowOf(wallet).getNextStartedActivityForResult();
    }

    /** Runs the payment stand-in on the intent the app sent and hands its answer back. */
    static void pay(WalletActivity wallet, ShadowActivity.IntentForResult payment) {
        // Builds the payment screen from the intent the wallet sent, then passes its result code
        // and intent back as if it had returned.
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class, payment.intent).setup().get();
        shadowOf(wallet).receiveResult(payment.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void unpaidTopUpKeepsTheBalanceAndSaysSo() {
        WalletActivity wallet = open();
        View charge = chargeTab(wallet);
        assertEquals("￥6.00", price(charge));
        ShadowActivity.IntentForResult payment = buyFirst(wallet, charge);
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, payment.requestCode);
        // The order request carries the product and the payment channel as separate form fields.
        assertTrue(sent("/user/diamond_recharges", "product_id=201") && sent("/user/diamond_recharges", "channel=wx"));

        // Clearing the server before paying leaves only the requests the unpaid answer causes, and
        // the RICHER reply would show up if a refresh went out.
        TestApi.server().clear();
        TestApi.server().answer("/bbc/api/rest/user/financeAccount", RICHER);
        pay(wallet, payment);
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        // The test waits 300 ms so any late request would be recorded, then checks that none went
        // out and the balance is unchanged.
        long settled = System.currentTimeMillis() + 300;
        TestApi.waitFor(() -> System.currentTimeMillis() > settled);
        assertTrue(TestApi.server().requests().isEmpty());
        assertEquals("5", text(charge, R.id.remain_money));
        assertTrue(!wallet.isFinishing());
    }

    @Test
    public void paidTopUpRefreshesTheBalance() {
        // Set before opening so the payment screen answers paid.
        Pingpp.answerPaidForTests = true;
        WalletActivity wallet = open();
        View charge = chargeTab(wallet);
        ShadowActivity.IntentForResult payment = buyFirst(wallet, charge);

        TestApi.server().answer("/bbc/api/rest/user/financeAccount", RICHER);
        pay(wallet, payment);
        TestApi.waitFor(() -> "65".equals(text(charge, R.id.remain_money)));
        // A paid answer makes the wallet GET the order's status, then refresh the balance to 65.
        assertEquals("GET", TestApi.last("/user/diamond_recharges/7001").method);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyProductListAnswerSaysNetErrorInsteadOfCrashing() {
        // An empty body for the product list leads to the net_error toast with no product rows,
        // and the page stays open.
        TestApi.server().answer("/bbc/api/rest/pay/products/v2/list", "");
        WalletActivity wallet = open();
        String netError = wallet.getString(R.string.net_error);
        TestApi.waitFor(() -> TestApi.last("/pay/products/v2/list") != null
                && netError.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(all(wallet.chargeController.getView(), R.id.rl_money).isEmpty());
        assertTrue(!wallet.isFinishing());
    }

    @Test
    public void beansBuyDiamondsFromTheWithdrawTab() {
        // tab=1 in the link is checked below against wallet.viewPager.b().
        Intent link = DeepLink.createIntent(RuntimeEnvironment.getApplication(), "bibi://wallet?tab=1");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, link).setup().get();
        assertEquals(1, wallet.viewPager.b());
        View charge = chargeTab(wallet);
        // pageViews at index 1 is the earnings view, whose bean balance comes from the default
        // reply.
        View earnings = wallet.pageViews.get(1);
        TestApi.waitFor(() -> "800".equals(text(earnings, R.id.remain_bean)));

        TestApi.server().answer("/bbc/api/rest/user/financeAccount", RICHER);
        // The withdraw button returns to the charge tab, and the products are priced in beans,
        // "600哔豆".
        earnings.findViewById(R.id.withdraw_bean).performClick();
        assertEquals(0, wallet.viewPager.b());
        TestApi.waitFor(() -> "600哔豆".equals(price(charge)));
        all(charge, R.id.rl_money).get(0).performClick();
        TestApi.waitFor(() -> "65".equals(text(charge, R.id.remain_money)));
        // Buying with beans sends channel=bean and starts no payment screen.
        assertTrue(sent("/user/bean_diamond_withdrawals", "product_id=201") && sent("/user/bean_diamond_withdrawals", "channel=bean"));
        assertNull(shadowOf(wallet).peekNextStartedActivityForResult());
    }
}
