/*
 * Sizes, loads and lays out one image bubble for any of three row holders. A constructor copies
 * the holder's container, thumbnail, enlarge icon and comment badge into shared fields.
 * setAttachment or parseMessageBody then replaces the attachment with a bean holding size and
 * location. bindImage reads that bean to size the thumbnail, load the local file or URL and wire
 * the enlarge icon, while updateLayout mirrors the icon, badge and margins for left or right
 * messages.
 */
package com.alrato.chat.ui.base.bubble;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.model.BiGroundBean;
import com.alrato.chat.model.HostMessageBean;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.image.ECustomImageView4Live;
import com.alrato.chat.ui.daily.viewholder.ImageMessageViewHolder;
import com.alrato.chat.ui.offline.ImageMessageHolder;
import com.alrato.chat.ui.story.viewholder.StoryPictureViewHolder4Live;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.util.CommonUtils;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

/**
 * 图片气泡的绑定工具：图片View尺寸的设置、评论样式的设置、左右布局的适应，
 * 以及放大图标的点击事件
 */
public final class ImageBinder {

    private ViewGroup container;

    private ImageMessageViewHolder dailyHolder;

    private StoryPictureViewHolder4Live storyHolder;

    private ImageMessageHolder offlineHolder;

    private Context context;

    private TextView commentView;

    private View enlargeView;

    private ECustomImageView4Live thumbView;

    /**
     * Holds the size, local path and URL of the bound image. It stays null until setAttachment or
     * parseMessageBody runs, and bindImage reads it without a null check.
     */
    OfflineMsgBean.ImageAttachment attachment;


    EFragmentActivity activity;

    public ImageBinder(ImageMessageViewHolder holder) {
        this.dailyHolder = holder;
        this.container = holder.container;
        this.enlargeView = holder.zoomInIcon;
        this.thumbView = holder.thumbnailView;
        this.commentView = holder.commentCountView;

        this.activity = holder.getActivity();
        this.context = holder.itemView.getContext();
    }

    public ImageBinder(ImageMessageHolder holder) {
        this.offlineHolder = holder;
        this.container = holder.container;
        this.enlargeView = holder.enlargeButton;
        this.thumbView = holder.thumbnail;
        this.commentView = holder.storyComment;


        this.activity = holder.getActivity();
        this.context = holder.itemView.getContext();
    }

    public ImageBinder(StoryPictureViewHolder4Live holder) {
        this.storyHolder = holder;
        this.container = holder.img_container;
        this.enlargeView = holder.story_enlarge;
        this.thumbView = holder.message_item_thumb_thumbnail;
        this.commentView = holder.story_comment;

        this.activity = holder.getOwnerActivity();
        this.context = holder.itemView.getContext();
    }

    /**
     * Daily holders report their theme flag and story holders their dark-mode flag. An offline
     * holder, or none, always yields the light style.
     */
    private boolean isDarkMode() {
        if (this.dailyHolder != null) {
            return this.dailyHolder.isDarkTheme();
        } else if (this.storyHolder != null) {
            return this.storyHolder.isDarkMode();
        } else if (this.offlineHolder != null) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * 更新布局以适应左右两边的样式
     */
    public final void updateLayout() {

        RelativeLayout.LayoutParams enlargeViewParams = (RelativeLayout.LayoutParams) this.enlargeView.getLayoutParams();

        RelativeLayout.LayoutParams commentViewParams = (RelativeLayout.LayoutParams) this.commentView.getLayoutParams();

        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) this.container.getLayoutParams();

        RelativeLayout.LayoutParams thumbViewParams = (RelativeLayout.LayoutParams) this.thumbView.getLayoutParams();

        // Resources here come from the activity rather than the item context, so the binder needs
        // a non-null activity from its holder.
        int margin = this.activity.getResources().getDimensionPixelSize(R.dimen.comment_num_margin);

        boolean isLeft;
        if (this.dailyHolder != null) {
            isLeft = this.dailyHolder.isLeftPosition();
        } else if (this.storyHolder != null) {
            isLeft = this.storyHolder.isLeftMessage();
        } else {
            isLeft = this.offlineHolder != null && this.offlineHolder.isLeftAligned();
        }

        if (isLeft) {
            // Resetting ALIGN_LEFT to 0 drops any rule left by an earlier right-side bind of a
            // reused row, so only the right-edge alignment to the image container applies.
            enlargeViewParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
            enlargeViewParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.fl_img_container);
            enlargeViewParams.setMargins(0, enlargeViewParams.topMargin, CommonUtils.dpToPx(this.activity, 4), enlargeViewParams.bottomMargin);

            // A negative right margin combined with ALIGN_RIGHT pushes the badge's right edge 3 dp
            // beyond the image container's right edge.
            commentViewParams.setMargins(0, commentViewParams.topMargin, -CommonUtils.dpToPx(this.activity, 3), commentViewParams.bottomMargin);
            commentViewParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
            commentViewParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.fl_img_container);


            // The container's right margin uses the absolute dimension, so it is never negative
            // even if the badge margin is.
            containerParams.setMargins(0, containerParams.topMargin, Math.abs(margin), containerParams.bottomMargin);

            if (isDarkMode()) {
                this.commentView.setBackgroundResource(R.drawable.story_message_bubble_left);
                this.commentView.setTextColor(this.activity.getResources().getColor(R.color.message_comment_sum_text_color));
            } else {
                this.commentView.setBackgroundResource(R.drawable.story_message_bubble_left_light);
                this.commentView.setTextColor(this.activity.getResources().getColor(R.color.message_comment_sum_text_color_light));
            }

