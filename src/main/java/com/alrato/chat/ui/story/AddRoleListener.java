/*
 * Handles the server reply to adding a story role from StoryRoleDialog. Any reply closes the
 * dialog's loading indicator and clears its name input. Status 1000 fills in the role's id and
 * side and passes the role to the dialog's callback before closing the dialog. Status 1002 shows a
 * duplicate-name toast, and any other status or a network error shows a failure toast.
 */
package com.alrato.chat.ui.story;

import com.alrato.chat.R;
import com.alrato.chat.model.StoryRoleBean;
import com.alrato.chat.model.result.AddRoleResponseBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;

final class AddRoleListener extends ResponseCallback<AddRoleResponseBean> {
    final StoryRoleDialog owner;
    final StoryRoleBean role;
    
    AddRoleListener(StoryRoleDialog owner, StoryRoleBean role) {
        super();
        this.owner = owner;
        this.role = role;
    }
    
    @Override
    public void onError(com.android.volley.ac error) {
        this.owner.loadingDialog.dismiss();
        CommonUtils.showToast(this.owner.context, R.string.net_error);
    }
    
    @Override
    public final void onSuccess(AddRoleResponseBean result) {
        super.onSuccess(result);
        this.owner.loadingDialog.dismiss();
        this.owner.nameInput.setText("");
        if(result.status == 1000) {
            this.role.id = String.valueOf(result.data.id);
            this.role.main_flag = this.owner.vipCheckBox.isChecked();
            // The checkbox state sets both fields: checked roles become main and sit on the RIGHT,
            // unchecked roles on the LEFT.
            this.role.dialog_position = this.owner.vipCheckBox.isChecked() ? "RIGHT" : "LEFT";
            if(this.owner.callback != null) {
                this.owner.callback.onRoleSelected(this.role);
            }

            this.owner.dismiss();
        }
        else if(result.status == 1002) {
            CommonUtils.showToast(this.owner.context, R.string.role_name_has_exist);
        }
        else {
            CommonUtils.showToast(this.owner.context, R.string.add_role_failed);
        }
    }
}
