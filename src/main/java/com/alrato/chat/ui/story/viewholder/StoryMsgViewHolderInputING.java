/*
 * Shows a typing indicator bubble for a story role, with the avatar and name on the side that role
 * is assigned. initData stores a ChatRoomHostInputCmdBean and then, in order, sets the name,
 * places and themes the tip bubble, loads the avatar and starts the tip animation. Every step
 * reads roleInfo from the stored bean, and the side is decided only by its main_flag and
 * dialog_position. Images and backgrounds follow the dark or light setting from SettingsManager.
 */
package com.alrato.chat.ui.story.viewholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.model.ChatRoomHostInputCmdBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.ui.base.image.ImageOptions;
import com.alrato.chat.ui.story.StoryAdapter;
import com.alrato.chat.uikit.common.ui.recyclerview.holder.BaseViewHolder;

public class StoryMsgViewHolderInputING extends BaseViewHolder {
    protected FrameLayout contentContainer; // 内容展示区域
    protected TextView nameTextView_left; // 左聊天框上的名字
    protected TextView nameTextView_right; // 右聊天框上的名字

    protected ECustomImageView iv_avatar_left; // 左侧显示的头像
    protected ECustomImageView iv_avatar_right; // 右侧显示的头像
    /**
     * Image that shows the typing animation; layoutDirection sets its bubble background and image
     * for the side.
     */
    private ImageView iv_input_tip;

    protected Context context;
    protected View view;

    public StoryMsgViewHolderInputING(StoryAdapter adapter, View view) {
        super(view);
        this.view = view;
        context = adapter.host.activity;
        initView();
    }

    private void initView() {
        iv_input_tip = view.findViewById(R.id.iv_input_tip);
        nameTextView_left = view.findViewById(R.id.message_item_nickname);// 左侧的名字
        nameTextView_right = view.findViewById(R.id.message_item_nickname_right);// 右侧的名字
        contentContainer = view.findViewById(R.id.message_item_content);// 文字，图片的容器
        iv_avatar_left = view.findViewById(R.id.message_item_avatar);// 头像
        iv_avatar_left.setShapeType(ImageOptions.CIRCLE);
        iv_avatar_right = view.findViewById(R.id.message_item_avatar_right);
        iv_avatar_right.setShapeType(ImageOptions.CIRCLE);
    }

    /**
     * Latest bound command; every method reads roleInfo from it, so initData must store it before
     * calling them.
     */
    private ChatRoomHostInputCmdBean inputCmdBean;

