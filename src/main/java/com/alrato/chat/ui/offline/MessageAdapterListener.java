/*
 * Receives edits and removals that OfflineMessageAdapter passes on to its listener.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.model.OfflineMsgBean.OfflineMessage;

public interface MessageAdapterListener {
    void onEdited(String first, String second);

    void onMessageRemoved(OfflineMessage offlineMessage);
}
