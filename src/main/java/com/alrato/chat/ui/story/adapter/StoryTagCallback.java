/*
 * Receives the server's tag list for StoryApi.requestTags and forwards it to the owner's
 * tagListener. In onResult it writes successful responses to the key-value cache that
 * LoadCachedTagsTask reads back.
 */
package com.alrato.chat.ui.story.adapter;

import com.android.volley.ac;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.StoryTagResponseBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.KvCacheTable;

final class StoryTagCallback extends ResponseCallback {

    final StoryApi owner;

    StoryTagCallback(StoryApi owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(ac err) {
        // owner.tagListener is read at call time without a null check.
        owner.tagListener.onError(null);
    }

    @Override
    public final void onSuccess(RespStatusResultBean respStatusResultBean) {
        StoryTagResponseBean tagResponseBean = (StoryTagResponseBean) respStatusResultBean;
        super.onSuccess(tagResponseBean);
        // A null response or a status other than 1000 goes to onError with the bean, so the
        // listener can inspect the status.
        if (tagResponseBean != null && tagResponseBean.status == 1000) {
            owner.tagListener.onSuccess(tagResponseBean);
        } else {
            owner.tagListener.onError(tagResponseBean);
        }
    }

    @Override
    public final void onResult(RespStatusResultBean respStatusResultBean) {
        StoryTagResponseBean tagResponse = (StoryTagResponseBean) respStatusResultBean;
        // Only a status of 1000 is stored, under the same "CreateStoryTag" key, so a failed fetch
        // leaves the earlier cache in place.
        if (tagResponse.status == 1000) {
            KvCacheTable.getInstance();
            KvCacheTable.saveKeyValue("CreateStoryTag", tagResponse.toJSONString());
        }
    }

}
