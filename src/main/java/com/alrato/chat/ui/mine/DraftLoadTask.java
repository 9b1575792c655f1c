/*
 * Loads every saved draft from the offline story table in the background, in the order the
 * create-time query returns them, and hands the list to the draft activity on the main thread.
 * Each row's story JSON becomes an OfflineStoryBean, and its message JSON supplies a preview: the
 * first text message and that message's role. The row's ids and timestamps are then copied onto
 * the bean, overriding any parsed values. When loading completes, the activity's list is replaced
 * and the refresh layout is updated.
 */
package com.alrato.chat.ui.mine;

import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.OfflineMsgBean.OfflineMessage;
import com.alrato.chat.model.OfflineStoryBean;
import com.alrato.chat.storage.OfflineStoryTable;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;

final class DraftLoadTask extends AsyncTask {
    final DraftListActivity activity;

    DraftLoadTask(DraftListActivity activity) {
        this.activity = activity;
    }

    /**
     * Columns are read by position: 0 dataId, 1 storyId, 2 groundId, 3 story JSON, 4 message JSON,
     * 5 created time, 6 updated time; the query's column order must match this.
     */
    private static ArrayList<OfflineStoryBean> queryStories() {
        final ArrayList<OfflineStoryBean> strangers = new ArrayList<>();
        final Cursor cursor = OfflineStoryTable.getInstance().queryAllByCreateTime();
        OfflineStoryBean item;
        if (cursor != null) {
            String dataStr;
            String msgStr;
            if (cursor.moveToFirst()) {
                do {
                    final int dataId = cursor.getInt(0);
                    final long storyId = cursor.getLong(1);
                    final long groundId = cursor.getLong(2);
                    dataStr = cursor.getString(3);
                    msgStr = cursor.getString(4);
                    // Reset for each row so that a failed parse can never reuse the previous row's
                    // bean.
                    item = null;
                    // If the story JSON fails to parse, item stays null and the row is skipped; if
                    // only the message JSON fails, the draft is kept without a preview.
                    try {
                        if (!TextUtils.isEmpty(dataStr)) {
                            item = JSON.parseObject(dataStr, OfflineStoryBean.class);
                        } else {
                            // Empty story data still yields a draft, with only the row's column
                            // values filled in.
                            item = new OfflineStoryBean();
                        }
                        if (!TextUtils.isEmpty(msgStr)) {
                            OfflineMsgBean msgBean = JSON.parseObject(msgStr, OfflineMsgBean.class);
                            if (msgBean.messageList != null) {
                                for (int j = 0; j < msgBean.messageList.size(); j++) {
                                    final OfflineMessage msg = msgBean.messageList.get(j);
                                    // The first text message in the list becomes the preview.
                                    if (msg.msgType == MsgTypeEnum.text) {
                                        item.firstMessage = msg;
                                        item.firstRole = msgBean.getRoleInfo(msg.roleIndex);
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        ELog.e(e);
                    }
                    if (item != null) {
                        item.dataId = dataId;
                        item.storyId = storyId;
                        item.groundId = groundId;
                        item.createTimestamp = cursor.getLong(5);
                        item.updateTimestamp = cursor.getLong(6);
                        strangers.add(item);
                    }
                } while (cursor.moveToNext());
            }
            // A null cursor skips all of this and yields an empty list.
            cursor.close();
        }
        return strangers;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return queryStories();
    }

    @Override
    protected final void onPostExecute(Object o) {
        ArrayList<OfflineStoryBean> draftList = (ArrayList<OfflineStoryBean>) o;
        super.onPostExecute(draftList);
        // Clearing and then adding keeps the same list instance, which the adapter reads directly.
        activity.drafts.clear();
        activity.drafts.addAll(draftList);
        DraftListActivity.onDraftsLoaded(activity);
        activity.refreshLayout.a(false);
    }
}