    public void initData(ChatRoomHostInputCmdBean inputCmdBean) {
        this.inputCmdBean = inputCmdBean;
        setNameTextView();
        layoutDirection();
        setExtraInfo();
        // The animation starts last because layoutDirection has just replaced the image with
        // setImageResource; starting earlier would start the drawable that was replaced.
        if (iv_input_tip.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) iv_input_tip.getDrawable()).start();
        }

    }

    public boolean isDarkMode() {
        return SettingsManager.getInstance(context).isDarkMode();
    }

    /**
     * A role without main_flag is always on the left; with main_flag set it goes right only when
     * dialog_position equals "RIGHT" ignoring case.
     */
    public boolean isLeftMessage() {
        if (!inputCmdBean.roleInfo.main_flag) {
            return true;
        }
        if ("RIGHT".equalsIgnoreCase(inputCmdBean.roleInfo.dialog_position)) {
            return false;
        } else {
            return true;
        }
    }

    // 设置单聊聊天框的位置
    private void layoutDirection() {

        FrameLayout.LayoutParams ivTipLayoutParams = (FrameLayout.LayoutParams) iv_input_tip.getLayoutParams();

        // The absolute value is taken, so a negative comment_num_margin dimension still gives a
        // positive gap.
        int marginShort = Math.abs(context.getResources().getDimensionPixelSize(R.dimen.comment_num_margin));

        // The gap goes on the side away from the avatar: the right margin for left rows and the
        // left margin for right rows. Top and bottom margins are kept.
        if (isLeftMessage()) { // 显示在左侧
            // 右边留出间隙
            ivTipLayoutParams.setMargins(0, ivTipLayoutParams.topMargin, marginShort,
                    ivTipLayoutParams.bottomMargin);

            // Dark mode uses the dark bubble and tip image; light mode uses the _light variants of
            // both.
            if (isDarkMode()) {
                iv_input_tip.setBackgroundResource(R.drawable.story_message_bg_left);
                iv_input_tip.setImageResource(R.drawable.input_tip);
            } else {
                iv_input_tip.setBackgroundResource(R.drawable.story_message_bg_left_light);
                iv_input_tip.setImageResource(R.drawable.input_tip_light);
            }
        } else { // 显示在右侧

            // 左边留出空间
            ivTipLayoutParams.setMargins(marginShort, ivTipLayoutParams.topMargin, 0,
                    ivTipLayoutParams.bottomMargin);

            if (isDarkMode()) {
                iv_input_tip.setBackgroundResource(R.drawable.story_message_bg_right);
                iv_input_tip.setImageResource(R.drawable.input_tip);
            } else {
                iv_input_tip.setBackgroundResource(R.drawable.story_message_bg_right_light);
                iv_input_tip.setImageResource(R.drawable.input_tip_light);
            }
        }

        iv_input_tip
                .setLayoutParams(ivTipLayoutParams);

    }

    /**
     * Shows only the avatar for the chosen side and passes roleInfo, serialized back to JSON, to
     * StoryUtils for the name view on that side.
     */
    public void setExtraInfo() {
        // avatar
        ECustomImageView iv_avatar;
        if (isLeftMessage()) { // 显示在左边
            // 显示左边头像
            iv_avatar = iv_avatar_left;
            iv_avatar_left.setVisibility(View.VISIBLE);
            iv_avatar_right.setVisibility(View.GONE);
            // This runs after setNameTextView has already set roleInfo.name on the same view.
            StoryUtils.setRoleNameFromJson(JSON.toJSON(inputCmdBean.roleInfo).toString(), nameTextView_left);
        } else { // 显示在右边
            // 显示右边头像
            iv_avatar = iv_avatar_right;
            iv_avatar_left.setVisibility(View.GONE);
            iv_avatar_right.setVisibility(View.VISIBLE);
            StoryUtils.setRoleNameFromJson(JSON.toJSON(inputCmdBean.roleInfo).toString(), nameTextView_right);
        }

        // Theme mode 0 selects the light placeholder and any other mode the dark one; it is shown
        // when roleInfo or its avatar URL is missing.
        int defultAvatarRes = SettingsManager.getInstance(context).getThemeMode() == 0 ? R.drawable.story_message_avatar_light
                : R.drawable.story_message_avatar;
        if (inputCmdBean.roleInfo != null) {
            if (!TextUtils.isEmpty(inputCmdBean.roleInfo.avatar)) {
                iv_avatar.loadUrlWithPlaceholder(inputCmdBean.roleInfo.avatar, defultAvatarRes);
            } else {
                iv_avatar.setImageResource(defultAvatarRes);
            }
        } else {
            iv_avatar.setImageResource(defultAvatarRes);
        }
    }

    /**
     * Shows the name view on the role's side, hides the other one, and writes roleInfo.name into
     * the visible one.
     */
    public void setNameTextView() {
        // 显示名字
        if (isLeftMessage()) {
            TextView readView = nameTextView_left;
            this.nameTextView_left.setVisibility(View.VISIBLE);
            nameTextView_right.setVisibility(View.GONE);
            readView.setText(inputCmdBean.roleInfo.name);
        } else {
            TextView readView = nameTextView_right;
            this.nameTextView_left.setVisibility(View.GONE);
            nameTextView_right.setVisibility(View.VISIBLE);
            readView.setText(inputCmdBean.roleInfo.name);
        }
    }

}
