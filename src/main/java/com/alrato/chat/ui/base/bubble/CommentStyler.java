/*
 * Positions and colours a text message bubble and its comment-count label inside a RelativeLayout,
 * for one of three view-holder kinds. Each constructor stores its holder and takes the body text,
 * comment label, activity and context from it, so after construction exactly one holder field is
 * non-null. That holder decides both the side and the theme. applyLayout reads the side, sets
 * mirrored margins and alignment rules on the label and body, and then picks the light or dark
 * drawables and colours. getTextCenterX reports where the body's horizontal middle lies on screen.
 */
package com.alrato.chat.ui.base.bubble;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.daily.viewholder.TextMessageViewHolder;
import com.alrato.chat.ui.offline.TextMessageHolder;
import com.alrato.chat.ui.story.viewholder.StoryTextViewHolder4Live;

public final class CommentStyler {

	/**
	 * Only the field matching the constructor used is set; every check below tests the three in
	 * story, daily, offline order.
	 */
	private StoryTextViewHolder4Live storyHolder;
	private TextMessageViewHolder dailyHolder;
	private TextMessageHolder offlineHolder;
	
	private TextView bodyText;
	private TextView commentText;
	
	private ViewGroup parentContainer;
	
	private EFragmentActivity activity;
	private Context context;
	
	public CommentStyler(TextMessageViewHolder vh) {
		dailyHolder = vh;
		parentContainer = vh.container;
		
		bodyText = vh.textView;
		commentText = vh.commentCountView;
		
		activity = vh.getActivity();
		context = vh.itemView.getContext();
	}
	
	public CommentStyler(TextMessageHolder vh) {
		offlineHolder = vh;
		parentContainer = vh.container;
		bodyText = vh.bodyText;
		commentText = vh.storyComment;
		
		activity = vh.getActivity();
		context = vh.itemView.getContext();
	}
	
	public CommentStyler(StoryTextViewHolder4Live vh) {
		storyHolder = vh;
		parentContainer = vh.parent_container;
		bodyText = vh.bodyTextView;
		commentText = vh.story_comment;
		
		activity = vh.getOwnerActivity();
		context = vh.itemView.getContext();
	}
	
	/**
	 * The story and daily holders expose their theme through differently named queries, so each is
	 * asked in its own way. A styler built from the offline holder falls through to false.
	 */
	private boolean isDarkMode() {
		if( storyHolder != null) {
			return storyHolder.isDarkMode();
		}
		
		if( dailyHolder != null) {
			return dailyHolder.isDarkTheme();
		}
		
		//离线消息没有暗色模式
		return false;
	}
	
	/**
	 * Both views' layout params must be RelativeLayout.LayoutParams, or the casts throw
	 * ClassCastException. The params are changed in place and only take effect when they are set
	 * back at the end.
	 */
	public final void applyLayout() {
        RelativeLayout.LayoutParams commentParams = (RelativeLayout.LayoutParams) commentText.getLayoutParams();
        
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) bodyText.getLayoutParams();
        
        // The comment label gets this pixel value as it is, while the body uses Math.abs of it, so
        // the body's margin is never negative.
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.comment_num_margin);
        
        // The false default is always overwritten, because every constructor sets one of the three
        // holders.
        boolean isLeftMsg = false;
        if( storyHolder != null ) {
			isLeftMsg = storyHolder.isLeftMessage();
		} else if (dailyHolder != null) {
        	isLeftMsg = dailyHolder.isLeftPosition();
        } else if( offlineHolder != null ) {
        	isLeftMsg = offlineHolder.isLeftAligned();
        }
        
        // On the left side, the label's right edge is aligned to the text body and its left-align
        // rule is cleared by passing 0, so only one of the two rules applies at a time. The margin
        // goes on the right; the else branch mirrors all of this.
        if( isLeftMsg ) {
            commentParams.setMargins(0, commentParams.topMargin, margin, commentParams.bottomMargin);
            commentParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
            commentParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.nim_message_item_text_body);
            //文字
            textParams.setMargins(0, textParams.topMargin, Math.abs(margin), textParams.bottomMargin);
            
            if( isDarkMode()) {
            	//暗色模式
            	commentText.setBackgroundResource(R.drawable.story_message_bubble_left);
            	commentText.setTextColor(activity.getResources().getColor(R.color.message_comment_sum_text_color));
            	
            	bodyText.setBackgroundResource(R.drawable.story_message_bg_left);
            	bodyText.setTextColor(activity.getResources().getColor(R.color.message_adapter_text_left_color));
            } else {
            	//亮色模式
            	commentText.setBackgroundResource(R.drawable.story_message_bubble_left_light);
            	commentText.setTextColor(activity.getResources().getColor(R.color.message_comment_sum_text_color_light));
            	
            	bodyText.setBackgroundResource(R.drawable.story_message_bg_left_light);
            	bodyText.setTextColor(activity.getResources().getColor(R.color.message_adapter_text_left_color_light));
            }
        } else {
        	// The same steps, mirrored: the label aligns to the body's left edge, the right rule
        	// is cleared, and the margin moves to the left.
        	commentParams.setMargins(margin, commentParams.topMargin, 0, commentParams.bottomMargin);
            commentParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.nim_message_item_text_body);
            commentParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);

            textParams.setMargins(Math.abs(margin), textParams.topMargin, 0, textParams.bottomMargin);
            
            if( isDarkMode()) {
            	//暗色模式
            	
            	commentText.setBackgroundResource(R.drawable.story_message_bubble_right);
            	commentText.setTextColor(activity.getResources().getColor(R.color.message_comment_sum_text_color));
            	
            	bodyText.setBackgroundResource(R.drawable.story_message_bg_right);
            	bodyText.setTextColor(activity.getResources().getColor(R.color.message_adapter_text_right_color));
            } else {
            	//亮色模式
            	commentText.setBackgroundResource(R.drawable.story_message_bubble_right_light);
            	commentText.setTextColor(activity.getResources().getColor(R.color.message_comment_sum_text_color_light));
            	
            	bodyText.setBackgroundResource(R.drawable.story_message_bg_right_light);
            	bodyText.setTextColor(activity.getResources().getColor(R.color.message_adapter_text_right_color_light));
            }
        }
        // Setting the params again is what makes the changed rules and margins apply in the next
        // layout pass.
        commentText.setLayoutParams(commentParams);
        bodyText.setLayoutParams(textParams);
	}
	
	public final void setText(String body) {
		bodyText.setText(body);
	}
	
	/**
	 * Adds half the measured width to the body's left edge on screen. For example, a left edge at
	 * 120 px with a width of 300 gives 270. Before the view is measured the width is 0, so the
	 * result is just the left edge.
	 */
	public final int getTextCenterX() {
		int[] loc = new int[2];
		bodyText.getLocationOnScreen(loc);
		
		int centerDx = bodyText.getMeasuredWidth() / 2;
		int startX = loc[0];
		
		return startX + centerDx;
	}
	
}
