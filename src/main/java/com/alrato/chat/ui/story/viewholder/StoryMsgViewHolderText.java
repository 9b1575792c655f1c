/*
 * Shows one text message in the story list and turns touches on its container into taps, double
 * taps and long presses. The constructor builds one GestureDetector per holder, and
 * layoutDirection routes every touch on parent_container into it. The detector's callbacks do
 * three things: a confirmed single tap passes the container's center to consumeEvent, a long press
 * opens the copy/delete menu, and a double tap calls onDoubleClick. inflateContentView must run
 * before bindContentView, which finds the text view, mirrors layout and colors for the message's
 * side, then sets the text.
 */
package com.alrato.chat.ui.story.viewholder;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.ui.bb.display.MessageNameDisplayHelper;
import com.alrato.chat.ui.story.StoryMessageAdapter;
import com.alrato.chat.ui.story.view.MessagePopupMenu;
import com.alrato.chat.ui.story.view.OnPopupItemClickListener;
import com.alrato.chat.uikit.common.util.sys.ClipboardUtil;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.CommonUtils;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

public class StoryMsgViewHolderText extends StoryMsgViewHolderBase {

	TextView bodyTextView;
	/**
	 * Built on the first long press and reused afterwards.
	 */
	MessagePopupMenu popupMenu ;
    GestureDetector detector;
    ViewGroup parent_container;

	public StoryMsgViewHolderText(StoryMessageAdapter adapter,View view) {
        super(adapter,view);

        // Any exception while building the detector is logged and not rethrown, so construction
        // still completes.
        try {
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    // onSingleTapConfirmed fires only when the tap is not part of a double tap, so
                    // a double tap on a sent message runs onDoubleClick alone.
                    if (message.getStatus() == MsgStatusEnum.success) {
                        // 计算点击区域的中心位置
                        int[] location = new int[2];
                        parent_container.getLocationOnScreen(location);
                        int halfWidth = parent_container.getMeasuredWidth() / 2;
                        // Example: a container at screen x=40 with a width of 600 gives
                        // consumeEvent(40 + 300) = 340.
                        int x = location[0] + halfWidth;
                        consumeEvent(x);
                    }
                    return super.onSingleTapConfirmed(event);
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The menu's item listener reads message at click time, so one instance serves
                    // every message this holder binds.
                    if (popupMenu == null) {
                        popupMenu = new MessagePopupMenu(adapter.settings.context, new OnPopupItemClickListener() {
                            @Override
                            public void onItemClickListener(int position) {
                                if (position == 0) {// 复制
                                    ClipboardUtil.clipboardCopyText(context, message.getContent());
                                    CommonUtils.showToast(context, R.string.copy2clip);
                                } else if (position == 1) {// 删除
                                    adapter.removeMessage(message.getUuid());
                                }
                            }
                        });
                    }
                    // Unlike a tap, a long press opens the menu whatever the message status;
                    // allowPopupMenu only toggles the delete entry.
                    popupMenu.setDeleteEnabled(adapter.settings.allowPopupMenu);
                    popupMenu.show(bodyTextView, !isAtTopInScreen());
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Runs whatever the message status.
                    onDoubleClick();
                    return super.onDoubleTap(e);
                }

            });
        }catch(Exception ex){
            ELog.e(ex);
        }
	}

	private void layoutDirection() {

        // Returning true claims the whole gesture, so the detector also gets the move and up
        // events that follow the down. It needs these to tell taps, double taps and long presses
        // apart. The container's own touch handling never sees these events.
        parent_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });

        RelativeLayout.LayoutParams params_story_comment = (RelativeLayout.LayoutParams) story_comment.getLayoutParams();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bodyTextView.getLayoutParams();
        int commentSize = context.getResources().getDimensionPixelSize(R.dimen.comment_num_margin);
        if (isLeftMessage()) {//消息来自对方
            // Incoming: the count is aligned to the text's right edge with comment_num_margin on
            // its right, and the same amount is reserved right of the text.
            params_story_comment.setMargins(0, params_story_comment.topMargin, commentSize, params_story_comment.bottomMargin);
            params_story_comment.addRule(RelativeLayout.ALIGN_LEFT, 0);
            params_story_comment.addRule(RelativeLayout.ALIGN_RIGHT, R.id.nim_message_item_text_body);

            params.setMargins(0, params.topMargin, Math.abs(commentSize), params.bottomMargin);
            if(isDarkMode()) {
                story_comment.setBackgroundResource(R.drawable.story_message_bubble_left);
                story_comment.setTextColor(context.getResources().getColor(R.color.message_comment_sum_text_color));

                bodyTextView.setBackgroundResource(R.drawable.story_message_bg_left);
                bodyTextView.setTextColor(context.getResources().getColor(R.color.message_adapter_text_left_color));
            }else {
                story_comment.setBackgroundResource(R.drawable.story_message_bubble_left_light);
                story_comment.setTextColor(context.getResources().getColor(R.color.message_comment_sum_text_color_light));

                bodyTextView.setBackgroundResource(R.drawable.story_message_bg_left_light);
                bodyTextView.setTextColor(context.getResources().getColor(R.color.message_adapter_text_left_color_light));
            }
        } else {//消息来自自己

            // Outgoing mirrors the incoming case: the count is aligned to the text's left edge,
            // and space is reserved on the left.
            params_story_comment.setMargins(commentSize, params_story_comment.topMargin, 0, params_story_comment.bottomMargin);
            params_story_comment.addRule(RelativeLayout.ALIGN_LEFT, R.id.nim_message_item_text_body);
            params_story_comment.addRule(RelativeLayout.ALIGN_RIGHT, 0);

            params.setMargins(Math.abs(commentSize), params.topMargin, 0, params.bottomMargin);

            if(isDarkMode()) {
                story_comment.setBackgroundResource(R.drawable.story_message_bubble_right);
                story_comment.setTextColor(context.getResources().getColor(R.color.message_comment_sum_text_color));
                bodyTextView.setBackgroundResource(R.drawable.story_message_bg_right);
                bodyTextView.setTextColor(context.getResources().getColor(R.color.message_adapter_text_right_color));
            }else{
                story_comment.setBackgroundResource(R.drawable.story_message_bubble_right_light);
                story_comment.setTextColor(context.getResources().getColor(R.color.message_comment_sum_text_color_light));
                bodyTextView.setBackgroundResource(R.drawable.story_message_bg_right_light);
                bodyTextView.setTextColor(context.getResources().getColor(R.color.message_adapter_text_right_color_light));
            }
        }
        // Both params objects are written back so the edits take effect.
        story_comment.setLayoutParams(params_story_comment);
        bodyTextView.setLayoutParams(params);
    }

	@Override
	protected void bindContentView() {
        // The text view is looked up on every bind, not in inflateContentView. It must be set
        // before layoutDirection, which edits its layout params.
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        layoutDirection();
		bodyTextView.setText(getDisplayText());
	}

    @Override
    protected int getContentResId() {
        return R.layout.adapter_story_message_text;
    }

	/**
	 * Subclasses can override this to show something other than the raw content.
	 */
	protected String getDisplayText() {
		return message.getContent();
	}

	@Override
	protected void inflateContentView() {
        parent_container = (ViewGroup) findViewById(R.id.parent_container);
        story_comment = (TextView) findViewById(R.id.story_comment);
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
