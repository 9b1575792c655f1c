/*
 * Binds one card of the two-column waterfall feed. It sizes the cover, the tag image and the
 * text-animation view from the screen width, then fills the title, status and conversation snippet
 * from a FeedItemBean. Sizing happens once in the constructor, and itemWidth and itemHeight are
 * then reused on every bind, including the cover load. The snippet's animation state lives in the
 * ConversationInfoBean through AniListener, so an item whose animation has finished is shown
 * without replaying it.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.ConversationInfoBean;
import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;

public class FeedWaterfallHolder extends FeedItemViewHolder {
    private ImageView hostGender;
    public int itemWidth;
    public int itemHeight;
    private ProgressBar readProgress;
    private TextView titleText;
    private ENetImageView tagImage;
    private TextUpAniView aniView;

    public FeedWaterfallHolder(Activity activity, View itemView, int feedType) {
        this(activity, itemView, feedType, false);
    }

    public FeedWaterfallHolder(Activity activity, View itemView, int feedType, boolean isTop) {
        super(activity, itemView, feedType);
        FrameLayout layoutImage = (FrameLayout) itemView.findViewById(R.id.layout_image);
        ViewGroup.LayoutParams lp = layoutImage.getLayoutParams();
        // Two columns share the screen width minus three horizontal margins
        itemWidth = lp.width = (ScreenUtil.screenMin - 3 * activity.getResources().getDimensionPixelOffset(R.dimen.waterfall_hor_margin)) / 2;
        // Example: with screenMin 1080 and a 30 px margin, the width is (1080 − 90) / 2 = 495 and
        // the height is 495 × 4 / 3 = 660.
        itemHeight = lp.height = itemWidth * 4 / 3;
        layoutImage.setLayoutParams(lp);
        readProgress = (ProgressBar) this.itemView.findViewById(R.id.read_progress);
        hostGender = (ImageView) this.itemView.findViewById(R.id.host_gender);
        titleText = (TextView) this.itemView.findViewById(R.id.tv_story_title);
        // The host name is capped at the card width minus 80 dp.
        hostNameView.setMaxWidth(itemWidth - ScreenUtil.dip2px(80.0F));

        tagImage = (ENetImageView) this.itemView.findViewById(R.id.tag_image);
        lp = tagImage.getLayoutParams();
        lp.width = itemWidth;
        // The tag image covers the full width and two thirds of the height, 440 px in the example
        // above.
        lp.height = itemHeight * 2 / 3;
        tagImage.setLayoutParams(lp);

        aniView = (TextUpAniView) itemView.findViewById(R.id.tv_ani_view);
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) aniView.getLayoutParams();
        rp.width = itemWidth;
        rp.height = itemHeight;
        aniView.setLayoutParams(rp);

        // The animation view also keeps the size in its own fields, and AniHandler computes every
        // line position from that height.
        aniView.width = itemWidth;
        aniView.height = itemHeight;

        // Top cards swap the two upper corner images for white variants.
        if (isTop) {
            ImageView leftHour = (ImageView) this.itemView.findViewById(R.id.round_top_left);
            ImageView rightHour = (ImageView) this.itemView.findViewById(R.id.round_top_right);
            leftHour.setImageResource(R.drawable.round_top_left_white);
            rightHour.setImageResource(R.drawable.round_top_right_white);

        }
    }

    @Override
    public final void bindCover(int position, final FeedItemBean feedItem) {
        titleText.setText(feedItem.title);
        // titleText always gets the title, while titleView is shown only when desc has text.
        if (!TextUtils.isEmpty(feedItem.desc)) {
            titleView.setVisibility(View.VISIBLE);
            bindTitle(feedItem, feedItem.desc);
        } else {
            titleView.setVisibility(View.GONE);
        }

        coverImage.loadUrlInActivityWithSize(activity, feedItem.getImageUrl(), itemWidth, itemHeight, position);
    }

    @Override
    public final void bindStatus(FeedItemBean feedItem) {
        // host_user_info must be non-null here.
        StoryUtils.setGenderIcon(hostGender, feedItem.host_user_info.gender);
        // Ongoing stories show the live badge and the newest ground number in gray1 and hide the
        // read progress.
        if ("UNDERWAY".equals(feedItem.status)) {
            liveBadge.setVisibility(View.VISIBLE);
            hostDescView.setVisibility(View.VISIBLE);
            hostDescView.setTextColor(activity.getResources().getColor(R.color.gray1));
            hostDescView.setText(activity.getString(R.string.serial_underway_suffix_with_no, feedItem.newest_ground_no));
            readProgress.setVisibility(View.GONE);
        } else {
            liveBadge.setVisibility(View.GONE);
            // Finished stories show the cover tag only when story_cover has an image URL.
            if (feedItem.story_cover != null && !TextUtils.isEmpty(feedItem.story_cover.image)) {
                tagImage.setVisibility(View.VISIBLE);
                tagImage.loadUrlInActivity(activity, feedItem.story_cover.image);
            } else {
                tagImage.setVisibility(View.GONE);
            }

            String suffix = buildSerialSuffix(feedItem);
            if (!TextUtils.isEmpty(suffix)) {
                hostDescView.setVisibility(View.VISIBLE);
                hostDescView.setTextColor(activity.getResources().getColor(R.color.gray2));
                hostDescView.setText(suffix);
            } else {
                hostDescView.setVisibility(View.GONE);
            }

            // Read progress is shown only when it is above zero.
            if (feedItem.progress_num > 0) {
                readProgress.setProgress(feedItem.progress_num);
                readProgress.setVisibility(View.VISIBLE);
            } else {
                readProgress.setVisibility(View.GONE);
            }
        }

        // Only the first conversation is used, and only when position equals 20001 and the list is
        // non-empty.
        if (position == 20001 && feedItem.conversation_info != null && feedItem.conversation_info.size() > 0) {
            final ConversationInfoBean conversationInfoBean = feedItem.conversation_info.get(0);

            if (!TextUtils.isEmpty(conversationInfoBean.message)) {
                aniView.setVisibility(View.VISIBLE);

                // The AniListener attached here writes completion and duration back into this
                // bean, so a later bind of the same item takes the show branch.
                if (!conversationInfoBean.isAniCompleted) {
                    aniView.showWithCode(conversationInfoBean.avatar, conversationInfoBean.nick, conversationInfoBean.message, conversationInfoBean.aniDurationTime);
                    aniView.setListener(new AniListener(this, conversationInfoBean));
                } else {
                    aniView.show(conversationInfoBean.avatar, conversationInfoBean.nick, conversationInfoBean.message);
                }
            } else {
                // Items with an empty message call reset, and so do cards that fail the outer test
                // below.
                aniView.reset();
            }
        } else {
            aniView.reset();
        }
    }

}
