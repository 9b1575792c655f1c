/*
 * Shows the recommended-users row with a title, a more label and one tile per user. Each bind
 * rebuilds the tiles from the item, drawing the avatar, VIP mark, name, gender icon and follow
 * text from each user bean. The tile click handlers keep a reference to this holder to reach its
 * activity and the follow requester they share.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;
import android.support.v7.widget.eq;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.DiscoverBean;
import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.ui.base.image.VipAvatarImageView;
import com.alrato.chat.ui.base.swipe.SwipeBindable;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.mine.account.FollowAndFanListUnit;

public final class RecommendFollowHolder extends eq implements SwipeBindable {
    /**
     * This field is package-visible so the click handlers and callbacks can open screens and show
     * toasts in it.
     */
    Activity activity;
    private TextView titleView;
    private TextView moreView;
    private LinearLayout authorContainer;
    private LinearLayout.LayoutParams itemParams;
    /**
     * It is left null here, and FollowClickListener creates it on the first logged-in tap and
     * reuses it after that.
     */
    FollowAndFanListUnit followRequester;

    public RecommendFollowHolder(Activity context, View view) {
        super(view);
        activity = context;
        titleView = (TextView) view.findViewById(R.id.subject_name);
        moreView = (TextView) view.findViewById(R.id.subject_more);
        authorContainer = (LinearLayout) view.findViewById(R.id.author_container);

        int imageWidth = context.getResources().getDimensionPixelOffset(R.dimen.feed_follow_item_img_width);
        itemParams = new LinearLayout.LayoutParams(imageWidth, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void bind(int position, Object item) {
        DiscoverBean discoverBean = (DiscoverBean) item;
        // The more label is made visible with a fixed literal text on every bind, whatever the
        // item holds.
        moreView.setVisibility(View.VISIBLE);
        moreView.setText("全部");
        moreView.setOnClickListener(new RecommendMoreListener(this));

        // The container is cleared before the null check, so a reused holder never keeps tiles
        // from a previous item.
        authorContainer.removeAllViews();
        if (discoverBean.recommend_user != null) {
            titleView.setText(discoverBean.recommend_user.title);
            authorContainer.setVisibility(View.VISIBLE);
            int size = discoverBean.recommend_user.recommend_users.size();
            for (int i = 0; i < size; i++) {
                HostInfoBean hostInfo = discoverBean.recommend_user.recommend_users.get(i);
                View author = LayoutInflater.from(activity).inflate(R.layout.adapter_feed_follow_item, authorContainer, false);
                authorContainer.addView(author, itemParams);

                VipAvatarImageView avatar = (VipAvatarImageView) author.findViewById(R.id.author_avatar);
                TextView name = (TextView) author.findViewById(R.id.author_name);
                ImageView gender = (ImageView) author.findViewById(R.id.author_gender);
                TextView follow = (TextView) author.findViewById(R.id.author_follow);
                avatar.loadUrlInActivityWithPlaceholder(activity, hostInfo.avatar, R.drawable.default_avatar);
                avatar.setVip(hostInfo.isVipCreated());
                name.setText(hostInfo.nick_name);
                StoryUtils.setGenderIcon(gender, hostInfo.gender);
                StoryUtils.setFollowText(follow, hostInfo.relation);

                // Each tile's handlers capture that tile's own bean and button, so a server reply
                // updates only that tile.
                follow.setOnClickListener(new FollowClickListener(this, hostInfo, follow));
                avatar.setOnClickListener(new AvatarClickListener(this, hostInfo));
            }
        } else {
            // With no recommended users the tile area is hidden, while the title keeps whatever
            // text it had before.
            authorContainer.setVisibility(View.GONE);
        }
    }
}
