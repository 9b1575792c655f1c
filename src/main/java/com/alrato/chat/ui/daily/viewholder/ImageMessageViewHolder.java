/*
 * Row for a picture message, built through the MessageItemViewHolder hooks. setupViews finds the
 * image container, the thumbnail (given the THUMBNAIL shape), the comment counter and the enlarge
 * icon. bindContent has the ImageBinder parse the message body, update the layout and bind the
 * image, then makes a tap on the container open comments. setBinder must be called before binding.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.bubble.ImageBinder;
import com.alrato.chat.ui.base.image.ECustomImageView4Live;
import com.alrato.chat.ui.base.image.ImageOptions;
import com.alrato.chat.ui.daily.ReviewCallback;
import com.alrato.chat.ui.daily.ReviewStoryAdapter;

public final class ImageMessageViewHolder extends MessageItemViewHolder {

	public ViewGroup container;
	public ECustomImageView4Live thumbnailView;    //图片的缩略图展示
	public View zoomInIcon;
	private ImageBinder binder;

	public ImageMessageViewHolder(ReviewStoryAdapter adapter, EFragmentActivity activity, View itemView,
			ReviewCallback itemClickListener, boolean isRefreshItem) {
		super(adapter, activity, itemView, itemClickListener, isRefreshItem);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_story_message_img;
	}

	public void setBinder(ImageBinder binder) {
		this.binder = binder;
	}

	@Override
	protected void setupViews() {
		container = (ViewGroup)findView(R.id.fl_img_container);
		thumbnailView = (ECustomImageView4Live) findView(R.id.message_item_thumb_thumbnail);
		thumbnailView.setShapeType(ImageOptions.THUMBNAIL);
		commentCountView = (TextView) findView(R.id.story_comment);
		zoomInIcon = findView(R.id.story_enlarge);
	}

	@Override
	protected void bindContent() {
		binder.parseMessageBody(hostMessage);
		binder.updateLayout();
		binder.bindImage();

		container.setOnClickListener(new ImageMessageClickListener(this));
	}

	/**
	 * The maximum bubble width is the binder's centre x value, as in the other message rows.
	 */
	@Override
	public int getBubbleMaxWidth() {
		return binder.getCenterX();
	}
}
