/*
 * Binds a text message in the live story list and routes all touches on its container through a
 * GestureDetector built in the constructor. A confirmed single tap on a sent message reports the
 * container's on-screen centre x to consumeEvent. A long press opens a copy and delete menu, and a
 * double tap calls onDoubleClick. bindContentView has the CommentStyler given through setDecorator
 * apply its layout and show the text from getDisplayText, which a subclass can override to change
 * what is shown.
 */
package com.alrato.chat.ui.story.viewholder;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.bubble.CommentStyler;
import com.alrato.chat.ui.live.role.RoleMessageBinder;
import com.alrato.chat.ui.story.StoryAdapter;
import com.alrato.chat.ui.story.view.OnMenuItemClickListener;
import com.alrato.chat.ui.story.view.PopMenu;
import com.alrato.chat.uikit.common.util.sys.ClipboardUtil;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

/**
 * 文本消息布局
 */
public class StoryTextViewHolder4Live extends StoryBaseViewHolder4Live {

    public ViewGroup parent_container;
    public TextView bodyTextView;
    private CommentStyler decorator;

    PopMenu popupMenu;


    public StoryTextViewHolder4Live(StoryAdapter adapter, View view) {
        super(adapter, view);
        try {
            // A confirmed single tap is reported only after the double-tap timeout passes, so a
            // double tap never also counts as a comment tap.
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                public boolean onDoubleTap(MotionEvent e) {
                    onDoubleClick();
                    return super.onDoubleTap(e);
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (popupMenu == null) {
                        popupMenu = new PopMenu(adapter.host.activity, new OnMenuItemClickListener() {

                            @Override
                            public void onItemClickListener(int index) {

                                switch (index) {

                                    case 0: //复制
                                        // The raw message content is copied, not the text
                                        // currently shown, and a toast confirms the copy.
                                        ClipboardUtil.clipboardCopyText(context, message.getContent());
                                        CommonUtils.showToast(context, R.string.copy2clip);
                                        break;
                                    case 1: // 删除
                                        // Delete is delegated to the adapter, which receives the
                                        // uuid of the message bound when the item is picked.
                                        adapter.confirmDelete(message.getUuid());
                                        break;
                                    default:
                                        break;
                                }

                            }
                        });
                    }
                    // Applied on each long press, so it follows the current isHost value.
                    popupMenu.setDeleteVisible(adapter.host.isHost);
                    popupMenu.showAt(bodyTextView, !isAtTopInScreen());
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (message.getStatus() == MsgStatusEnum.success) {
                        // The centre comes from the container's screen position plus half its
                        // measured width. For example, a left edge at 100 with a width of 300
                        // gives 100 + 150 = 250.
                        int[] location = new int[2];
                        parent_container.getLocationOnScreen(location);
                        int centerX = location[0] + parent_container.getMeasuredWidth() / 2;
                        consumeEvent(centerX);
                    }
                    return super.onSingleTapConfirmed(e);

                }
            });
        } catch (Exception e) {
            ELog.e(e);
        }
    }

    /**
     * Created once per holder and reused across binds, so the gesture callbacks read the holder's
     * fields at event time.
     */
    GestureDetector detector;


    /**
     * Shared by every bind, so registering it again on each bind adds no new objects.
     */
    View.OnTouchListener onTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            detector.onTouchEvent(event);
            // Returning true claims the whole touch stream from the down event on, so the detector
            // sees the full sequence it needs for long press and double tap, and the container's
            // own click handling does not run.
            return true;
        }
    };

    private void setClickListener() {
        parent_container.setOnTouchListener(onTouch);
    }

    @Override
    protected void bindContentView() {
        // Layout is applied before the text is set.
        decorator.applyLayout();
        decorator.setText(getDisplayText());
        setClickListener();
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_story_message_text;
    }

    /**
     * Returns the unchanged message content.
     */
    protected String getDisplayText() {
        return message.getContent();
    }

    @Override
    protected void inflateContentView() {
        parent_container = (ViewGroup) findViewById(R.id.parent_container);
        story_comment = (TextView) findViewById(R.id.story_comment);
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
    }

    public void setDecorator(CommentStyler decorator) {
        this.decorator = decorator;
    }

    @Override
    public void setNameTextView() {
        TextView nameTextView;
        // Only the name view on the message's side is shown; the other is hidden, and the role is
        // bound into the visible one.
        if (isLeftMessage()) {
            nameTextView = nameTextView_left;
            nameTextView_left.setVisibility(View.VISIBLE);
            nameTextView_right.setVisibility(View.GONE);
        } else {
            nameTextView = nameTextView_right;
            nameTextView_left.setVisibility(View.GONE);
            nameTextView_right.setVisibility(View.VISIBLE);
        }
        RoleMessageBinder.bindRole(message, nameTextView);
    }

}
