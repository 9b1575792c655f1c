/*
 * Stand-in for the Ping++ payment SDK (com.pingplusplus.android.Pingpp), a billing service: no
 * payment is made and the charge is sent nowhere. createPayment opens PaymentActivity for a
 * result, which answers "cancel" (unpaid) under the extra "pay_result".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public final class Pingpp {
    /** The request code of the payment activity's result. */
    public static final int REQUEST_CODE_PAYMENT = 0x504C;

    /**
     * Set only by code among the tests, to have PaymentActivity answer "success"; nothing in the
     * app sets it, so the stand-in answers unpaid.
     */
    public static boolean answerPaidForTests = false;

    private Pingpp() {
    }

    public static void createPayment(Activity activity, String charge) {
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class), REQUEST_CODE_PAYMENT);
    }
}
