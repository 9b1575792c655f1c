/*
 * Click handler for a red packet entry in MineHeaderController: it opens the entry's link_url
 * through DeepLink, then asks the controller to post a delayed refresh.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.model.RedPacketEntryBean;
import com.alrato.chat.ui.DeepLink;

final class RedPacketClickListener implements View.OnClickListener
{
    final MineHeaderController presenter;
    final RedPacketEntryBean entry;

    RedPacketClickListener(MineHeaderController presenter, RedPacketEntryBean entry)
    {
        this.presenter = presenter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view)
    {
        DeepLink.startLink(this.presenter.activity, this.entry.link_url);
        this.presenter.postDelayedRefresh();
    }
}
