/*
 * Notified after a successful purchase: onChargeSuccess for a first activation, onRenewSuccess for
 * a renewal.
 */
package com.alrato.chat.ui.base.dialog;

public interface VipChargeListener {

    void onChargeSuccess();

    void onRenewSuccess();
}
