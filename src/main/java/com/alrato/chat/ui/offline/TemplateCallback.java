/*
 * Callback with three notifications: a removed offline message, a reset, and a story template item
 * that has been applied.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.model.OfflineMsgBean.OfflineMessage;
import com.alrato.chat.model.result.StoryTemplateRespBean.StoryTemplateItem;

public interface TemplateCallback {
    void onMessageRemoved(OfflineMessage offlineMessage);

    void onReset();

    void onTemplateApplied(StoryTemplateItem item);
}
