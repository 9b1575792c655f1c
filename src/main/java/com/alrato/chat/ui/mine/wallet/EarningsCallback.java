/*
 * Single hook that WithdrawEarningsView calls when the bean withdraw option passes its amount
 * check.
 */
package com.alrato.chat.ui.mine.wallet;

public interface EarningsCallback {

    void refresh();
}
