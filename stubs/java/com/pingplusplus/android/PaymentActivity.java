/*
 * Stand-in for the Ping++ payment screen (com.pingplusplus.android.PaymentActivity): it pays
 * nothing and at once returns RESULT_OK with "pay_result" "cancel" (or "success" when a test set
 * Pingpp.answerPaidForTests).
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", Pingpp.answerPaidForTests ? "success" : "cancel");
        setResult(RESULT_OK, result);
        finish();
    }
}
