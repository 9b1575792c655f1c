/*
 * Shows one image message in the story list and reacts to taps on it. inflateContentView looks up
 * the image container, thumbnail, comment count and enlarge button, and wires the enlarge button
 * to the full-screen viewer. It has to run before bindContentView, which reads those fields. Each
 * bind first mirrors the layout for an incoming or outgoing message and reinstalls the tap and
 * long-press handlers on the container. It then sizes the thumbnail from the attachment's
 * dimensions and loads it from the local file or the remote URL.
 */
package com.alrato.chat.ui.story.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.image.ECustomImageView4Live;
import com.alrato.chat.ui.base.image.ImageDisplayOptions;
import com.alrato.chat.ui.bb.display.MessageNameDisplayHelper;
import com.alrato.chat.ui.bb.helper.ImageMessage;
import com.alrato.chat.ui.base.image.WatchSingleMessagePictureActivity;
import com.alrato.chat.ui.story.StoryMessageAdapter;
import com.alrato.chat.ui.story.view.MessagePopupMenu;
import com.alrato.chat.ui.story.view.OnPopupItemClickListener;
import com.alrato.chat.uikit.common.util.sys.ClipboardUtil;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.util.CommonUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

/**
 * 图片消息展示、处理、点击缩放
 */
public class StoryMsgViewHolderPicture extends StoryMsgViewHolderBase {
    ECustomImageView4Live message_item_thumb_thumbnail;
    ViewGroup img_container;
    private View story_enlarge;
    /**
     * Built on the first long press that qualifies, then reused for later long presses on this
     * holder.
     */
    MessagePopupMenu popupMenu;


    public StoryMsgViewHolderPicture(StoryMessageAdapter adapter, View view) {
        super(adapter, view);
    }

