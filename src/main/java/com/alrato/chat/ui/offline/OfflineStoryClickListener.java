/*
 * Share button handler for an uploaded offline story. It builds a share dialog once from the
 * story, message id and cover path, and shows it on each click. Dismissing the dialog finishes the
 * activity.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.ui.base.dialog.ShareDialog;
import com.alrato.chat.util.ShareHelper;

final class OfflineStoryClickListener implements View.OnClickListener {
    final String coverPath;
    final OfflineStoryUploader owner;
    final long messageId;

    OfflineStoryClickListener(OfflineStoryUploader uploader, long messageId, String coverPath) {
        this.owner = uploader;
        this.messageId = messageId;
        this.coverPath = coverPath;
    }

    @Override
    public final void onClick(View view) {
        // Built only on the first click, with the story title, image, a share URL from messageId
        // and the user's nickname. Later clicks just show it again.
        if(this.owner.tipDialog == null) {
            this.owner.tipDialog = new ShareDialog(this.owner.activity);
            this.owner.tipDialog.showShareWithText(this.owner.story.title, "这个故事1秒钟就把我陷进去了！", this.owner.story.image, ShareHelper.buildShareUrl(messageId + ""), UserPreferences.getInstance().getNickName(), this.coverPath);
            // Because tipDialog is now non-null, DialogDismissFinishIfIdle on the same uploader no
            // longer finishes the activity; this listener does.
            this.owner.tipDialog.setOnDismissListener(new DialogDismissFinisher(this));
        }

        this.owner.tipDialog.show();
    }
}
