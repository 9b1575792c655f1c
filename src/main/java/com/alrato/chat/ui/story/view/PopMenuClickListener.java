/*
 * Click handler for PopMenu's entries. It dismisses the popup before telling the optional
 * listener, passing 1 for delete and 0 for copy; clicks on other views are ignored.
 */
package com.alrato.chat.ui.story.view;

import android.view.View;

final class PopMenuClickListener implements View.OnClickListener {
    final /* synthetic */ PopMenu owner;

    PopMenuClickListener(PopMenu popMenu) {
        owner = popMenu;
    }

    public final void onClick(View view) {
        if (view == owner.deleteButton) {
            owner.dismiss();
            if (owner.listener != null) {
                owner.listener.onItemClickListener(1);
            }
        } else if (view == owner.copyButton) {
            owner.dismiss();
            if (owner.listener != null) {
                owner.listener.onItemClickListener(0);
            }
        }
    }
}
