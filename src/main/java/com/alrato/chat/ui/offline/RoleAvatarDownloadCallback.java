/*
 * Choice callback for a role's avatar. onSelect stores the given local path on the role, and
 * onCancel only logs the role name and avatar, leaving localPath unchanged.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.util.ELog;

final class RoleAvatarDownloadCallback implements ChoiceListener {

    final OfflineStoryUploader owner;
    final OfflineRoleBean role;

    RoleAvatarDownloadCallback(OfflineStoryUploader uploader, OfflineRoleBean role) {
        this.owner = uploader;
        this.role = role;
    }

    @Override
    public final void onCancel() {
        ELog.d("下载" + this.role.name + "中的角色 " + this.role.avatar + " failed");
    }

    @Override
    public final void onSelect(String localPath) {
       this.role.localPath = localPath;
    }
}
