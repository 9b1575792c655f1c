/*
 * Binds one recommended-author row in RecommendAdapter: avatar with VIP mark, a nick name placed
 * by whether a sign exists, the sign, gender icon, follow button and divider. The follow views and
 * progress bar are package fields because FollowClickListener2 and its response listeners drive
 * them after a tap.
 */
package com.alrato.chat.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.RecommendAuthorBean;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.image.VipAvatarImageView;
import com.alrato.chat.util.CommonUtils;

public final class RecommendViewHolder extends RecyclerView.ViewHolder {
    final RecommendActivity activity;
    private VipAvatarImageView avatar;
    private TextView nickText;
    private TextView signText;
    /**
     * Shared with FollowListener and FollowCancelListener, which redraw these views through
     * StoryUtils.setFollowLayout.
     */
    TextView focusText;
    ImageView followIcon;
    ViewGroup followGroup;
    /**
     * FollowClickListener2 shows it when a request starts; either response listener hides it.
     */
    ProgressBar progress;
    private ImageView genderIcon;
    private View divider;

    public RecommendViewHolder(RecommendActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.avatar = (VipAvatarImageView) itemView.findViewById(R.id.iv_avatar);
        this.nickText = (TextView) itemView.findViewById(R.id.tv_nick);
        this.signText = (TextView) itemView.findViewById(R.id.tv_desc);
        this.focusText = (TextView) itemView.findViewById(R.id.tv_focus);
        this.followIcon = (ImageView) itemView.findViewById(R.id.iv_follow);
        this.followGroup = (ViewGroup) itemView.findViewById(R.id.vg_follow);
        this.genderIcon = (ImageView) itemView.findViewById(R.id.iv_gender);
        this.progress = (ProgressBar) itemView.findViewById(R.id.pb_loading);
        this.divider = itemView.findViewById(R.id.view_divider);
    }

    public final void bind(RecommendAuthorBean authorBean, boolean isLast) {
        // VIP is reset first and set from membership_valid later in bind.
        this.avatar.setVip(false);
        // A null or empty avatar URL sets the placeholder directly instead of loading.
        if (!TextUtils.isEmpty(authorBean.avatar)) {
            this.avatar.loadUrlWithPlaceholder(authorBean.avatar, R.drawable.story_message_avatar_light);
        } else {
            this.avatar.setImageResource(R.drawable.story_message_avatar_light);
        }
        // Listeners are recreated on each bind, so a recycled row acts on its current bean.
        View.OnClickListener clickListener = new RecommendItemClickListener(this, authorBean);
        this.itemView.setOnClickListener(clickListener);
        this.signText.setText(authorBean.sign);
        RelativeLayout.LayoutParams nickTxtLayoutParams = (RelativeLayout.LayoutParams) this.nickText.getLayoutParams();
        // With a sign, the nick aligns to the avatar's top with a 3dp top margin. Without one, it
        // centres vertically. Each branch clears the other branch's rule, so a recycled row never
        // keeps both.
        if (!TextUtils.isEmpty(authorBean.sign)) {
            nickTxtLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_avatar);
            nickTxtLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            nickTxtLayoutParams.setMargins(nickTxtLayoutParams.leftMargin, CommonUtils.dpToPx(this.activity
                    .activity, 3.0f), nickTxtLayoutParams.rightMargin, nickTxtLayoutParams.bottomMargin);
        } else {
            nickTxtLayoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
            nickTxtLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            nickTxtLayoutParams.setMargins(nickTxtLayoutParams.leftMargin, 0, nickTxtLayoutParams.rightMargin,
                    nickTxtLayoutParams.bottomMargin);
        }
        // Setting the params back makes the changed rules and top margin take effect.
        this.nickText.setLayoutParams(nickTxtLayoutParams);
        // 8 and 0 are View.GONE and View.VISIBLE; RecommendAdapter passes true only for the final
        // position, so the last row has no divider.
        this.divider.setVisibility(isLast ? 8 : 0);
        this.nickText.setText(authorBean.nick_name);
        this.avatar.setVip(authorBean.membership_valid);
        StoryUtils.setGenderIcon(this.genderIcon, authorBean.gender);
        // The button is drawn from follow_status, the value the follow listeners later update and
        // redraw from.
        StoryUtils.setFollowLayout(this.followGroup, this.followIcon, this.focusText, authorBean.follow_status);
        this.followGroup.setOnClickListener(new FollowClickListener2(this, authorBean));
    }
}
