/*
 * Holds the views of one reward row and fills them from a HostInfoBean. It sets the avatar with a
 * placeholder and VIP mark, the nickname, the gender icon and the formatted bean_count. It also
 * sets a listener on the row root that opens the host's profile card.
 */
package com.alrato.chat.ui.story.gift;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.image.VipAvatarImageView;

final class RewardRecordViewHolder extends RecyclerView.ViewHolder {
    Activity activity;
    private View rootView;
    private VipAvatarImageView avatarView;
    private ImageView genderView;
    private TextView nameView;
    private TextView diamondView;

    RewardRecordViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;

        rootView = itemView.findViewById(R.id.adapter_root);
        avatarView = (VipAvatarImageView) itemView.findViewById(R.id.iv_avatar);
        genderView = (ImageView) itemView.findViewById(R.id.img_gender);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        diamondView = (TextView) itemView.findViewById(R.id.tv_diamond);
    }

    public void bind(HostInfoBean hostInfo) {
        avatarView.loadUrlInActivityWithPlaceholder(activity, hostInfo.avatar, R.drawable.default_avatar);
        avatarView.setVip(hostInfo.isVipCreated());
        nameView.setText(hostInfo.nick_name);
        StoryUtils.setGenderIcon(genderView, hostInfo.gender);
        diamondView.setText(StoryUtils.formatNumber(hostInfo.bean_count));

        // Holders are reused for other rows, so each bind replaces the listener, and a tap opens
        // the host bound last.
        rootView.setOnClickListener(new RewardHostClickListener(this, hostInfo));
    }
}
