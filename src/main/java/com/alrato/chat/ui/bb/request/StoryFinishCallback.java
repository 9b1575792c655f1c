package com.alrato.chat.ui.bb.request;

import com.android.volley.ac;
import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.model.result.OperationBaseRespBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.SettingsManager;

/**
 * Saves the story-finish share texts and passes the response on. Errors are dropped and the
 * listener is not called.
 */
final class StoryFinishCallback extends ResponseCallback {

    final StartupInfoApi screen;
    final ResultListener listener;

    StoryFinishCallback(StartupInfoApi screen, ResultListener listener) {
        super();
        this.screen = screen;
        this.listener = listener;
    }

    @Override
    public final void onError(ac nError) {
    }

    @Override
    public final void onSuccess(RespStatusResultBean resultBean) {
        final OperationBaseRespBean resp = (OperationBaseRespBean) resultBean;
        if (resp != null && resp.status == 1000) {
            final SettingsManager spm = SettingsManager.getInstance(screen.context);
            // data and data.story_finish must be present whenever status is 1000. The listener is
            // called only after the texts are saved.
            spm.setShareInfo(resp.data.story_finish.share_encouragement, resp.data.story_finish.share_desc);
            if (listener != null) listener.onResult(resp);
        }
    }

    @Override
    public final void onResult(RespStatusResultBean resultBean) {

    }
}
