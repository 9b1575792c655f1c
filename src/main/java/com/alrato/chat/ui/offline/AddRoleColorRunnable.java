/*
 * Runs the delayed half of AddRoleClickListener, opening the owner's role dialog with the colour
 * computed at click time. The next colour number and the main-role flag are read from the owner
 * only when the runnable runs, not when it is posted.
 */
package com.alrato.chat.ui.offline;

final class AddRoleColorRunnable implements Runnable {
    final String colorHex;
    final AddRoleClickListener clickListener;

    AddRoleColorRunnable(AddRoleClickListener roleClickListener, String str) {
        this.clickListener = roleClickListener;
        this.colorHex = str;
    }

    @Override
    public final void run() {
        this.clickListener.owner.filePickCallback.showForRole(this.colorHex, this.clickListener.owner.messageBean.max_host_role_color_no + 1, this.clickListener.owner.hasMainRole());
    }
}
