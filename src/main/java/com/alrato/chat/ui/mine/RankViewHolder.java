/*
 * Binds one ranking row: rank number, avatar with VIP mark, trimmed nick name, gender icon, a
 * crown for the top three, formatted his_bean_count, and a tap that opens the user's profile.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.image.VipAvatarImageView;

final class RankViewHolder extends RecyclerView.ViewHolder {
    private VipAvatarImageView avatarView;
    private ImageView genderIcon;
    private ImageView crownIcon;
    private TextView positionText;
    private TextView nameText;
    private TextView earningText;
    Activity activity;
    private View rootView;

    public RankViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.rootView = itemView.findViewById(R.id.adapter_root);
        this.avatarView = (VipAvatarImageView) itemView.findViewById(R.id.iv_avatar);
        this.genderIcon = (ImageView) itemView.findViewById(R.id.img_gender);
        this.crownIcon = (ImageView) itemView.findViewById(R.id.img_crown);
        this.positionText = (TextView) itemView.findViewById(R.id.tv_position);
        this.nameText = (TextView) itemView.findViewById(R.id.tv_name);
        this.earningText = (TextView) itemView.findViewById(R.id.tv_earning);
    }

    public final void bind(HostInfoBean item, int position) {
        // Positions are zero-based, so position 0 shows rank 1; positions 0 to 2 get the theme
        // colour and every later one gets gray1.
        this.positionText.setText(String.valueOf(position + 1));
        this.positionText.setTextColor(this.activity.getResources().getColor(position < 3 ? R.color.green_theme :
                R.color.gray1));
        this.avatarView.loadUrlWithPlaceholder(item.avatar, R.drawable.default_avatar);
        // nick_name must be non-null, as it is trimmed here.
        this.nameText.setText(item.nick_name.trim());
        StoryUtils.setGenderIcon(this.genderIcon, item.gender);
        if (position == 0) {
            this.crownIcon.setImageResource(R.drawable.icon_no1);
        } else if (position == 1) {
            this.crownIcon.setImageResource(R.drawable.icon_no2);
        } else if (position == 2) {
            this.crownIcon.setImageResource(R.drawable.icon_no3);
        } else {
            // Resource 0 clears the crown, which a row recycled from the top three would otherwise
            // keep.
            this.crownIcon.setImageResource(0);
        }
        this.avatarView.setVip(item.isVipCreated());
        // A new listener is attached on each bind, so a recycled row opens the profile of its
        // current item.
        this.rootView.setOnClickListener(new RankItemClickListener(this, item));
        this.earningText.setText(StoryUtils.formatNumber(item.his_bean_count));
    }
}
