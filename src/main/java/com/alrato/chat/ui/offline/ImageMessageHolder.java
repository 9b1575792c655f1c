/*
 * Binds one image message row inside the bubble that BaseMessageHolder lays out. The constructor
 * inflates adapter_story_message_img, and onInitViews finds the container, thumbnail, comment and
 * enlarge views. bind then shows the nickname on the role's side and has the image binder load
 * this message's picture. setImageLoader must be called before bind, because onSetupListeners uses
 * the loader directly.
 */
package com.alrato.chat.ui.offline;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.bubble.ImageBinder;
import com.alrato.chat.ui.base.image.ECustomImageView4Live;
import com.alrato.chat.ui.base.image.ImageOptions;

public final class ImageMessageHolder extends BaseMessageHolder
{

    public ImageMessageHolder(EFragmentActivity efragmentactivity, RecyclerView recyclerview, View view)
    {
        super(efragmentactivity, recyclerview, view);
    }

    @Override
    protected final void onInitViews()
    {
        container = (ViewGroup)findView(R.id.fl_img_container);
        thumbnail = (ECustomImageView4Live)findView(R.id.message_item_thumb_thumbnail);
        // The thumbnail shape is set once at creation and stays the same when the row is reused.
        thumbnail.setShapeType(ImageOptions.THUMBNAIL);
        storyComment = (TextView)findView(R.id.story_comment);
        enlargeButton = findView(R.id.story_enlarge);
    }

    public final void setImageLoader(ImageBinder imagebinder)
    {
        imageLoader = imagebinder;
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.adapter_story_message_img;
    }

    @Override
    public final void onBindExtra()
    {
        TextView textview;
        if (isLeftAligned())
        {
            textview = nicknameLeft;
            nicknameLeft.setVisibility(View.VISIBLE);
            nicknameRight.setVisibility(View.GONE);
        } else
        {
            textview = nicknameRight;
            nicknameLeft.setVisibility(View.GONE);
            nicknameRight.setVisibility(View.VISIBLE);
        }
        StoryUtils.setRoleName(roleInfo, textview);
    }

    @Override
    protected final void onSetupListeners()
    {
        // The attachment is set first so that updateLayout and bindImage act on this message's
        // image.
        imageLoader.setAttachment(message.msgImage);
        imageLoader.updateLayout();
        imageLoader.bindImage();
        // The long click listens on the whole container, and each bind replaces the previous
        // listener with one tied to this holder.
        container.setOnLongClickListener(new ImageLongClickListener(this));
    }

    public ViewGroup container;
    public ECustomImageView4Live thumbnail;
    public View enlargeButton;
    /**
     * Built by ImageLongClickListener on the first long click and reused on later ones.
     */
    MessageActionMenu menu;
    private ImageBinder imageLoader;
}
