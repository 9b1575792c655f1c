/*
 * Sets -1 (RESULT_OK) with the activity's current intent, then finishes, so extras already written
 * to the intent reach the caller.
 */
package com.alrato.chat.ui.offline;

final class FinishActivityRunnable implements Runnable {
    final PhoneCallActivity activity;

    FinishActivityRunnable(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.activity.setResult(-1, this.activity.getIntent());
        this.activity.activity.finish();
    }
}
