/*
 * Caches one live chat room per row in the ChatRoomCache table and restores it. saveCache turns
 * the successful messages, a per-message state map and extra info into JSON and upserts them by
 * RoomId. loadCache reads the row for a room back, refills the caller's map and extra info in
 * place, and wraps each stored message as a StorageChatRoomMessage. Both methods use the database
 * the caller passes in, and the table layout comes from BaseTable.
 */
package com.alrato.chat.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.ChatRoomMessageStateBean;
import com.alrato.chat.model.ChatRoomStorageBean;
import com.alrato.chat.model.LiveStoryExtraInfo;
import com.alrato.chat.model.StoryFieldBean;
import com.alrato.chat.ui.live.helper.StorageChatRoomMessage;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChatRoomCacheTable extends BaseTable {
    /**
     * Returns null when no row matches, when the row's CacheVersion is not 0, or when Data holds
     * no messages. messageMap gains entries via putAll and extraInfo is overwritten via clone only
     * when their columns are non-empty, so otherwise both keep their earlier contents.
     */
    public static List<ChatRoomMessage> loadCache(SQLiteDatabase db, long roomId,
            HashMap<String, ChatRoomMessageStateBean> messageMap, LiveStoryExtraInfo extraInfo) {
        List<ChatRoomMessage> messages = null;
        List<ChatRoomStorageBean> storageMessages = null;
        // The long room id is concatenated into the selection and can only form a number. Only the
        // first row is read; saveCache keeps one row per RoomId by updating before it inserts.
        Cursor cursor = db.query("ChatRoomCache", null, "RoomId =  " + roomId, null, null, null, null);
        if (cursor != null) {
            String extra_0 = null;
            String data = null;
            String extra_1 = null;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Rows with any other CacheVersion are ignored, which leaves all three strings
                // null and the result null. saveCache always writes 0.
                if (cursor.getInt(cursor.getColumnIndex("CacheVersion")) == 0) {
                    data = cursor.getString(cursor.getColumnIndex("Data"));
                    extra_0 = cursor.getString(cursor.getColumnIndex("Extra_0"));
                    extra_1 = cursor.getString(cursor.getColumnIndex("Extra_1"));
                }
            }
            // The cursor is closed before JSON parsing starts, so a parse exception cannot leave
            // it open.
            cursor.close();
            if (!TextUtils.isEmpty(data)) {
                storageMessages = JSON.parseArray(data, ChatRoomStorageBean.class);
            }
            if (!TextUtils.isEmpty(extra_0)) {
                // ChatRoomStateTypeRef carries the full generic map type, so fastjson builds
                // ChatRoomMessageStateBean values instead of plain JSON objects.
                messageMap.putAll(JSON.parseObject(extra_0, new ChatRoomStateTypeRef()));
            }
            if (!TextUtils.isEmpty(extra_1)) {
                extraInfo.clone(JSON.parseObject(extra_1, LiveStoryExtraInfo.class));
            }
        }
        // A stored empty array also yields null, not an empty list.
        if (storageMessages != null && storageMessages.size() > 0) {
            messages = new ArrayList(storageMessages.size());
            for (ChatRoomStorageBean message : storageMessages) {
                messages.add(new StorageChatRoomMessage(message));
            }
        }
        return messages;
    }

    @Override
    protected final String getTableName() {
        return "ChatRoomCache";
    }

    @Override
    protected final Map<String, String> getColumns() {
        Map<String, String> columns = new LinkedHashMap();
        columns.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put("TopicId", "LONG");
        columns.put("GroundId", "LONG");
        columns.put("RoomId", "LONG NOT NULL");
        columns.put("CacheVersion", "INTEGER");
        columns.put("Data", "TEXT");
        columns.put("GroundEndTime", "LONG");
        columns.put("TimeStamp", "LONG");
        columns.put("Extra_0", "TEXT");
        columns.put("Extra_1", "TEXT");
        columns.put("Extra_2", "TEXT");
        return columns;
    }

    @Override
    protected final void createTable(SQLiteDatabase db) {
        db.execSQL(buildCreateSql());
    }

    @Override
    protected final String getTableConstraint() {
        return "UNIQUE (_id) ON CONFLICT REPLACE";
    }

    public static synchronized ChatRoomCacheTable getInstance() {
        return ChatRoomCacheHolder.instance;
    }

    public static void saveCache(SQLiteDatabase db, StoryFieldBean story, List<ChatRoomMessage> messages,
            HashMap<String, ChatRoomMessageStateBean> messageMap, LiveStoryExtraInfo extraInfo) {
        // Only grounds whose status is UNDERWAY or FINISH, in any letter case, are cached; any
        // other status only logs. A null status throws NullPointerException.
        if (story.story_ground.status.equalsIgnoreCase("UNDERWAY") || story.story_ground.status.equalsIgnoreCase("FINISH")) {
            List<ChatRoomStorageBean> storage = new ArrayList(messages.size());
            for (ChatRoomMessage message : messages) {
                // Null messages and messages whose status is not success are skipped. A message
                // that fails conversion is logged and dropped, so one bad message does not stop
                // the save.
                if (message != null && message.getStatus() == MsgStatusEnum.success) {
                    try {
                        storage.add(ChatRoomStorageBean.generateFromMsgBean(message));
                    } catch (Exception e) {
                        ELog.e(e.toString());
                    }
                }
            }
            ContentValues values = new ContentValues();
            // TopicId and GroundId both receive story_ground.id.
            values.put("TopicId", Long.valueOf(story.story_ground.id));
            values.put("GroundId", Long.valueOf(story.story_ground.id));
            values.put("RoomId", Long.valueOf(story.story_ground.room_id));
            values.put("Data", JSON.toJSONString(storage));
            values.put("Extra_0", JSON.toJSONString(messageMap));
            values.put("Extra_1", JSON.toJSONString(extraInfo));
            // Stores an absolute end time: the current clock plus ground_counter_left. For
            // example, a clock of 1,000,000 and a counter of 60,000 store 1,060,000.
            values.put("GroundEndTime", Long.valueOf(System.currentTimeMillis() + story.story_ground.extra_info.ground_counter_left));
            values.put("TimeStamp", Long.valueOf(System.currentTimeMillis()));
            values.put("CacheVersion", Integer.valueOf(0));
            // Upsert: every row with this RoomId is updated, and an insert happens only when none
            // matched, so the first save creates the row and later saves overwrite it.
            if (db.update("ChatRoomCache", values, "RoomId= " + story.story_ground.room_id, null) == 0) {
                db.insert("ChatRoomCache", null, values);
            } else {
                ELog.d("数据库已有这条记录的cache，更新它");
            }
        } else {
            ELog.d("开始前的哔场不缓存");
        }
    }
}
