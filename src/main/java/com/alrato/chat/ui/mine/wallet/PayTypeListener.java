/*
 * Callback that RechargeAdapter receives to report which product position was chosen.
 */
package com.alrato.chat.ui.mine.wallet;

interface PayTypeListener {

    void onItemSelected(int position);
}
