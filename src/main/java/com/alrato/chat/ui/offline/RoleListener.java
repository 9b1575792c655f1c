/*
 * Callback for a chosen role, plus a string check that returns a boolean.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.model.OfflineRoleBean;

public interface RoleListener
{

    public abstract void onRoleSelected(OfflineRoleBean offlineroleinfo);

    public abstract boolean validate(String s);
}
