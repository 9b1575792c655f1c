/*
 * Reads the tag list cached under "CreateStoryTag" off the main thread and hands it to the owner's
 * tag listener if it parsed. It then asks the server for fresh tags.
 */
package com.alrato.chat.ui.story.adapter;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.result.StoryTagResponseBean;
import com.alrato.chat.storage.KvCacheTable;

final class LoadCachedTagsTask extends AsyncTask {

    final StoryApi owner;

    LoadCachedTagsTask(StoryApi owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String result = KvCacheTable.getInstance().getValue("CreateStoryTag");
        StoryTagResponseBean tagResponse = JSON.parseObject(result, StoryTagResponseBean.class);
        return tagResponse;
    }

    @Override
    protected final void onPostExecute(Object o) {
        StoryTagResponseBean tagResponse = (StoryTagResponseBean) o;
        if (tagResponse != null) {
            owner.tagListener.onSuccess(tagResponse);
        }
        // This runs whether or not cached tags were delivered, so a listener can receive tags
        // twice: first from the cache, then from the network.
        owner.requestTags();
    }

}
