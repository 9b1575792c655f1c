/*
 * Opens a confirmation dialog to delete a role on long press. It reuses the panel's single
 * CustomDialog and reconfigures its title, message, buttons and dismiss listener each time, and it
 * shows the delete icon on the role item while the dialog is open.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

final class RoleLongClickListener implements View.OnLongClickListener {
    final View roleView;
    final OfflineRoleBean role;
    final HostInputPanel host;

    RoleLongClickListener(HostInputPanel hostInputPanel, OfflineRoleBean role, View view) {
        this.host = hostInputPanel;
        this.role = role;
        this.roleView = view;
    }

    @Override
    public final boolean onLongClick(View v) {
        int rolePositionId;
        try {
            // The item's tag is the role position set in addRoleItem; a missing or non-integer tag
            // throws, is logged, and leaves the long press unconsumed. Position 0 cannot be
            // deleted.
            rolePositionId = (int) v.getTag();
            if (rolePositionId == 0) {
                CommonUtils.showToast(host.hostActivity, R.string.can_not_del_aside);
                return false;
            }
        } catch (Exception e) {
            ELog.e(e);
            return false;
        }
        if (host.confirmDialog == null) {
            host.confirmDialog = new CustomDialog(host.hostActivity);
        }
        host.confirmDialog.setTitle(R.string.warning);
        host.confirmDialog.setMessage(String.format(host.hostActivity.getString(R.string.del_role_confirm), role.name));
        host.confirmDialog.setPositiveButtonRes(R.string.delete, new DeleteRoleConfirmListener
                (this, v, rolePositionId));
        View iv_del = roleView.findViewById(R.id.iv_del);
        iv_del.setVisibility(View.VISIBLE);
        host.confirmDialog.setOnDismissListener(new RoleDismissListener(this, iv_del));
        host.confirmDialog.setNegativeButtonRes(R.string.cancel, null);
        host.confirmDialog.show();
        // Returning true consumes the long press so no click follows.
        return true;
    }
}
