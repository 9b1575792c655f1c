/*
 * Carries out a confirmed role deletion: the role's item is removed from the role row, and the
 * matching role is moved from roleList to deletedRoleList. If that role was selected, the
 * selection moves to the first role in the list.
 */
package com.alrato.chat.ui.offline;

import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

final class DeleteRoleConfirmListener implements View.OnClickListener {
    final View roleView;
    final int rolePosition;
    final RoleLongClickListener owner;

    DeleteRoleConfirmListener(RoleLongClickListener roleLongClickListener,
                              View clicked, int rolePosition) {
        this.owner = roleLongClickListener;
        this.roleView = clicked;
        this.rolePosition = rolePosition;
    }

    @Override
    public final void onClick(View v) {
        owner.host.hideSceneText();
        CommonUtils.showToast(owner.host.hostActivity, R.string.has_del_role);
        owner.host.rolesLayout.removeView(roleView);
        for (OfflineRoleBean bean : owner.host.messageBean.roleList) {
            if (bean.rolePosition == rolePosition) {
                // If the deleted role was selected, the first entry of roleList becomes selected
                // and is restyled; an empty list or a missing row throws inside the try and is
                // only logged.
                if (bean == owner.host.selectedRole) {
                    try {
                        owner.host.selectedRole = owner.host.messageBean.roleList.get(0);
                        TextView tv = (TextView) owner.host.rolesLayout.findViewWithTag(owner.host
                                .selectedRole.rolePosition)
                                .findViewById(R.id.tv_role);
                        CommonUtils.setOfflineRoleStyle(owner.host.hostActivity, tv, owner.host
                                .messageBean.roleList.get(0), true);
                    } catch (Exception e) {
                        ELog.e(e);
                    }
                }
                owner.host.messageBean.roleList.remove(bean);
                owner.host.messageBean.deletedRoleList.add(bean);
                // Returning right after changing the list stops the for-each from stepping on over
                // it; the log and dismiss below run only when no role had this position.
                return;
            }
        }
        ELog.d("不存在该角色：" + rolePosition);
        owner.host.confirmDialog.dismiss();
    }
}
