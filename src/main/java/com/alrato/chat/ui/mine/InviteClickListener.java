/*
 * Opens the share dialog for the invite header row, creating the dialog on the first tap and
 * reusing the one kept on the activity afterwards.
 */
package com.alrato.chat.ui.mine;

import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.ui.base.dialog.ShareDialog;

final class InviteClickListener implements View.OnClickListener {
    final InviteViewHolder holder;

    InviteClickListener(InviteViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (this.holder.activity.dialog == null) {
            this.holder.activity.dialog = new ShareDialog(this.holder.activity.activity);
        }
        // When recommend data has not loaded, or invite_url is null or empty, a fixed fallback
        // invite page is shared instead.
        String url = this.holder.activity.recommendData.data != null
                ? this.holder.activity.recommendData.data.invite_url : null;
        if (TextUtils.isEmpty(url)) {
            url = "http://s.app.example/invite.html";
        }
        // Title, text and image link are fixed literals; only the shared link varies.
        this.holder.activity.dialog.showShare("送你7天会员，限时领，手慢无！", "牛哔的红包只送给牛哔的朋友！", "http://imgcom.static" +
                ".example/ef9f69bc7d3d5884a93a81399f6fc033.png", url);
    }
}
