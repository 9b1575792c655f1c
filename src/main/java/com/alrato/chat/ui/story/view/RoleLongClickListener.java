/*
 * Handles a long press on a role item by reading the role id from the pressed view's tag. An empty
 * id or "0" is refused with a toast. Any other id opens the panel's shared confirmation dialog,
 * naming the role and offering delete and cancel. The item's delete icon is made visible while the
 * dialog is up, and the icon is handed to the dismiss listener. The delete action is passed to
 * RoleDeleteClickListener together with the id and the view.
 */
package com.alrato.chat.ui.story.view;

import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.model.StoryRoleBean;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

final class RoleLongClickListener implements View.OnLongClickListener {
    final StoryHostPanel owner;
    final StoryRoleBean role;
    final View itemView;

    RoleLongClickListener(StoryHostPanel storyHostPanel, StoryRoleBean storyRoleBean, View item) {
        this.owner = storyHostPanel;
        this.role = storyRoleBean;
        this.itemView = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        String roleId;
        try {
            // A tag that is not a String throws a ClassCastException, which is caught below and
            // treated as a refusal that returns false.
            roleId = (String) view.getTag();
            if (TextUtils.isEmpty(roleId) || "0".equalsIgnoreCase(roleId)) {
                CommonUtils.showToast(this.owner.container.activity, R.string.can_not_del_aside);
                return false;
            }
        } catch (Exception exception) {
            ELog.e(exception);
            return false;
        }
        // The dialog is created lazily and cached on the panel. Title, message and both buttons
        // are therefore set again on every press, replacing the values left by an earlier role.
        if (this.owner.commonDialog == null) {
            this.owner.commonDialog = new CustomDialog(this.owner.container.activity);
        }
        this.owner.commonDialog.setTitle(R.string.warning);
        this.owner.commonDialog.setMessage(String.format(this.owner.container.activity.getString(R.string.del_role_confirm), this.role.name));
        this.owner.commonDialog.setPositiveButtonRes(R.string.delete, new RoleDeleteClickListener(this, roleId, view));
        View findViewById = this.itemView.findViewById(R.id.iv_del);
        findViewById.setVisibility(View.VISIBLE);
        this.owner.commonDialog.setOnDismissListener(new HideOnDismissListener(this, findViewById));
        this.owner.commonDialog.setNegativeButtonRes(R.string.cancel, null);
        this.owner.commonDialog.show();
        return true;
    }
}
