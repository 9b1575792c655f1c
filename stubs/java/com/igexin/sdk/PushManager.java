/*
 * Stand-in for the Getui push SDK (com.igexin.sdk.PushManager), which only works against Getui's
 * push servers: nothing connects, so no client id or message ever arrives and requests that need
 * the server answer "not logged in" (20008, or 20004 before initialize).
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

public final class PushManager {
    private static PushManager instance;
    private boolean initialized;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context, Class<? extends Service> userPushService) {
        initialized = true;
    }

    /** The service (a GTIntentService) that would receive the client id and messages. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
    }

    /** 0 when the tags were accepted; here 20004 (not initialized) or 20008 (not logged in). */
    public int setTag(Context context, Tag[] tags, String sn) {
        return initialized ? 20008 : 20004;
    }

    /** Whether the request was accepted: never, as no connection is logged in. */
    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        return false;
    }
}
