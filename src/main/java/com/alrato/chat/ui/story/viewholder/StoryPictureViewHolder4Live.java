/*
 * Binds an image message in the live story list; an ImageBinder given through setDecorator does
 * the sizing and image loading. inflateContentView finds the container, the thumbnail, which is
 * set to a circle shape once, and the comment view. bindContentView then passes the message's
 * image attachment to the binder, refreshes layout and image, and registers the click listeners
 * again. A tap on a sent image reports the binder's centre x to consumeEvent, and a long press by
 * the host opens a delete menu.
 */
package com.alrato.chat.ui.story.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.bubble.ImageBinder;
import com.alrato.chat.ui.base.image.ECustomImageView4Live;
import com.alrato.chat.ui.base.image.ImageOptions;
import com.alrato.chat.ui.live.role.RoleMessageBinder;
import com.alrato.chat.ui.story.StoryAdapter;
import com.alrato.chat.ui.story.view.OnMenuItemClickListener;
import com.alrato.chat.ui.story.view.PopMenu;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

public class StoryPictureViewHolder4Live extends StoryBaseViewHolder4Live {

    public ViewGroup img_container;
    public ECustomImageView4Live message_item_thumb_thumbnail;
    public View story_enlarge;
    /**
     * Must be set before bindContentView runs, since that method dereferences it.
     */
    ImageBinder decorator;

    public StoryPictureViewHolder4Live(StoryAdapter adapter, View view) {
        super(adapter, view);
    }

    /**
     * Built lazily on the first qualifying long press and kept; its delete callback reads the
     * message field at pick time.
     */
    PopMenu popupMenu;


    private void setClickListener() {
        img_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on unsent images are ignored without logging.
                if (message.getStatus() == MsgStatusEnum.success) {
                    consumeEvent(decorator.getCenterX());
                }
            }
        });
        img_container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The menu only appears for a sent message when the host flag is set; in every
                // other case the long press goes unhandled.
                if (message.getStatus() == MsgStatusEnum.success &&
                        adapter.host.isHost) {
                    if (popupMenu == null) {
                        popupMenu = new PopMenu(adapter.host.activity, new OnMenuItemClickListener() {

                            @Override
                            public void onItemClickListener(int index) {

                                switch (index) {

                                    // Copy has no action for images.
                                    case 0: //复制
                                        break;
                                    case 1: // 删除
                                        adapter.confirmDelete(message.getUuid());
                                        break;
                                    default:
                                        break;
                                }

                            }
                        });
                    }
                    // Copy is hidden on every long press, not only when the menu is first created.
                    popupMenu.hideCopyButton();
                    // The thumbnail is the anchor, and the negated isAtTopInScreen() flag flips
                    // placement for items at the top of the screen.
                    popupMenu.showAt(message_item_thumb_thumbnail, !isAtTopInScreen());
                    return true;
                } else {
                    // Returning false leaves the long press unconsumed for other handlers.
                    return false;
                }
            }
        });
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_story_message_img;
    }

    public void setDecorator(ImageBinder decorator) {
        this.decorator = decorator;
    }

    @Override
    protected void inflateContentView() {
        img_container = (ViewGroup) findViewById(R.id.fl_img_container);
        message_item_thumb_thumbnail = (ECustomImageView4Live) findViewById(R.id.message_item_thumb_thumbnail);
        message_item_thumb_thumbnail.setShapeType(ImageOptions.SHAPE_CIRCLE);
        story_comment = (TextView) findViewById(R.id.story_comment);
        story_enlarge = findViewById(R.id.story_enlarge);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes this holder is only bound to messages with an image attachment.
        decorator.setAttachment((ImageAttachment) message.getAttachment());
        decorator.updateLayout();
        decorator.bindImage();
        setClickListener();
    }

    @Override
    public void setNameTextView() {
        TextView nameTextView;
        // Only the name view on the message's side is shown, and the role is bound into that one.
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
