/*
 * Serves as the result listener of LockedStoryLoader's server time request. When that request
 * answers, it starts a LockedStoryQueryTask to reload the loader's list, and the result value is
 * ignored.
 */
package com.alrato.chat.ui.daily;

import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.util.TaskExecutor;

final class LockedStoryLoadCallback implements ResultListener {
    final LockedStoryLoader owner;

    LockedStoryLoadCallback(LockedStoryLoader lockedStoryLoader) {
        this.owner = lockedStoryLoader;
    }

    @Override
    public final void onResult(Object obj) {
        TaskExecutor.executeTask(new LockedStoryQueryTask(this.owner));
    }
}
