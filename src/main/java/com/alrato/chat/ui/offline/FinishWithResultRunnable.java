/*
 * Sets the current intent as a -1 (RESULT_OK) result before finishing, so extras put into it
 * earlier travel back to the caller.
 */
package com.alrato.chat.ui.offline;

final class FinishWithResultRunnable implements Runnable {
    final PhoneCallActivity activity;

    FinishWithResultRunnable(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.activity.setResult(-1, this.activity.getIntent());
        this.activity.activity.finish();
    }
}
