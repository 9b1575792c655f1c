/*
 * Fills the end-of-story panel for one story: the author card with a follow button, a reward
 * strip, hot stories by the same author and recommended stories. The constructor binds the views
 * and starts a background load of the cached gift package. bindStory then fills the author views
 * and, only on its first call, sends the reward, hot-story and recommend requests. Their callbacks
 * in this package call back into showRewardRecords, showHotStories and showRecommendStories. Those
 * callbacks and the listener classes also read and write the package-private fields, so story,
 * activity, giftBean, rewardRecord and loadingDialog are shared state, and clicks assume bindStory
 * has already stored a story.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.app.Activity;
import android.support.v7.widget.dm;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.exposure.SkinManager;
import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.model.StoryFieldBean;
import com.alrato.chat.model.result.GiftPackageBean;
import com.alrato.chat.model.result.RewardRecordResponseBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.base.dialog.LoadingDialog;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.base.image.VipAvatarImageView;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;
import com.alrato.chat.ui.bb.request.RewardApi;
import com.alrato.chat.ui.feed.net.StorySerialNetUnit;
import com.alrato.chat.ui.mine.account.FollowAndFanListUnit;
import com.alrato.chat.ui.story.adapter.StoryApi;
import com.alrato.chat.ui.story.gift.RewardHintDialog;
import com.alrato.chat.ui.story.gift.RewardListActivity;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.LoginUtil;
import com.alrato.chat.util.TaskExecutor;

import java.util.ArrayList;

public final class DailyStoryViewHolder implements View.OnClickListener {

    /**
     * Created on the first follow tap and reused for later ones.
     */
    private FollowAndFanListUnit followManager;
    private RewardApi rewardPresenter;
    private View rewardLayout;
    View rootView;
    GiftPackageBean.GiftBean giftBean;
    private ImageView bestGender;
    private VipAvatarImageView bestAvatar;
    private TextView bestName;
    private TextView bestDesc;
    private TextView rewardCount;
    private TextView noRewardView;
    /**
     * Parallel to rewardAvatarIds: slot i holds the view found with id i, and showRewardRecords
     * fills at most these three slots.
     */
    private VipAvatarImageView[] rewardAvatars = new VipAvatarImageView[3];
    private int[] rewardAvatarIds = {R.id.iv_reward_0, R.id.iv_reward_1, R.id.iv_reward_2};
    TextView followButton;
    ProgressBar followLoading;
    LinearLayout hotStoryContainer;
    View hotStoryDivider;
    View recommendDivider;
    TextView hotStoryTip;

    private dm parentRecycler;
    /**
     * preview only matters if it is set before the first bindStory, because the layout choice is
     * made once. dataBound limits the view filling and network requests in bindStory to one run
     * per holder.
     */
    private boolean preview = false, dataBound = false;
    /**
     * The first non-null story passed to bindStory; later calls only copy the author's relation
     * into it.
     */
    StoryFieldBean story;
    RewardHintDialog giftDialog;
    LoadingDialog loadingDialog;
    EFragmentActivity activity;
    /**
     * Written by RewardRecordCallback; it stays null until the first reward-record response
     * arrives.
     */
    RewardRecordResponseBean rewardRecord;

    public final void setPreview() {
        preview = true;
    }

    /**
     * The gift package loads in the background, so giftBean stays null until that task finishes,
     * and a reward tap before then shows the network-error toast.
     */
    public DailyStoryViewHolder(EFragmentActivity activity, View root) {
        this.activity = activity;
        this.rootView = root;
        bindViews(root);
        rewardPresenter = new RewardApi(activity);
        rewardPresenter.setPendingRequests(activity.getVolleyRequests());
        TaskExecutor.executeTask(new GiftPackageLoadTask(this));
    }

    /**
     * Builds one grid cell. The title is capped at itemWidth minus 9 dp and the cover is sized
     * itemWidth by itemWidth*4/3, so 324 px wide gives 432 px tall. The read count shows "0"
     * unless it is positive, and only status "UNDERWAY" shows the live badge.
     */
    final View createFeedItemView(final FeedItemBean feed, final int itemWidth) {
        final View convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_feed_subject_item, null);
        final TextView nameTv = (TextView) convertView.findViewById(R.id.story_name);
        final TextView storySum = (TextView) convertView.findViewById(R.id.story_sum);
        final RelativeLayout imageLayout = (RelativeLayout) convertView.findViewById(R.id.story_image_layout);
        final ENetImageView mImgIV = (ENetImageView) convertView.findViewById(R.id.story_image);
        final ImageView mLiveHint = (ImageView) convertView.findViewById(R.id.story_live);

        nameTv.setMaxWidth(itemWidth - ScreenUtil.dip2px(9.0F));

        final ViewGroup.LayoutParams layoutParams = imageLayout.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth * 4 / 3;
        imageLayout.setLayoutParams(layoutParams);


        nameTv.setText(feed.title);
        mImgIV.loadUrlInActivityWithPlaceholder(activity, feed.getImageUrl(), R.drawable.default_image_rect);

        if (storySum != null && feed.ground_stat != null && feed.ground_stat.read_msg_sum > 0)
            storySum.setText(String.valueOf(feed.ground_stat.read_msg_sum));
        else
            storySum.setText("0");
        if ("UNDERWAY".equals(feed.status)) {
            mLiveHint.setVisibility(View.VISIBLE);
        } else {
            mLiveHint.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new FeedItemClickListener(this, feed));
        SkinManager.getInstance();
        SkinManager.injectSkin(convertView);
        return convertView;
    }

    public final void setParentRecycler(final dm parent) {
        this.parentRecycler = parent;
    }

    private void bindViews(View root) {
        bestGender = (ImageView) root.findViewById(R.id.best_gender);
        bestAvatar = (VipAvatarImageView) root.findViewById(R.id.best_avatar);
        bestAvatar.setOnClickListener(this);
        bestName = (TextView) root.findViewById(R.id.best_name);
        bestDesc = (TextView) root.findViewById(R.id.best_desc);
        rewardCount = (TextView) root.findViewById(R.id.reward_count);
        noRewardView = (TextView) root.findViewById(R.id.tv_no_reward);
        for (int i = 0; i < rewardAvatarIds.length; ++i) {
            VipAvatarImageView avatar = (VipAvatarImageView) root.findViewById(rewardAvatarIds[i]);
            rewardAvatars[i] = avatar;
        }
        root.findViewById(R.id.btn_reward).setOnClickListener(this);

        rewardLayout = root.findViewById(R.id.layout_reward);
        rewardLayout.setOnClickListener(this);
        followButton = (TextView) root.findViewById(R.id.follow);
        followLoading = (ProgressBar) root.findViewById(R.id.pb_follow_loading);
        followLoading.setVisibility(View.GONE);
        hotStoryContainer = (LinearLayout) root.findViewById(R.id.ll_hot_story_container);
        hotStoryDivider = root.findViewById(R.id.view_hot_story_divider);
        recommendDivider = root.findViewById(R.id.view_recommend_divider_block);
        hotStoryTip = (TextView) root.findViewById(R.id.tv_hot_story_tip);
    }

    /**
     * The skin is injected before the null check, so even a null story restyles the root view.
     */
    public final void bindStory(final StoryFieldBean story) {
        SkinManager.getInstance();
        SkinManager.injectSkin(rootView);
        if (story == null)
            return;
        // When a story is already held, the new one only refreshes the held author's follow
        // relation; everything else stays from the first call.
        if (this.story != null) {
            if (this.story.story.create_user_info != null && story.story.create_user_info != null)
                this.story.story.create_user_info.relation = story.story.create_user_info.relation;
        } else {
            this.story = story;
        }

        // The follow button is hidden when there is no author or when the author is the logged-in
        // user.
        if (this.story.story.create_user_info != null && UserInfoStore.getInstance(activity).getUserIdAsLong() != this.story.story.create_user_info.uid) {
            StoryUtils.setFollowButton(activity, followButton, this.story.story.create_user_info.relation);
            followButton.setOnClickListener(this);
        } else {
            followButton.setVisibility(View.GONE);
        }
        // Redraws the reward strip from whatever record is stored; on the first bind rewardRecord
        // is still null, so the strip is hidden.
        showRewardRecords();

        // This block reads the parameter story for the author views but this.story for the preview
        // check and the requests; on the first call they are the same object.
        if (!dataBound) {
            if (story.story.create_user_info != null) {
                bestName.setText(story.story.create_user_info.nick_name);
                // Falls back to a fixed prompt when the author's signature is empty.
                bestDesc.setText(TextUtils.isEmpty(story.story.create_user_info.sign) ? "关注我，第一时间看更新" : story.story.create_user_info.sign);
                bestAvatar.loadUrlWithPlaceholder(story.story.create_user_info.avatar, R.drawable.default_avatar);
                if (story.story.create_user_info.isVipCreated()) {
                    bestAvatar.setVip(true);
                    bestAvatar.setBorder(activity.getResources().getColor(R.color.vip_gold_color), 4);
                }
                StoryUtils.setGenderIcon(bestGender, story.story.create_user_info.gender);
            } else {
                bestName.setText("未知");
                bestAvatar.setImageResource(R.drawable.default_avatar);
                bestGender.setVisibility(View.GONE);
            }

            //story 连载内容的预览
            if (preview && this.story.story.create_user_info != null && this.story.story.create_user_info.uid == UserInfoStore.getInstance(activity).getUserIdAsLong()) {
                rootView.findViewById(R.id.layout_end).setVisibility(View.GONE);
                rootView.findViewById(R.id.layout_best).setVisibility(View.GONE);
                rootView.findViewById(R.id.layout_recommend).setVisibility(View.GONE);
                rootView.findViewById(R.id.layout_serial_hint).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.layout_end).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.layout_best).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.layout_recommend).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.layout_serial_hint).setVisibility(View.GONE);
            }

            // Requests go out only when the preview layout was not chosen. Rewards and hot stories
            // also need an author id, while recommendations need only the story id.
            if (!preview || this.story.story.create_user_info == null || this.story.story.create_user_info.uid != UserInfoStore.getInstance(activity).getUserIdAsLong()) {
                if (this.story.story.create_user_info != null) {
                    loadRewardRecords();
                    final StoryApi storyApi = new StoryApi(activity);
                    storyApi.setPendingRequests(activity.getVolleyRequests());
                    storyApi.getHotStories(this.story.story.create_user_info.uid, this.story.story.id, new HotStoryCallback(this));
                }
                final StorySerialNetUnit netUnit = new StorySerialNetUnit(activity);
                netUnit.loadGrounds(this.story.story.id, new RecommendStoryLoader(this, netUnit));
            }

            dataBound = true;
        }
    }

    /**
     * Without a story_ground there is nothing to query, so the strip is redrawn from the stored
     * record. Otherwise page 0 is requested for the ground and author, and the callback redraws on
     * success, finish and cancel. Callers only reach the request when the author is non-null.
     */
    final void loadRewardRecords() {
        if (story.story_ground == null) {
            showRewardRecords();
        } else {
            rewardPresenter.setCallback(new RewardRecordCallback(this));
            rewardPresenter.getRewardRecords(story.story_ground.id, story.story.create_user_info.uid, 0);
        }
    }

    /**
     * Fewer than 3 items hides the whole recommend section. 3 to 5 items fill only the first row
     * of three, and 6 or more fill both rows; items past the sixth are ignored, so 7 items show 6.
     */
    final void showRecommendStories(final ArrayList<FeedItemBean> feedItems) {
        final ViewGroup layoutRecommend = (ViewGroup) rootView.findViewById(R.id.layout_recommend);
        if (feedItems != null && feedItems.size() >= 3) {
            hotStoryDivider.setVisibility(View.VISIBLE);
            final LinearLayout mllContainerRow1 = (LinearLayout) rootView.findViewById(R.id.ll_recommend_story_container_0);
            // Both rows are cleared first, so a repeated call replaces the cells instead of
            // appending to them.
            mllContainerRow1.removeAllViews();
            final LinearLayout mllContainerRow2 = (LinearLayout) rootView.findViewById(R.id.ll_recommend_story_container_1);
            mllContainerRow2.removeAllViews();
            final int margin = ScreenUtil.dip2px(9.0F);
            // Three cells share the width left after two outer 9 dp margins and two 9 dp gaps. On
            // a 1080 px screen where 9 dp is 27 px, that is (1080 - 54 - 54) / 3 = 324 px.
            int itemWidth = (ScreenUtil.screenWidth - margin * 2 - CommonUtils.dpToPx(activity, 9.0F) * 2) / 3;
            int displayNum;
            if (feedItems.size() < 6) {
                mllContainerRow2.setVisibility(View.GONE);
                displayNum = 3;
            } else {
                mllContainerRow2.setVisibility(View.VISIBLE);
                displayNum = 6;
            }
            for (int i = 0; i < displayNum; ++i) {
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = margin;
                params.leftMargin = 0;
                final View itemView = createFeedItemView(feedItems.get(i), itemWidth);
                if (i < 3) {
                    mllContainerRow1.addView(itemView, params);
                } else {
                    mllContainerRow2.addView(itemView, params);
                }
                SkinManager.getInstance();
                SkinManager.injectSkin(itemView);
            }
        } else {
            layoutRecommend.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the hot-story callback, possibly after the activity has started finishing, hence
     * the early return. Null or empty input hides the container, the tip and the recommend
     * divider.
     */
    final void showHotStories(final ArrayList<FeedItemBean> feedItems) {
        if (activity.isFinishing())
            return;
        if (feedItems != null && feedItems.size() > 0) {
            hotStoryContainer.setVisibility(View.VISIBLE);
            hotStoryTip.setVisibility(View.VISIBLE);
            hotStoryDivider.setVisibility(View.VISIBLE);
            recommendDivider.setVisibility(View.VISIBLE);
            hotStoryContainer.removeAllViews();
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hotStoryContainer.getLayoutParams();
            final int margin = ScreenUtil.dip2px(9.0F);
            final int marginDivider = ScreenUtil.dip2px(15.0F);
            final int itemWidth = (ScreenUtil.screenWidth - CommonUtils.dpToPx(activity, 9.0F) * 2 - CommonUtils.dpToPx(activity, 9.0F) * 2) / 3;
            // One item takes the full width, so the container drops its side margins; two or more
            // items get 9 dp side margins.
            if (feedItems.size() == 1) {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                layoutParams.topMargin = marginDivider;
                // a single hot story is shown as one wide row with the image on the left
                final FeedItemBean feed = feedItems.get(0);
                final View convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_feed_left_img_2, hotStoryContainer, false);
                final ENetImageView mImgIV = (ENetImageView) convertView.findViewById(R.id.topic_image);
                final TextView titleTv = (TextView) convertView.findViewById(R.id.tv_topic_title);
                final TextView descTv = (TextView) convertView.findViewById(R.id.host_desc);
                final TextView readView = (TextView) convertView.findViewById(R.id.tv_player_sum);
                final TextView likeView = (TextView) convertView.findViewById(R.id.tv_like_sum);
                final TextView catView = (TextView) convertView.findViewById(R.id.category);

                final ViewGroup.LayoutParams imageParams = mImgIV.getLayoutParams();
                imageParams.width = itemWidth;
                imageParams.height = itemWidth * 4 / 3;
                mImgIV.setLayoutParams(imageParams);

                titleTv.setText(feed.title);
                mImgIV.loadUrlInActivityWithPlaceholder(activity, feed.getImageUrl(), R.drawable.default_image_rect);
                descTv.setText(feed.desc);
                if (feed.story_category != null) {
                    catView.setVisibility(View.VISIBLE);
                    catView.setText(feed.story_category.name);
                } else {
                    catView.setVisibility(View.GONE);
                }
                if (readView != null && feed.ground_stat != null && feed.ground_stat.read_msg_sum > 0)
                    readView.setText(String.valueOf(feed.ground_stat.read_msg_sum));
                else
                    readView.setText("0");

                likeView.setVisibility(View.GONE);
                convertView.setOnClickListener(new LeftImageFeedClickListener(this, feed));
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.trans));
                SkinManager.getInstance();
                SkinManager.injectSkin(convertView);
                hotStoryContainer.addView(convertView);
            } else {
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
                layoutParams.topMargin = marginDivider;
                // At most three items are shown and null entries are skipped, so a list with two
                // non-null items out of three yields two cells.
                for (int i = 0, hotSize = Math.min(3, feedItems.size()); i < hotSize; ++i) {
                    if (feedItems.get(i) != null) {
                        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = margin;
                        params.leftMargin = 0;
                        final View itemView = createFeedItemView(feedItems.get(i), itemWidth);
                        hotStoryContainer.addView(itemView, params);
                        SkinManager.getInstance();
                        SkinManager.injectSkin(itemView);
                    }
                }
            }
            hotStoryContainer.setLayoutParams(layoutParams);
        } else {
            hotStoryContainer.setVisibility(View.GONE);
            hotStoryTip.setVisibility(View.GONE);
            recommendDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Also returns early once the activity is finishing. A stored record with a non-empty list
     * shows the strip and hides the no-reward text; otherwise it is the reverse.
     */
    final void showRewardRecords() {
        if (activity.isFinishing())
            return;
        if (rewardRecord != null && rewardRecord.data.reward_record_list.size() != 0) {
            rewardLayout.setVisibility(View.VISIBLE);
            noRewardView.setVisibility(View.GONE);
            // A total above 3 uses the reward_record string, otherwise reward_record2; both format
            // the total through StoryUtils.formatNumber.
            if (rewardRecord.data.total > 3L) {
                rewardCount.setText(activity.getString(R.string.reward_record, StoryUtils.formatNumber(rewardRecord.data.total)));
            } else {
                rewardCount.setText(activity.getString(R.string.reward_record2, StoryUtils.formatNumber(rewardRecord.data.total)));
            }

            // Slots beyond the list size are hidden, so a list of 2 shows slots 0 and 1 and hides
            // slot 2.
            for (int i = 0; i < 3; ++i) {
                if (i < rewardRecord.data.reward_record_list.size()) {
                    rewardAvatars[i].setVisibility(View.VISIBLE);
                    final HostInfoBean hostInfo = rewardRecord.data.reward_record_list.get(i);
                    rewardAvatars[i].loadUrlWithPlaceholder(hostInfo.avatar, R.drawable.default_avatar);
                    // VIP avatars get VIP styling; the others get a border colour chosen by the
                    // reward-highlight setting.
                    if (hostInfo.isVipCreated()) {
                        rewardAvatars[i].setVip(true);
                    } else {
                        rewardAvatars[i].setVip(false);
                        if (SettingsManager.getInstance(activity).isRewardHighlight()) {
                            rewardAvatars[i].setBorderColor(activity.getResources().getColor(R.color.story_reward_bg));
                        } else {
                            rewardAvatars[i].setBorderColor(activity.getResources().getColor(R.color.white));
                        }
                    }
                } else {
                    rewardAvatars[i].setVisibility(View.GONE);
                }

            }
        } else {
            rewardLayout.setVisibility(View.GONE);
            noRewardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a story_ground only the success toast is shown. The dialog is created once and
     * reused, and it leaves out the follow prompt when hasReward is true or the author is already
     * followed.
     */
    final void showGiftDialog(final boolean hasReward) {
        if (story.story_ground == null) {
            CommonUtils.showToast(activity, R.string.reward_success_hint);
            return;
        }
        if (giftDialog == null) {
            giftDialog = new RewardHintDialog(activity);
        }
        if (hasReward || HostInfoBean.hasFollowed(story.story.create_user_info.relation)) {
            giftDialog.showWithoutFollow(story.story.create_user_info);
        } else {
            giftDialog.showWithFollow(story.story.create_user_info);
        }
    }

    /**
     * Every branch reads story, so clicks rely on bindStory having run with a non-null story.
     * Every branch also needs the author, so a story without one ignores the taps.
     */
    @Override
    public final void onClick(final View view) {
        if (story.story.create_user_info == null) {
            return;
        }
        switch (view.getId()) {
            // Opens the full reward list only when the story has a ground.
            case R.id.layout_reward:
                if (story.story_ground != null) {
                    RewardListActivity.start(activity, story.story_ground.id, story.story.create_user_info.uid);
                }
                break;
            case R.id.btn_reward:
                // Login is checked before the gift package, so a logged-out user gets the login
                // prompt instead of an error.
                if (!LoginUtil.isLoggedIn(activity)) {
                    LoginUtil.promptLogin(activity, activity.getString(R.string.pleaseLogin));
                    return;
                }
                if (giftBean == null || story.story_ground == null) {
                    CommonUtils.showToast(activity, R.string.net_error);
                    ELog.e("没有获取到礼物包");
                    return;
                }
                // The loading dialog is shown before sending, and RewardSendCallback dismisses it
                // on both error and success.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(activity);
                }
                loadingDialog.show();

                // The owner id is captured for the callback, which compares it with the current
                // user.
                final long storyOwnerId = story.story.create_user_info.uid;
                rewardPresenter.sendGift(story.story_ground.id, storyOwnerId, giftBean.id, new RewardSendCallback(this, storyOwnerId));
                break;
            case R.id.best_avatar:
                PeopleCardActivity.start(activity, story.story.create_user_info.uid);
                break;
            case R.id.follow:
                if (LoginUtil.isLoggedIn(activity)) {
                    if (followManager == null)
                        followManager = new FollowAndFanListUnit(activity);
                    // The spinner is shown before the request, and the current relation decides
                    // between follow and unfollow.
                    followLoading.setVisibility(View.VISIBLE);
                    if (HostInfoBean.hasFollowed(story.story.create_user_info.relation))
                        followManager.unfollow(String.valueOf(story.story.create_user_info.uid), new CancelFocusCallback(this));
                    else
                        followManager.follow(String.valueOf(story.story.create_user_info.uid), new FocusCallback(this));
                } else {
                    LoginUtil.promptLogin(activity, activity.getString(R.string.pleaseLogin));
                }
                break;
        }
    }

    /**
     * Static so that RewardSendCallback can call it with only an activity. The positive button
     * opens the wallet through WalletOpenListener, and the negative one only closes the dialog.
     */
    public static void showInsufficientBalanceDialog(final Activity activity) {
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitleText("余额不足");
        dialog.setMessage("充值后就可以给哔主打赏了哦~");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("去充值", new WalletOpenListener(activity));
        dialog.show();
    }
}
