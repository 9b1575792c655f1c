/*
 * Binds one FeedItemBean to a feed card. It fills the cover and the title, which carries optional
 * voice-icon and tag spans. It also fills the host avatar and name, category, counters and status
 * line, then attaches click and long-press listeners. Each bind ends by configuring the
 * ETStatLayout with the story id, positions and dmp arguments. Subclasses can change parts by
 * overriding bindCover, bindStatus, buildSerialSuffix or showHostInfo.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.dmp.DmpJson;
import com.alrato.chat.dmp.ETStatLayout;
import com.alrato.chat.model.DMPArgsBean;
import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.base.image.VipAvatarImageView;
import com.alrato.chat.ui.base.span.TagSpan;
import com.alrato.chat.ui.base.swipe.SwipeBindable;
import com.alrato.chat.util.CommonUtils;

public class FeedItemViewHolder extends RecyclerView.ViewHolder implements SwipeBindable {

    /**
     * Applied to the stat layout at the end of each bind, so a change through setAdVisible shows
     * on the next bind.
     */
    private boolean adVisible = true;
    public View itemView;
    public ENetImageView coverImage;
    public VipAvatarImageView hostAvatar;
    public TextView titleView, hostNameView, hostDescView, playerCountView;
    public TextView likeCountView, categoryView;
    public View liveBadge;
    public Activity activity;
    public FeedItemListener itemListener;
    /**
     * Fixed at construction. It is used as the router source position and as bindConfig's second
     * argument, separate from bind's position parameter.
     */
    protected int position;
    public ETStatLayout adLayout;
    /**
     * Both spans are created on first need and reused across binds of this holder; tagSpan's text
     * and margins are reset each time.
     */
    private ImageSpan iconSpan;
    private TagSpan tagSpan;

    public FeedItemViewHolder(Activity activity, View itemView, int position) {
        super(itemView);
        this.activity = activity;
        this.itemView = itemView;
        this.position = position;
        coverImage = (ENetImageView) this.itemView.findViewById(R.id.topic_image);
        hostAvatar = (VipAvatarImageView) this.itemView.findViewById(R.id.host_avatar);
        titleView = (TextView) this.itemView.findViewById(R.id.tv_topic_title);
        hostNameView = (TextView) this.itemView.findViewById(R.id.host_name);
        hostDescView = (TextView) this.itemView.findViewById(R.id.host_desc);
        liveBadge = this.itemView.findViewById(R.id.live);
        playerCountView = (TextView) this.itemView.findViewById(R.id.tv_player_sum);
        likeCountView = (TextView) this.itemView.findViewById(R.id.tv_like_sum);
        categoryView = (TextView) this.itemView.findViewById(R.id.category);
        adLayout = (ETStatLayout) this.itemView.findViewById(R.id.layout_ad);
    }

    /**
     * The base version sets the spanned title and loads the cover, showing a rectangle placeholder
     * until the image arrives.
     */
    public void bindCover(int position, FeedItemBean item) {
        bindTitle(item, item.title);
        coverImage.loadUrlInActivityWithPlaceholder(activity, item.getImageUrl()
                , R.drawable.default_image_rect);
    }

    @Override
    public final void bind(int position, Object data) {
        // data must be a FeedItemBean, or the cast throws ClassCastException.
        FeedItemBean item = (FeedItemBean) data;
        bindCover(position, item);
        // Always true here; a subclass returning false leaves the host views and their listeners
        // untouched.
        if (showHostInfo()) {
            hostNameView.setText(item.host_user_info.nick_name);
            hostAvatar.loadAvatar(activity, item.host_user_info.avatar);
            hostAvatar.setVip(item.host_user_info.isVipCreated());
            hostAvatar.setOnClickListener(new HostAvatarClickListener(this, item));
            itemView.findViewById(R.id.layout_host).setOnClickListener(new HostLayoutClickListener(this, item));
        }
        if (item.story_category != null) {
            categoryView.setVisibility(View.VISIBLE);
            categoryView.setText(item.story_category.name);
        } else {
            categoryView.setVisibility(View.GONE);
        }
        // Some layouts may lack these counter views, so each is null-checked before use.
        if (playerCountView != null) {
            playerCountView.setText(String.valueOf(item.ground_stat.read_msg_sum));
        }
        if (likeCountView != null) {
            likeCountView.setText(String.valueOf(item.ground_stat.getPriseCount()));
        }
        itemView.setOnClickListener(new FeedItemClickListener(this, item));
        // The long-press handler calls itemListener without a null check, so it is attached only
        // when a listener exists.
        if (itemListener != null) {
            itemView.setOnLongClickListener(new FeedItemLongClickListener(this, item));
        }
        bindStatus(item);
        // The first position argument is the constructor's value and the string one is bind's
        // parameter. An empty string stands in when no dmp arguments were set.
        adLayout.bindConfig(DmpJson.toIntSafe(item.story_id), this.position
                , DmpJson.TABLE_STORY, String.valueOf(position)
                , dmpArgs == null ? "" : dmpArgs.dmg_args);
        adLayout.setTrackEnabled(adVisible);
    }

    public void bindStatus(FeedItemBean item) {
        // For "UNDERWAY" items the live badge is shown and the line names the newest episode
        // number; any other status hides the badge.
        if ("UNDERWAY".equals(item.status)) {
            liveBadge.setVisibility(View.VISIBLE);
            hostDescView.setTextColor(activity.getResources().getColor(R.color.gray1));
            hostDescView.setText(activity.getString(R.string.serial_underway_suffix_with_no
                    , item.newest_ground_no));
        } else {
            liveBadge.setVisibility(View.GONE);
            hostDescView.setTextColor(activity.getResources().getColor(R.color.gray2));
            hostDescView.setText(buildSerialSuffix(item));
        }
    }

    public String buildSerialSuffix(FeedItemBean item) {
        // A count above 1 gives the formatted suffix, for example 3. A count of 0 or 1 gives an
        // empty string.
        return item.newest_ground_no > 1
                ? activity.getString(R.string.serial_suffix_with_no, item.newest_ground_no)
                : "";
    }

    /**
     * 是否显示头像及头像名
     */
    public boolean showHostInfo() {
        return true;
    }

    private DMPArgsBean dmpArgs;

    public final void setDmpArgs(DMPArgsBean dmpArgs) {
        this.dmpArgs = dmpArgs;
    }

    /**
     * Each marker character prepended to the title is drawn as a span. Trace with a voice track, a
     * tag and title "T": "T" becomes "1T", then "21T". The icon covers index 0 and the tag covers
     * index 1. With a voice track only, it gives "1 T", and the space keeps the icon apart from
     * the title. With a tag only, it gives "2T", and the tag covers index 0.
     */
    public final void bindTitle(FeedItemBean item, String title) {
        boolean hasBgm = !TextUtils.isEmpty(item.bgm);
        boolean hasStoryTag = item.story_tag != null;

        String s = title;
        if (hasBgm) {
            if (hasStoryTag) {
                s = "1" + s; //相邻span是防止被绘制在一起
            } else {
                s = "1 " + s; //相邻span是防止被绘制在一起
            }
            if (iconSpan == null) {
                iconSpan = new ImageSpan(activity
                        , BitmapFactory.decodeResource(activity.getResources()
                        , R.drawable.feed_icon_tag_voice), ImageSpan.ALIGN_BASELINE);
            }
        }
        if (hasStoryTag) {
            s = "2" + s; //相邻span是防止被绘制在一起
            if (tagSpan == null) {
                tagSpan = new TagSpan(activity);
            }
        }

        SpannableString sp = new SpannableString(s);
        if (hasBgm) {
            sp.setSpan(iconSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (hasStoryTag) {
                tagSpan.setText(item.story_tag.name, activity.getResources().getColor(item.tagBgColor));
                // The tag gets a 4dp left margin when it follows the icon, and none when it starts
                // the title.
                tagSpan.setMargins(CommonUtils.dpToPx(activity, 4)
                        , CommonUtils.dpToPx(activity, 4));
                sp.setSpan(tagSpan, 1, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } else {
            if (hasStoryTag) {
                tagSpan.setText(item.story_tag.name, activity.getResources().getColor(item.tagBgColor));
                tagSpan.setMargins(0, CommonUtils.dpToPx(activity, 4));
                sp.setSpan(tagSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        titleView.setText(sp);
    }

    /**
     * Takes effect on the next bind, where it is passed to setTrackEnabled.
     */
    public final void setAdVisible(boolean adVisible) {
        this.adVisible = adVisible;
    }
}
