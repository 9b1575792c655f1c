/*
 * Base row for the comment list. It inflates the shared comment frame with avatar, nickname,
 * gender, host tag, like count and send-state views, and lets each subclass put its own content
 * view into the container. bind fills the shared views from a CommentItemBean, wires fresh click
 * listeners that carry the bean, and ends by calling bindContent. The bean's id encodes send
 * state: below zero means failed, zero means sending, above zero means sent.
 */
package com.alrato.chat.ui.story.comment;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.util.CommonUtils;

abstract public class CommentViewHolder extends RecyclerView.ViewHolder {

    private ECustomImageView avatarView;
    private TextView nickView;
    private TextView timeView;
    private ImageView genderView;
    private ImageView hostTagView;
    View progressView;
    View alertView;
    public View dividerView;
    public TextView supportView;
    private FrameLayout commentContainer;
    private FrameLayout uploadingView;

    final CommentAdapter adapter;

    /**
     * fillContainer runs from this constructor before subclass field initialisers, so subclasses
     * must not rely on their own instance state there. getTopMargin, which can also be overridden,
     * is called even earlier to set the uploading overlay's top margin.
     */
    public CommentViewHolder(CommentAdapter adapter) {
        super(LayoutInflater.from(adapter.activity).inflate(
                R.layout.view_comment_base_item, null));
        this.adapter = adapter;

        avatarView = (ECustomImageView) itemView.findViewById(R.id.iv_avatar);
        nickView = (TextView) itemView.findViewById(R.id.tv_nick);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        genderView = (ImageView) itemView.findViewById(R.id.iv_gender);
        hostTagView = (ImageView) itemView.findViewById(R.id.iv_host_tag);
        progressView = itemView.findViewById(R.id.message_item_progress);
        alertView = itemView.findViewById(R.id.message_item_alert);
        dividerView = itemView.findViewById(R.id.comment_divider);
        supportView = (TextView) itemView.findViewById(R.id.tv_support);

        commentContainer = (FrameLayout) itemView
                .findViewById(R.id.fl_comment_container);
        uploadingView = (FrameLayout) itemView.findViewById(R.id.fl_uploading);

        RelativeLayout.LayoutParams uploadingLayoutParams = (RelativeLayout.LayoutParams) uploadingView.getLayoutParams();
        uploadingLayoutParams.topMargin = getTopMargin();
        uploadingView.setLayoutParams(uploadingLayoutParams);


        fillContainer(commentContainer);
    }

    /**
     * Picks the liked icon or the unliked icon for the current theme; theme mode 0 uses the light
     * unliked variant. Bounds are set explicitly because setCompoundDrawables draws nothing
     * without them.
     */
    void updateSupportIcon(boolean support) {
        Drawable drawable;
        if (SettingsManager.getInstance(adapter.context)
                .getThemeMode() == 0) {
            drawable = adapter.context.getResources().getDrawable(
                    support ? R.drawable.support_on
                            : R.drawable.support_off_light);
        } else {
            drawable = adapter.context.getResources().getDrawable(
                    support ? R.drawable.support_on
                            : R.drawable.support_off);
        }

        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());

        supportView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Defaults to 5 dp converted to pixels; can be overridden to move the uploading overlay.
     */
    public int getTopMargin(){
        return CommonUtils.dpToPx(adapter.context, 5.0F);
    }

    public abstract void fillContainer(FrameLayout container);

    public abstract void bindContent(CommentItemBean bean);

    /**
     * Recycled holders get every shared view reset here, so each branch sets both states rather
     * than relying on layout defaults.
     */
    public final void bind(CommentItemBean bean, int position) {

        // Members get a gold border of width 2. Others get a transparent border of width 0, so a
        // recycled view loses any earlier border.
        if (bean.membership_valid) {
            avatarView.setBorder(
                    adapter.context.getResources().getColor(R.color.vip_gold_color), 2);
        } else {
            avatarView.setBorder(
                    adapter.context.getResources().getColor(R.color.trans), 0);
        }

        // uri: 头像url
        if (!TextUtils.isEmpty(bean.avatar)) {
            avatarView.loadUrlWithPlaceholder(bean.avatar,R.drawable.default_avatar);
        } else{
            avatarView.setImageResource(R.drawable.default_avatar);
        }

        // The host tag shows when the comment's uid equals the adapter's storyId.
        if(adapter.storyId == bean.uid){
            hostTagView.setVisibility(View.VISIBLE);
        } else{
            hostTagView.setVisibility(View.GONE);
        }
        StoryUtils.setGenderIcon(genderView, bean.gender);
        nickView.setText(bean.nick_name);

        if (SettingsManager.getInstance(adapter.context).getThemeMode() == 0) {
            nickView.setTextColor(adapter.context.getResources().getColor(R.color.gray3));
            timeView.setTextColor(adapter.context.getResources().getColor(R.color.gray3));
            supportView.setTextColor(adapter.context.getResources().getColor(R.color.gray3));
        } else {
            nickView.setTextColor(adapter.context.getResources().getColor(R.color.color_5a779c));
            timeView.setTextColor(adapter.context.getResources().getColor(R.color.color_455c79));
            supportView.setTextColor(adapter.context.getResources().getColor(R.color.color_5a779c));
        }

        // Rows at positions 0 and 1 are tagged -1; other rows are tagged with the comment id.
        if (position == 0 || position == 1) {
            itemView.setTag(-1);
        } else {
            itemView.setTag(bean.id);
        }

        // New listeners are created on each bind so they capture this bean and position, not those
        // of a previously bound item.
        itemView.setOnClickListener(new CommentClickListener(this, bean));
        itemView.setOnLongClickListener(new CommentLongClickListener(this, bean, position));

        if (bean.comment_prise > 0) {
            supportView.setText(String.valueOf(bean.comment_prise));
        } else {
            supportView.setText("");
        }

        updateSupportIcon(bean.user_prise);

        supportView.setOnClickListener(new SupportClickListener(this, bean));
        avatarView.setOnClickListener(new AvatarClickListener(this, bean));
        alertView.setOnClickListener(new ResendClickListener(this, bean));

        // The time text is filled but the view is then hidden.
        timeView.setText(CommonUtils.formatChatTime(adapter.activity, bean.time_tag));
        timeView.setVisibility(View.GONE);

        // A negative id shows the tappable resend alert, zero shows the progress view, and a
        // positive id shows the like count. Likes stay hidden until the comment has a server id,
        // because liking sends bean.id.
        if (bean.id < 0) {
            progressView.setVisibility(View.GONE);
            alertView.setVisibility(View.VISIBLE);
            alertView.setClickable(true);
            supportView.setVisibility(View.GONE);
        } else if (bean.id == 0) {
            progressView.setVisibility(View.VISIBLE);
            alertView.setVisibility(View.GONE);
            supportView.setVisibility(View.GONE);
        } else {
            progressView.setVisibility(View.GONE);
            alertView.setVisibility(View.GONE);
            supportView.setVisibility(View.VISIBLE);
        }

        // Shown on each bind, so a divider hidden by hideDivider for an earlier item comes back;
        // call hideDivider after bind.
        dividerView.setVisibility(View.VISIBLE);

        bindContent(bean);
    }

    public final void hideDivider() {
        dividerView.setVisibility(View.GONE);
    }

    public final boolean isPraiseEnabled() {
        return SettingsManager.getInstance(adapter.context).isNightMode();
    }

}
