/*
 * Opens a story from the local cache before the network reply arrives. doInBackground reads the
 * cached JSON for the ground from the StoryCache table. onPostExecute shows it through
 * storyListener when it is usable, or calls onStart when it is not. In both cases it then calls
 * loadGroundDetail and passes the cached JSON only if it was shown, so StoryNetCallback can
 * compare against it and knows whether a cached screen exists.
 */
package com.alrato.chat.ui.feed.net;

import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.HostMessageBean;
import com.alrato.chat.model.result.StoryDetailBean;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.StoryCacheTable;

final class StoryCacheLoader extends AsyncTask {
    final StorySerialNetUnit presenter;
    final String groundId;
    final String messageId;

    StoryCacheLoader(StorySerialNetUnit presenter, String groundId, String messageId){
        this.presenter = presenter;
        this.groundId = groundId;
        this.messageId = messageId;
    }

    @Override
    protected final Object doInBackground(Object[] os) {
        StoryCacheTable.getInstance();
        String groundId = this.groundId;
        Cursor cursor = DatabaseManager.getDatabase().query("StoryCache", (String[]) null, "ground_id LIKE ? ", new String[]{groundId}, (String) null, (String) null, (String) null);
        String data = null;
        if(cursor != null) {
            // Only the first matching row is read.
            if(cursor.moveToFirst()) {
                // column 7 holds the cached story JSON
                data = cursor.getString(7);
            }

            cursor.close();
        }

        return data;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String extraJson = (String)result;
        StoryDetailBean storyDetailBean = null;

        if(!TextUtils.isEmpty(extraJson)) {
            storyDetailBean =(StoryDetailBean)JSON.parseObject(extraJson, StoryDetailBean.class);
            // A locked story, or one with no messages, is not shown from cache even though it
            // parsed.
            if(storyDetailBean != null && !storyDetailBean.data.deblock_info.isLocked() && storyDetailBean.data.getMessageList().size() > 0) {
                storyDetailBean.isFromCache = true;

                // Finds the index of the requested message; if several ids match, the last one
                // wins. For example, with four messages where the third matches, message_index
                // becomes 2.
                for(int i = 0, lens = storyDetailBean.data.getMessageList().size(); i < lens; ++i) {
                    HostMessageBean messageBean = (HostMessageBean)storyDetailBean.data.story_ground.extra_info.host_message_list.get(i);
                    if(!TextUtils.isEmpty(messageId) && messageBean.id.equals(messageId)) {
                        storyDetailBean.data.message_index = i;
                    }
                }

                presenter.storyListener.onSuccess(storyDetailBean);
            } else {
                // Dropping the JSON makes the network callback act as if nothing was cached, so a
                // network failure reports an error instead of keeping a cached screen.
                extraJson = null;
                presenter.storyListener.onStart();
            }
        } else {
            presenter.storyListener.onStart();
        }
        presenter.loadGroundDetail(groundId, messageId, extraJson);
    }
};
