/*
 * Reads the room's cached messages from the local database on a background thread. Back on the
 * main thread, it builds the panel's message list, adapter, comment box, header and history
 * loader, then schedules the first scroll. Until onPostExecute runs, panel.adapter and
 * panel.messages stay null, and other classes check for that. startTime is set in the background
 * step and read at the end to log the total load time.
 */
package com.alrato.chat.ui.story.view;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.storage.ChatRoomCacheTable;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次初始化，主要负责读取数据库的缓存数据
 */
final class LoadCacheTask extends  AsyncTask<Void, Void, List<ChatRoomMessage>>{

    /**
     * Set at the start of loadCacheMessages and read at the end of onPostExecute, so the logged
     * time covers both the background read and the UI setup.
     */
    public long startTime;

    final StoryHostMessagePanel panel;

    LoadCacheTask(StoryHostMessagePanel panel) {
        this.panel = panel;
    }


    /**
     * 从本地数据库加载缓存消息
     */
    private List<ChatRoomMessage> loadCacheMessages() {
        startTime = System.currentTimeMillis();

        List<ChatRoomMessage> data;
        try {
            // The room id string is parsed with Long.valueOf. The panel's messageStates and
            // extraInfo objects are passed in together with the database.
            data = ChatRoomCacheTable.loadCache(DatabaseManager.getDatabase(), Long.valueOf(panel.container.roomId), panel.messageStates, panel.extraInfo);

        } catch (Exception e) {
            // Any exception, including a NumberFormatException from a non-numeric room id, yields
            // an empty list. The UI is then still built, just with no cached rows.
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    protected List<ChatRoomMessage> doInBackground(Void... voids) {
        return loadCacheMessages();
    }

    @Override
    protected void onPostExecute(List<ChatRoomMessage> data) {

        // A new list is assigned even when the cache is empty, so panel.messages is non-null from
        // here on and addToCache starts accepting messages.
        panel.messages = new ArrayList<>();
        if (data != null && data.size() > 0) {
            ELog.d("msg cache  read :" + data.size());
            panel.firstMessage = data.get(0);
            panel.lastMessage = data.get(data.size() - 1);
            panel.messages.addAll(data);
        } else {
            ELog.d("msg cache  read :0");
            //本地消息数据库没有缓存
        }

        //适配器
        panel.adapter = new com.alrato.chat.ui.story.StoryAdapter(panel.messageListView, panel.storyState, panel.messageStates,panel.messages);

        //初始化底部评论窗口
        panel.adapter.initCommentBox(panel.container.activity.findViewById(R.id.rl_comment_cover)
                , (FrameLayout) panel.container.activity.findViewById(R.id.fl_comment_container)
                , panel.container.activity.findViewById(R.id.iv_triangle));

        panel.adapter.setStatusCallback(panel.inputCallback);

        //创建列表首部
        TextView headerView = new TextView(panel.container.activity);
        // The header is a blank TextView 60 dp tall.
        headerView.setHeight(CommonUtils.dpToPx(panel.container.activity, 60.0F));

        panel.adapter.headerView = headerView;

        //监听子View 加载条目
        panel.adapter.setStoryListener(new StoryViewHolderRef(panel));


        // The history loader is created only now, after the adapter exists. The scroll listener
        // cannot reach it before then, because it returns early while the adapter is null.
        panel.historyLoader = new MessageCacheLoader(panel);
        panel.messageListView.setAdapter(panel.adapter);

        if (panel.messages != null && panel.messages.size() > 0) {
            // The scroll is posted so it runs after setAdapter has taken effect. With no cached
            // messages, no scroll is scheduled.
            panel.messageListView.post(new ScrollToLastMessageTask(this));

            if (!TextUtils.isEmpty(panel.scrollTargetId)) {
                // When a scroll target id was given, MeasureListHeightTask also runs, 800 ms
                // later, and only if there are cached messages.
                panel.messageListView.postDelayed(new MeasureListHeightTask(this),800);
            }
        }

        ELog.e("read cache use:" + (System.currentTimeMillis() - startTime));
    }
}
