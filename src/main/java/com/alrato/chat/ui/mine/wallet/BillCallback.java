/*
 * Declares the events a bill screen receives: loading, a generated bill, clearing, status and tab
 * changes, and refresh.
 */
package com.alrato.chat.ui.mine.wallet;

import com.alrato.chat.model.result.GenerateBillRespBean;

public interface BillCallback {
    void onBillLoading();
    void onBillGenerated(GenerateBillRespBean bean);
    void onBillCleared();
    void onStatusChanged(int status);
    void onBillRefresh();
    void onBillTabChanged(int position);
}