    /**
     * 根据消息方向layout显示
     */
    private void layoutByDirection() {
        // The params are edited in place and written back at the end. A recycled holder may still
        // carry rules and margins from a previous message on the other side.
        RelativeLayout.LayoutParams params_story_enlarge = (RelativeLayout.LayoutParams) story_enlarge.getLayoutParams();
        RelativeLayout.LayoutParams params_story_comment = (RelativeLayout.LayoutParams) story_comment.getLayoutParams();
        RelativeLayout.LayoutParams params_image_container = (RelativeLayout.LayoutParams) img_container.getLayoutParams();
        RelativeLayout.LayoutParams params_thumb_thumbnail = (RelativeLayout.LayoutParams) message_item_thumb_thumbnail.getLayoutParams();
        int commentSize = context.getResources().getDimensionPixelSize(R.dimen.comment_num_margin);
        if (isLeftMessage()) {// 消息来自对方

            // Passing 0 to addRule clears the opposite alignment left from an earlier bind;
            // keeping both would stretch the button across the container's width.
            params_story_enlarge.addRule(RelativeLayout.ALIGN_LEFT, 0);
            params_story_enlarge.addRule(RelativeLayout.ALIGN_RIGHT, R.id.fl_img_container);
            params_story_enlarge.setMargins(0, params_story_enlarge.topMargin, CommonUtils.dpToPx(context, 4.0F), params_story_enlarge.bottomMargin);

            // The negative right margin lets the comment count stick out 3dp past the container's
            // right edge.
            params_story_comment.setMargins(0, params_story_comment.topMargin, -CommonUtils.dpToPx(context, 3.0F), params_story_comment.bottomMargin);
            params_story_comment.addRule(RelativeLayout.ALIGN_LEFT, 0);
            params_story_comment.addRule(RelativeLayout.ALIGN_RIGHT, R.id.fl_img_container);

            // Leaves the magnitude of comment_num_margin free on the right, the side the count is
            // aligned to.
            params_image_container.setMargins(0, params_image_container.topMargin, Math.abs(commentSize), params_image_container.bottomMargin);
            if(isDarkMode()){
                story_comment.setBackgroundResource(R.drawable.story_message_bubble_left);
                story_comment.setTextColor(context.getResources().getColor(R.color.message_comment_sum_text_color));
            }else{
                story_comment.setBackgroundResource(R.drawable.story_message_bubble_left_light);
                story_comment.setTextColor(context.getResources().getColor(R.color.message_comment_sum_text_color_light));
            }
            // The 8dp and 6dp insets swap sides between the two branches, so the thumbnail is
            // mirrored along with the rest of the layout.
            params_thumb_thumbnail.setMargins(CommonUtils.dpToPx(context, 8.0F), 0, CommonUtils.dpToPx(context, 6.0F), 0);
        } else {// 消息来自自己
            params_story_enlarge.addRule(RelativeLayout.ALIGN_LEFT, R.id.fl_img_container);
            params_story_enlarge.addRule(RelativeLayout.ALIGN_RIGHT, 0);
            params_story_enlarge.setMargins(CommonUtils.dpToPx(context, 4.0F), params_story_enlarge.topMargin, 0, params_story_enlarge.bottomMargin);

            params_story_comment.setMargins(-CommonUtils.dpToPx(context, 3.0F), params_story_comment.topMargin, 0, params_story_comment.bottomMargin);
            params_story_comment.addRule(RelativeLayout.ALIGN_LEFT, R.id.fl_img_container);
            params_story_comment.addRule(RelativeLayout.ALIGN_RIGHT, 0);

            params_image_container.setMargins(Math.abs(commentSize), params_image_container.topMargin, 0, params_image_container.bottomMargin);
            if(isDarkMode()){
                story_comment.setBackgroundResource(R.drawable.story_message_bubble_right);
                story_comment.setTextColor(context.getResources().getColor(R.color.message_comment_sum_text_color));
            }else{
                story_comment.setBackgroundResource(R.drawable.story_message_bubble_right_light);
                story_comment.setTextColor(context.getResources().getColor(R.color.message_comment_sum_text_color_light));
            }
            params_thumb_thumbnail.setMargins(CommonUtils.dpToPx(context, 6.0F), 0, CommonUtils.dpToPx(context, 8.0F), 0);
        }
        story_enlarge.setLayoutParams(params_story_enlarge);
        story_comment.setLayoutParams(params_story_comment);
        img_container.setLayoutParams(params_image_container);
        message_item_thumb_thumbnail.setLayoutParams(params_thumb_thumbnail);
        // The listeners are replaced on every bind and read message only when fired, so a recycled
        // holder always acts on its current message.
        img_container.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps are ignored until the message status is success.
                if (message.getStatus() == MsgStatusEnum.success) {
                    // 计算点击图片的的中心位置
                    int[] location = new int[2];
                    img_container.getLocationOnScreen(location);
                    // Passes consumeEvent the container's horizontal center on screen. For
                    // example, a container at x=100 with a measured width of 300 gives 100 + 150 =
                    // 250.
                    int halfWidth = img_container.getMeasuredWidth() / 2;
                    int x = location[0] + halfWidth;
                    consumeEvent(x);
                }
            }
        });
        img_container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false when no menu is shown leaves the long press unconsumed.
                boolean isShown = false;
                if (message.getStatus() == MsgStatusEnum.success && adapter.settings.allowPopupMenu) {
                    // The menu is built once per holder. Its item listener reads message at click
                    // time, so it still targets the right message after rebinding.
                    if (popupMenu == null) {
                        popupMenu = new MessagePopupMenu(adapter.settings.context, new OnPopupItemClickListener() {
                            @Override
                            public void onItemClickListener(int position) {
                                // Position 0 copies message.getContent(), position 1 asks the
                                // adapter to remove the message by its UUID, and any other
                                // position does nothing.
                                if (position == 0) {// 复制
                                    ClipboardUtil.clipboardCopyText(context, message.getContent());
                                    CommonUtils.showToast(context, R.string.copy2clip);
                                } else if (position == 1) {// 删除
                                    adapter.removeMessage(message.getUuid());
                                }
                            }
                        });
                    }
                    // Closes a menu that may still be open before showing it again, anchored on
                    // the thumbnail.
                    popupMenu.dismiss();
                    popupMenu.show(message_item_thumb_thumbnail, !isAtTopInScreen());
                    isShown = true;
                }
                return isShown;
            }
        });
    }

    private void loadThumbnailImage() {

        ImageAttachment attachment = (ImageAttachment) message.getAttachment();

        // maxSide is the screen width less 80dp, and it caps both sides of the thumbnail.
        int dp_80 = ScreenUtil.dip2px(80.0F);
        int maxSide = ScreenUtil.screenWidth - dp_80;

        int width;
        int height;
        if (attachment.getWidth() > 0 && attachment.getHeight() > 0) {
            // 高度限制在 [80dp, maxSide] 内，宽度按比例缩放
            height = Math.min(Math.max(dp_80, attachment.getHeight()), maxSide);
            // Example at 3px per dp on a 1080px-wide screen (dp_80 = 240, maxSide = 840). A
            // 400x1200 image gets height min(max(240, 1200), 840) = 840 and width 400 * 840 / 1200
            // = 280. A 2000x500 image keeps height 500, and its width of 2000 is cut to 840.
            // Integer division truncates the width.
            width = Math.min(attachment.getWidth() * height / attachment.getHeight(), maxSide);
        } else {
            // A width or height of zero or less falls back to a maxSide square.
            width = maxSide;
            height = maxSide;
        }

        // The view is resized before loading, so its size matches the width and height passed to
        // loadImage.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) message_item_thumb_thumbnail
                .getLayoutParams();
        params.width = width;
        params.height = height;
        message_item_thumb_thumbnail.setLayoutParams(params);

        if(!TextUtils.isEmpty(attachment.getPath())) {
            message_item_thumb_thumbnail.loadImage("file://" + attachment.getPath(), R.drawable.nim_image_default, width, height);
        }else{
            message_item_thumb_thumbnail.loadImage(attachment.getUrl(), R.drawable.nim_image_default, width, height);
        }
    }

    @Override
    protected void bindContentView() {
        // Layout runs before the image load; both read views that inflateContentView finds.
        layoutByDirection();
        loadThumbnailImage();
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_story_message_img;
    }

    /**
     * Left empty; taps on the picture are handled by the container listener set in
     * layoutByDirection.
     */
    @Override
    protected void onItemClick() {
    }

    @Override
    protected void inflateContentView() {
        img_container = (ViewGroup) findViewById(R.id.fl_img_container);
        message_item_thumb_thumbnail = (ECustomImageView4Live) findViewById(R.id.message_item_thumb_thumbnail);
        message_item_thumb_thumbnail.setDisplayOptions(ImageDisplayOptions.DEFAULT);
        story_comment = (TextView) findViewById(R.id.story_comment);
        story_enlarge = findViewById(R.id.story_enlarge);

        // 大图查看
        story_enlarge.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 图片未传输完成或没有本地路径时，走另一条打开方式
                if (message instanceof ImageMessage
                        && (message.getAttachStatus() != AttachStatusEnum.transferred
                        || TextUtils.isEmpty(((ImageAttachment) message.getAttachment()).getPath()))) {
                    // Used for an ImageMessage whose attachment is not yet transferred or has no
                    // local path. Any other message, including one that is not an ImageMessage,
                    // opens through start.
                    WatchSingleMessagePictureActivity.startWithDownload(context, message);
                } else {
                    WatchSingleMessagePictureActivity.start(context, message);
                }
            }
        });
    }

    @Override
    public void setNameTextView(){
        TextView nameT ;
        if(isLeftMessage()){
            nameT = nameTextView_left ;
            nameTextView_left.setVisibility(View.VISIBLE);
            nameTextView_right.setVisibility(View.GONE);
        }else{
            nameT = nameTextView_right ;
            nameTextView_left.setVisibility(View.GONE);
            nameTextView_right.setVisibility(View.VISIBLE);
        }

        MessageNameDisplayHelper.setNameText(message,nameT);
    }
}
