/*
 * Holds one queued enable or disable request: its manager, the direction, and the Transaction that
 * finish replies to.
 */
package com.netease.nimlib.mixpush;

import com.netease.nimlib.transaction.Transaction;

final class Request {
    final MixPushManager owner;
    final boolean enable;
    final Transaction callback;

    public Request(MixPushManager owner, boolean enable, Transaction callback) {
        this.owner = owner;
        this.enable = enable;
        this.callback = callback;
    }
}