            // Thumbnail insets are asymmetric: 8 dp on the left and 6 dp on the right here,
            // swapped for right-side messages.
            thumbViewParams.setMargins(CommonUtils.dpToPx(this.activity, 8), 0, CommonUtils.dpToPx(this.activity, 6), 0);
        } else {
            enlargeViewParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
            enlargeViewParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.fl_img_container);
            enlargeViewParams.setMargins(CommonUtils.dpToPx(this.activity, 4), enlargeViewParams.topMargin, 0, enlargeViewParams.bottomMargin);

            commentViewParams.setMargins(-CommonUtils.dpToPx(this.activity, 3), commentViewParams.topMargin, 0, commentViewParams.bottomMargin);
            commentViewParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
            commentViewParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.fl_img_container);


            containerParams.setMargins(Math.abs(margin), containerParams.topMargin, 0, containerParams.bottomMargin);

            if (isDarkMode()) {
                this.commentView.setBackgroundResource(R.drawable.story_message_bubble_right);
                this.commentView.setTextColor(this.activity.getResources().getColor(R.color.message_comment_sum_text_color));
            } else {
                this.commentView.setBackgroundResource(R.drawable.story_message_bubble_right_light);
                this.commentView.setTextColor(this.activity.getResources().getColor(R.color.message_comment_sum_text_color_light));
            }

            thumbViewParams.setMargins(CommonUtils.dpToPx(this.activity, 6), 0, CommonUtils.dpToPx(this.activity, 8), 0);
        }

        this.enlargeView.setLayoutParams(enlargeViewParams);
        this.commentView.setLayoutParams(commentViewParams);
        this.container.setLayoutParams(containerParams);
        this.thumbView.setLayoutParams(thumbViewParams);
    }

    public final void parseMessageBody(HostMessageBean message) {
        // msg_body must hold JSON that maps to MessageBody, because its fields are read without a
        // null check. The new attachment has no local path, so bindImage loads from the URL.
        BiGroundBean.ExtraInfoBean.MessageBody body = JSON.parseObject(message.msg_body, BiGroundBean.ExtraInfoBean.MessageBody.class);
        this.attachment = new OfflineMsgBean.ImageAttachment();
        this.attachment.width = body.w;
        this.attachment.height = body.h;
        this.attachment.url = body.url;
    }

    public final void setAttachment(OfflineMsgBean.ImageAttachment attachment) {
        this.attachment = attachment;
    }

    /**
     * Copies size, local file path and URL from the messaging SDK attachment into a new bean, so
     * bindImage prefers the local file when that path is non-empty.
     */
    public final void setAttachment(ImageAttachment attachment) {
        this.attachment = new OfflineMsgBean.ImageAttachment();
        this.attachment.width = attachment.getWidth();
        this.attachment.height = attachment.getHeight();
        this.attachment.localPath = attachment.getPath();
        this.attachment.url = attachment.getUrl();

    }

    public final void bindImage() {
        // 80 dp in pixels is the minimum size, and the screen width less that minimum is the
        // maximum for both sides.
        int minSize = ScreenUtil.dip2px(80);
        int maxSize = ScreenUtil.screenWidth - minSize;
        int imageWidth;
        int imageHeight;
        // Height is clamped into the bounds, then width follows the aspect ratio and is capped.
        // With min 240 and max 840 px, a 400x200 image gives height 240 and width 400*240/200 =
        // 480. A 3000x1000 image gives height 840 and width 2520, which is capped to 840, so the
        // ratio is lost.
        if (this.attachment.width > 0 && this.attachment.height > 0) {
            imageHeight = (int) Math.max(minSize, attachment.height);
            imageHeight = Math.min(imageHeight, maxSize);

            imageWidth = (int) (this.attachment.width * imageHeight / this.attachment.height);
            imageWidth = Math.min(imageWidth, maxSize);
        } else {
            // Missing or non-positive dimensions fall back to a square of the maximum size.
            imageWidth = maxSize;
            imageHeight = maxSize;
        }
        RelativeLayout.LayoutParams thumbViewParams = (RelativeLayout.LayoutParams) this.thumbView.getLayoutParams();
        thumbViewParams.width = imageWidth;
        thumbViewParams.height = imageHeight;
        this.thumbView.setLayoutParams(thumbViewParams);
        // A non-empty local path wins and is turned into a file URI; otherwise the remote URL is
        // loaded. Both cases use the default image as a placeholder.
        if (!TextUtils.isEmpty(this.attachment.localPath)) {
            this.thumbView.loadUrlWithSize("file://" + this.attachment.localPath, R.drawable.nim_image_default, imageWidth, imageHeight);
        } else {
            this.thumbView.loadUrlWithSize(this.attachment.url, R.drawable.nim_image_default, imageWidth, imageHeight);
        }

        // Each bind replaces any earlier listener with a new one holding this binder.
        this.enlargeView.setOnClickListener(new ImageClickListener(this));
    }

    /**
     * 获取该图片控件的中心坐标
     *
     * @return
     */
    public final int getCenterX() {
        // The container's on-screen left edge plus half its measured width, so 40 + 600/2 = 340.
        // Before measurement the width is 0.
        int[] position = new int[2];
        this.container.getLocationOnScreen(position);
        int centerX = position[0] + this.container.getMeasuredWidth() / 2;

        return centerX;
    }
}
