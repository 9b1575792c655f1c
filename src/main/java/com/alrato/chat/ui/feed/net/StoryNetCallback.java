/*
 * Handles the network reply for a story ground requested after StoryCacheLoader. onResult reverses
 * the messages, fills display fields from each message's ext JSON and stores the story in the
 * StoryCache table. onSuccess shows the reply unless its JSON equals the cached JSON already on
 * screen. onError and failed statuses fall back to the cached screen when there is one; cachedJson
 * is null or empty when nothing was shown from cache.
 */
package com.alrato.chat.ui.feed.net;

import android.content.ContentValues;
import android.text.TextUtils;

import com.android.volley.ac;
import com.alrato.chat.model.HostMessageBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.StoryDetailBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.StoryCacheTable;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

final class StoryNetCallback extends ResponseCallback {
    final StorySerialNetUnit presenter;
    final String cachedJson;
    final String messageId;

    StoryNetCallback(StorySerialNetUnit presenter, String cachedJson, String messageId){
        this.presenter = presenter;
        this.cachedJson = cachedJson;
        this.messageId = messageId;
    }

    @Override
    public final void onError(ac error) {
        // With cached content on screen, a failure only ends loading; without it, the listener
        // gets an error.
        if(TextUtils.isEmpty(cachedJson)) {
            presenter.storyListener.onError(null);
        } else {
            presenter.storyListener.onFinish();
        }

    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        StoryDetailBean resultBean = (StoryDetailBean)result;
        if (resultBean != null && resultBean.status == 1000) {
            // Compares the full JSON text, so any field difference causes a refresh, while
            // identical text skips redrawing what the cache already shows.
            if (!resultBean.toJSONString().equals(this.cachedJson)) {
                this.presenter.storyListener.onSuccess(resultBean);
            } else {
                ELog.d(this.presenter.requestTag, "缓存数据和网络数据完全一致，不重复刷新界面");
            }
        } else {
            if (TextUtils.isEmpty(this.cachedJson)) {
                this.presenter.storyListener.onError(resultBean);
            } else {
                this.presenter.storyListener.onFinish();
            }

            // Status 1101 also shows a toast, on top of the normal failure handling above.
            if (resultBean != null && resultBean.status == 1101) {
                CommonUtils.showToastText(this.presenter.context, "请校准您的手机时间");
            }
        }
    }

    @Override
    public final void onResult(RespStatusResultBean result) {
        StoryDetailBean resultBean = (StoryDetailBean)result;
        if (resultBean != null && resultBean.status == 1000 && resultBean.data.story_ground.extra_info.host_message_list.size() > 0) {
            // Reverses the list in place, so message_index below counts positions after reversal:
            // with messages [a, b, c], the id of a ends up at index 2.
            Collections.reverse(resultBean.data.story_ground.extra_info.host_message_list);
            int size = resultBean.data.getMessageList().size();

            for(int i = 0; i < size; ++i) {
                HostMessageBean messageBean = (HostMessageBean)resultBean.data.getMessageList().get(i);
                // Messages without ext are skipped entirely, so they can never become
                // message_index.
                if (messageBean.ext != null) {
                    if (!TextUtils.isEmpty(this.messageId) && messageBean.id.equals(this.messageId)) {
                        resultBean.data.message_index = i;
                    }

                    try {
                        JSONObject extObject = new JSONObject(messageBean.ext.toString());
                        Object roleObject = extObject.opt("role");
                        if(roleObject != null) {
                            JSONObject role = new JSONObject(roleObject.toString());
                            messageBean.host_role_name = role.optString("name");
                            // Every '#' is stripped before one is prepended, so both "#ff8800" and
                            // "ff8800" become "#ff8800".
                            messageBean.host_role_color = "#" + role.optString("color").replace("#", "");
                            messageBean.host_role_avatar = role.optString("avatar");
                            // optString returns an empty string for missing keys, so a missing
                            // position means left and a missing id never equals "0".
                            messageBean.host_position_right = "RIGHT".equals(role.optString("dialog_position"));
                            String type = role.optString("id");
                            // A text line from role id 0 becomes an aside. Any other message with
                            // an avatar turns avatar mode on for the whole story.
                            if("TEXT".equals(messageBean.msg_type) && type.equals("0")) {
                                messageBean.msg_type = "ASIDE";
                            } else if(!TextUtils.isEmpty(messageBean.host_role_avatar)) {
                                resultBean.data.AVATAR_MODE = true;
                            }
                        }
                    } catch (JSONException ex) {
                        // A malformed ext is logged and skipped; fields set before the failure
                        // stay on the message.
                        ex.printStackTrace();
                    }
                }
            }
            StoryCacheTable.getInstance();
            // The story is cached when it is unlocked, or when it is locked but has no message id
            // to unlock at.
            if(resultBean != null && (!resultBean.data.deblock_info.isLocked() || TextUtils.isEmpty(resultBean.data.deblock_info.need_deblock_msg_id))) {
                ContentValues values = new ContentValues();
                values.put("story_id", Long.valueOf(resultBean.data.story.id));
                values.put("ground_id", Long.valueOf(resultBean.data.story_ground.id));
                values.put("title", resultBean.data.story.title);
                values.put("image", resultBean.data.story.vertical_image);
                // Lock columns are written only when the lock info is valid; otherwise an existing
                // row keeps its previous lock values.
                if(resultBean.data.deblock_info.isLockInfoValid()) {
                    values.put("is_lock", Integer.valueOf(resultBean.data.deblock_info.need_deblock?1:0));
                    values.put("unlock_time", Long.valueOf(resultBean.data.deblock_info.deblock_time));
                    values.put("extra", resultBean.data.deblock_info.toJSONString());
                }

                // The story body is stored only when no unlock is needed, so a locked reply leaves
                // any earlier body in the row unchanged.
                if(!resultBean.data.deblock_info.need_deblock) {
                    values.put("data", resultBean.toJSONString());
                }

                values.put("time_stamp", Long.valueOf(System.currentTimeMillis()));
                // Updates first and inserts only when no row matched, so a ground seen before is
                // updated rather than duplicated.
                if(DatabaseManager.getDatabase().update("StoryCache", values, "ground_id LIKE ? ", new String[]{"" + resultBean.data.story_ground.id}) <= 0) {
                    DatabaseManager.getDatabase().insert("StoryCache", (String)null, values);
                }
            }

        }
    }
};
