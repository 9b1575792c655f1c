/*
 * Handles a tap on the try icon. It closes the CommentPopMenu first, then passes the same view to
 * the menu's clickListener if one is set.
 */
package com.alrato.chat.ui.popup;

import android.view.View;

final class CommentPopMenuClickListener implements View.OnClickListener {

    final CommentPopMenu owner;

    CommentPopMenuClickListener(CommentPopMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        if (owner.clickListener != null) {
            owner.clickListener.onClick(v);
        }
    }
}
