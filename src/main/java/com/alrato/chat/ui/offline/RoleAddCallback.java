/*
 * RoleListener that AddRoleClickListener attaches to the role dialog. It reports whether a name is
 * already taken and, once a role is chosen, puts that role where the add-role placeholder was on
 * the owning panel.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineRoleBean;

final class RoleAddCallback implements RoleListener {
    final AddRoleClickListener addClick;

    RoleAddCallback(AddRoleClickListener addRoleClickListener) {
        this.addClick = addRoleClickListener;
    }

    @Override
    public final boolean validate(String name) {
        boolean z = false;
        for (OfflineRoleBean t : this.addClick.owner.messageBean.roleList) {
            if (t.name.equals(name)) {
                z = true;
                break;
            }
        }
        return z;
    }

    @Override
    public final void onRoleSelected(OfflineRoleBean roleBean) {
        this.addClick.owner.hideSceneText();
        View roleView = this.addClick.owner.rolesLayout.findViewWithTag(this.addClick.owner.addRole.rolePosition);
        this.addClick.owner.rolesLayout.removeView(roleView);
        roleBean.color_no = this.addClick.owner.addRole.color_no;
        roleBean.rolePosition = this.addClick.owner.addRole.rolePosition;
        this.addClick.owner.messageBean.roleList.add(roleBean);
        this.addClick.owner.addRoleItem(roleBean, false);
        this.addClick.owner.addRole = new OfflineRoleBean();
        this.addClick.owner.addRole.color_no = roleBean.color_no + 1;
        this.addClick.owner.addRole.rolePosition = roleBean.rolePosition + 1;
        this.addClick.owner.addRole.id = "";
        this.addClick.owner.addRole.name = this.addClick.owner.hostActivity.getString(R.string.add_role_tv);
        this.addClick.owner.addRoleItem(this.addClick.owner.addRole, true);
        HostInputPanel hostInputPanel = this.addClick.owner;
        // Raised only after the role is added, so the next add-role click passes this value plus
        // one to the dialog.
        hostInputPanel.messageBean.max_host_role_color_no = hostInputPanel.messageBean.max_host_role_color_no + 1;
        this.addClick.owner.selectRole(roleBean);
        this.addClick.owner.showRoleGuideIfNeeded();
    }
}
