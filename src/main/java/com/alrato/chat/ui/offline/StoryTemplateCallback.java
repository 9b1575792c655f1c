/*
 * Background fetch of story templates. A response with status 1000 is cached in the uploader's
 * template field, other statuses are only logged, and network errors are ignored, so any earlier
 * template stays.
 */
package com.alrato.chat.ui.offline;

import com.android.volley.ac;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.StoryTemplateRespBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.ELog;

final class StoryTemplateCallback extends ResponseCallback {
    final OfflineStoryUploader owner;

    StoryTemplateCallback(OfflineStoryUploader uploader) {
        this.owner = uploader;
    }

    @Override
    public final void onError(ac error) {
    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        StoryTemplateRespBean response = (StoryTemplateRespBean)result;
        super.onSuccess(response);
        if(response.status == 1000) {
            this.owner.template = response;
        } else {
            ELog.e("获取 场景失败");
        }
    }

    @Override
    public final void onResult(RespStatusResultBean result) {
        // Casts to the template response before delegating to the base class.
        super.onResult((StoryTemplateRespBean)result);
    }
}
