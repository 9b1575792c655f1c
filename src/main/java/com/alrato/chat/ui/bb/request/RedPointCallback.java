package com.alrato.chat.ui.bb.request;

import com.android.volley.ac;
import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.model.result.RedPointRespBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.SettingsManager;

/**
 * Turns a red-point response into flags saved in SettingsManager. onError and onSuccess only pass
 * null to the listener; the flags are written only in onResult.
 */
final class RedPointCallback extends ResponseCallback {

    final StartupInfoApi screen;
    final ResultListener listener;

    RedPointCallback(StartupInfoApi screen, ResultListener listener) {
        super();
        this.screen = screen;
        this.listener = listener;
    }

    @Override
    public final void onError(ac error) {
        if (listener != null) listener.onResult(null);
    }

    @Override
    public final void onSuccess(RespStatusResultBean bean) {
        if (listener != null) listener.onResult(null);
    }

    @Override
    public final void onResult(RespStatusResultBean bean) {
        // The cast has no null check, so resp must be non-null here, and data must be non-null
        // whenever status is 1000.
        final RedPointRespBean resp = (RedPointRespBean) bean;
        if (resp.status == 1000) {
            if (resp.data.size() > 0) {
                final SettingsManager settings = SettingsManager.getInstance(screen.context);
                for (int i = 0; i < resp.data.size(); i++) {
                    RedPointRespBean.RedPointBean rp = resp.data.get(i);
                    // An entry with a count of 0 or less leaves its stored flags as they were;
                    // nothing here clears a flag.
                    if ("MINE_MESSAGE".equals(rp.msg_type)) {
                        if (rp.msg_count > 0) {
                            settings.setMineUpdate(true);
                            settings.setMineMessageNew(true);
                            // Only the mine type stores a count. The follow and discovery types
                            // store just a shown flag.
                            settings.setMineMessageCount(rp.msg_count);
                        }
                    }

                    if ("FOLLOW_MESSAGE".equals(rp.msg_type)) {
                        if (rp.msg_count > 0) {
                            settings.setFollowUpdate(true);

                        }
                    } else if ("DISCOVERY_MESSAGE".equals(rp.msg_type)) {
                        if (rp.msg_count > 0) {
                            settings.setDiscoverUpdate(true);
                        }
                    }
                    // the last entry carries the time tag for the next query
                    if (i == resp.data.size() - 1) {
                        // This runs after the type checks, so the time tag of the last entry is
                        // kept whatever its type or count. With 3 entries, only
                        // data.get(2).time_tag is stored.
                        settings.setRedPointTimeTag(rp.time_tag);
                    }
                }
            }
        }
    }
}
