/*
 * Binds a feed item as a fixed-size card, two cards across the screen. The constructor sizes the
 * card from the screen's shorter side, sizes the tag image to the card, and hides the host avatar
 * and host layout. bindCover sets the title, shows either the bottom description area or the two
 * rounded bottom corners, and loads the cover at card size. bindStatus sets the gender icon, live
 * badge, tag image, serial text and reading progress from the item's status.
 */
package com.alrato.chat.ui.base.userinfo;

import android.app.Activity;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.dmp.ETStatLayout;
import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.feed.FeedItemViewHolder;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.util.CommonUtils;

public final class StoryCardHolder extends FeedItemViewHolder {

    private ProgressBar progressBar;
    private ImageView genderIcon;
    private TextView titleText;

    private ImageView roundBottomLeft;
    private ImageView roundBottomRight;
    private RelativeLayout bottomContent;

    /**
     * Pixel size of the image area, fixed in the constructor and reused when loading the cover and
     * sizing the tag image.
     */
    public int cardWidth;
    public int cardHeight;
    private ENetImageView tagImage;

    public StoryCardHolder(Activity activity, View itemView, int position) {
        super(activity, itemView, position);

        ETStatLayout adLayout = (ETStatLayout)itemView.findViewById(R.id.layout_ad);
        // The cast needs the ad layout's params to be StaggeredGridLayoutManager params; the 6 dp
        // side margins set on them are the ones counted four times in the width below.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) adLayout.getLayoutParams();

        params.leftMargin = CommonUtils.dpToPx(activity, 6.0F);
        params.rightMargin = CommonUtils.dpToPx(activity, 6.0F);

        FrameLayout layoutImage = (FrameLayout) itemView.findViewById(R.id.layout_image);
        ViewGroup.LayoutParams lp = layoutImage.getLayoutParams();
        // Two cards across with 6 dp on each side of each card: if 6 dp is 18 px and screenMin is
        // 1080, width is (1080 - 72) / 2 = 504 and height is 504 * 4 / 3 = 672, with integer
        // division truncating.
        lp.width = (ScreenUtil.screenMin - CommonUtils.dpToPx(activity, 6.0F) * 4) / 2;
        lp.height = lp.width * 4 / 3;
        cardWidth = lp.width;
        cardHeight = lp.height;
        layoutImage.setLayoutParams(lp);

        this.progressBar = (ProgressBar) this.itemView.findViewById(R.id.read_progress);
        this.genderIcon = (ImageView) this.itemView.findViewById(R.id.host_gender);
        this.titleText = (TextView) this.itemView.findViewById(R.id.tv_story_title);
        // Caps the host name at the card width minus 80 dp, e.g. a 504 px card at 3x density gives
        // 504 - 240 = 264.
        this.hostNameView.setMaxWidth(this.cardWidth - ScreenUtil.dip2px(80f));

        this.roundBottomLeft = (ImageView) this.itemView.findViewById(R.id.iv_round_bottom_left);
        this.roundBottomRight = (ImageView) this.itemView.findViewById(R.id.iv_round_bottom_right);
        this.bottomContent = (RelativeLayout) this.itemView.findViewById(R.id.rl_bottom_content);


        tagImage = (ENetImageView) this.itemView.findViewById(R.id.tag_image);
        lp = this.tagImage.getLayoutParams();
        lp.width = this.cardWidth;
        // Full card width and two thirds of the card height, e.g. 504 by 448 for a 504 by 672
        // card.
        lp.height = this.cardHeight * 2 / 3;
        tagImage.setLayoutParams(lp);

        // 隐藏头像和作者信息
        this.hostAvatar.setVisibility(View.GONE);
        RelativeLayout layoutHost = (RelativeLayout) itemView.findViewById(R.id.layout_host);
        layoutHost.setVisibility(View.GONE);

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) this.titleView.getLayoutParams();
        // Changed in place on the view's own params, so it applies at the next layout pass without
        // calling setLayoutParams.
        titleParams.bottomMargin = 0;
    }

    private void showBottomContent(boolean flag) {
        // The description area and the two rounded bottom corners are opposites: true shows the
        // area and hides the corners, false does the reverse.
        if (flag) {
            this.bottomContent.setVisibility(View.VISIBLE);
            this.roundBottomLeft.setVisibility(View.GONE);
            this.roundBottomRight.setVisibility(View.GONE);
        } else {
            this.bottomContent.setVisibility(View.GONE);
            this.roundBottomLeft.setVisibility(View.VISIBLE);
            this.roundBottomRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindCover(int position, FeedItemBean item) {
        this.titleText.setText(item.title);

        // A non-empty desc shows the bottom area and passes desc to bindTitle; a null or empty
        // desc shows the rounded corners instead.
        if(!TextUtils.isEmpty(item.desc)) {
            showBottomContent(true);
            bindTitle(item, item.desc);
        } else {
            showBottomContent(false);
        }

        // Requests the cover at the card's pixel size and passes the position along.
        this.coverImage.loadUrlInActivityWithSize(this.activity, item.getImageUrl(), this.cardWidth, this.cardHeight, position);
    }

    @Override
    public void bindStatus(FeedItemBean item) {
        // Dereferences host_user_info, so the item must carry host info.
        StoryUtils.setGenderIcon(this.genderIcon, item.host_user_info.gender);

        // Underway items show the badge and newest_ground_no in gray1, then fall through to hide
        // the progress bar.
        if ("UNDERWAY".equals(item.status)) {
            this.liveBadge.setVisibility(View.VISIBLE);

            this.hostDescView.setVisibility(View.VISIBLE);
            this.hostDescView.setTextColor(this.activity.getResources().getColor(R.color.gray1));
            this.hostDescView.setText(activity.getString(R.string.serial_underway_suffix_with_no, item.newest_ground_no));
        } else {
            this.liveBadge.setVisibility(View.GONE);

            // The tag image is shown only when story_cover is non-null and its image is non-empty.
            if (item.story_cover == null || TextUtils.isEmpty(item.story_cover.image)) {
                this.tagImage.setVisibility(View.GONE);
            } else {
                this.tagImage.setVisibility(View.VISIBLE);
                this.tagImage.loadUrlInActivity(this.activity, item.story_cover.image);
            }

            String serialSuffix = this.buildSerialSuffix(item);
            // The text is hidden when buildSerialSuffix gives null or empty text.
            if (!TextUtils.isEmpty(serialSuffix)) {
                this.hostDescView.setVisibility(View.VISIBLE);
                this.hostDescView.setTextColor(this.activity.getResources().getColor(R.color.gray2));
                this.hostDescView.setText(serialSuffix);
            } else {
                this.hostDescView.setVisibility(View.GONE);
            }

            // Positive progress shows the bar and returns before the hide below: 0 hides it, while
            // 40 sets progress 40 and shows it.
            if (item.progress_num > 0) {
                this.progressBar.setProgress(item.progress_num);
                this.progressBar.setVisibility(View.VISIBLE);
                return;
            }
        }

        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean showHostInfo() {
        // Returns false; the constructor already hides the avatar and host layout.
        return false;
    }
}
