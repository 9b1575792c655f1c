/*
 * Builds and fills the profile header shown above a user's story list. The constructor inflates
 * view_people_card_head, caches its child views and decides isSelf. bindUserInfo then fills them
 * from a server response, bindLocalUser refreshes avatar, nick and sign from UserPreferences for
 * the own profile, and showEmptyState toggles the no-story block. Taps route through onClick.
 * Follow or unfollow requests go out through FollowAndFanListUnit with FollowCallback or
 * UnfollowCallback, which write back into this card's package-visible fields.
 */
package com.alrato.chat.ui.base.userinfo;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.model.result.UserInfoResponseBean;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.base.image.VipAvatarImageView;
import com.alrato.chat.ui.base.image.WatchSingleMessagePictureActivity;
import com.alrato.chat.ui.mine.FollowAndFanActivity;
import com.alrato.chat.ui.mine.PersonalCenterActivity;
import com.alrato.chat.ui.mine.account.FollowAndFanListUnit;
import com.alrato.chat.ui.offline.OfflineStoryUtils;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.LoginUtil;

public final class UserInfoCard implements View.OnClickListener {
    /**
     * Package-visible fields here are shared with FollowCallback, UnfollowCallback and
     * ActivityClickListener. These read the Activity and update userInfo, funCountView and
     * loadingBar after a request.
     */
    Activity activity;
    private FollowAndFanListUnit followApi;
    long userId;
    /**
     * Null until bindUserInfo receives a non-null response; the follow button is wired only after
     * this is set.
     */
    UserInfoResponseBean userInfo;
    /**
     * When true, follow changes are posted to EventBus; UserStoryPage passes isSelfProfile() here.
     */
    boolean notifyFollowChange;
    private View headView;
    private VipAvatarImageView avatarView;
    private TextView nickView;
    private TextView focusView;
    ProgressBar loadingBar;
    private ImageView sexView;
    private ImageView profileView;
    private TextView sloganView;
    private TextView followCountView;
    TextView funCountView;
    private TextView zanCountView;
    private TextView storyListView;
    private LinearLayout labelsLayout;
    private LinearLayout activitiesLayout;
    private ImageView labelArrow;
    private ImageView labelLine;
    private ImageView activityLine;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private TextView writeStoryView;
    /**
     * True only when logged in, the id is positive and it equals the stored account id, so userId
     * 0 is never self.
     */
    private boolean isSelf;
    /**
     * Indexed together with labelColors by tag position modulo six, so each tag's background and
     * text color stay paired.
     */
    private final int[] labelBackgrounds = new int[]{
            R.drawable.drawable_user_lable0, R.drawable.drawable_user_lable1,
            R.drawable.drawable_user_lable2, R.drawable.drawable_user_lable3,
            R.drawable.drawable_user_lable4, R.drawable.drawable_user_lable5
    };

    private final int[] labelColors = new int[]{
            R.color.color_0a4095, R.color.color_c81836, R.color.color_288b08,
            R.color.color_6e0594, R.color.color_808301, R.color.color_04977e
    };

    public UserInfoCard(Activity activity, long userId, boolean notifyFollowChange) {
        this.activity = activity;
        this.userId = userId;
        isSelf = LoginUtil.isLoggedIn(this.activity) && userId > 0 && userId == UserInfoStore.getInstance(this.activity).getUserIdAsLong();
        followApi = new FollowAndFanListUnit(this.activity);
        this.notifyFollowChange = notifyFollowChange;
        // Inflated without a parent, so the root's XML layout attributes are not applied here;
        // UserStoryPage hands the view out as the list header through getView.
        headView = LayoutInflater.from(this.activity).inflate(R.layout.view_people_card_head, null);
        avatarView = (VipAvatarImageView) headView.findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(this);
        nickView = (TextView) headView.findViewById(R.id.tv_nick);
        focusView = (TextView) headView.findViewById(R.id.tv_focus);
        loadingBar = (ProgressBar) headView.findViewById(R.id.pb_loading);
        // The own profile has no follow button. For others it is shown, but this code attaches its
        // click listener only in setFocusLabel.
        if (isSelf) {
            focusView.setVisibility(View.GONE);
        } else {
            focusView.setVisibility(View.VISIBLE);
        }
        sexView = (ImageView) headView.findViewById(R.id.iv_sex);
        profileView = (ImageView) headView.findViewById(R.id.iv_profile);
        sloganView = (TextView) headView.findViewById(R.id.tv_slogen);
        ((LinearLayout) headView.findViewById(R.id.ll_focus)).setOnClickListener(this);
        followCountView = (TextView) headView.findViewById(R.id.tv_focus_count);
        ((LinearLayout) headView.findViewById(R.id.ll_fun)).setOnClickListener(this);
        funCountView = (TextView) headView.findViewById(R.id.tv_fun_count);
        zanCountView = (TextView) headView.findViewById(R.id.tv_zan_count);
        storyListView = (TextView) headView.findViewById(R.id.tv_story_list);
        labelsLayout = (LinearLayout) headView.findViewById(R.id.ll_labels);
        activitiesLayout = (LinearLayout) headView.findViewById(R.id.ll_actives);
        labelArrow = (ImageView) headView.findViewById(R.id.iv_label_arrow);
        labelLine = (ImageView) headView.findViewById(R.id.iv_label_line);
        activityLine = (ImageView) headView.findViewById(R.id.iv_activity_line);
        emptyLayout = (LinearLayout) headView.findViewById(R.id.ll_empty);
        emptyText = (TextView) headView.findViewById(R.id.tv_empty);
        writeStoryView = (TextView) headView.findViewById(R.id.tv_write_first_story);
        // This button only matters while showEmptyState(0) makes it visible on the own profile.
        writeStoryView.setOnClickListener(this);
    }

    /**
     * Builds one single-line tag chip, 24dp high, with 14dp side padding and 12dp text. Position
     * picks color and background from the six-entry arrays modulo their length, e.g. position 7
     * uses index 1 of both.
     */
    private TextView createLabelView(String content, int position) {
        TextView label = new TextView(activity);
        label.setHeight(CommonUtils.dpToPx(activity, 24.0F));
        label.setGravity(Gravity.CENTER);
        label.setPadding(CommonUtils.dpToPx(activity, 14.0F), 0, CommonUtils.dpToPx(activity, 14.0F), 0);
        label.setText(content);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        label.setTextColor(activity.getResources().getColor(labelColors[position % labelColors.length]));
        label.setBackgroundResource(labelBackgrounds[position % labelBackgrounds.length]);
        label.setMaxLines(1);
        return label;
    }

    /**
     * Besides setting the text through StoryUtils.setFollowText, this is the only place focusView
     * gets a listener, so the follow button is wired only after bindUserInfo or a follow callback
     * has run.
     */
    void setFocusLabel(String status) {
        StoryUtils.setFollowText(focusView, status);
        focusView.setOnClickListener(this);
    }

    public final View getView() {
        return headView;
    }

    /**
     * Status 0 shows the no-story text, with a write-first-story button only on the own profile.
     * Status 1 shows the load-failed text. Any other value hides the block, such as the 2 sent by
     * StoryLoadListener on success.
     */
    public final void showEmptyState(int statusCode) {
        if (statusCode == 0) {// empty
            emptyLayout.setVisibility(View.VISIBLE);
            if (isSelf) {
                emptyText.setText(R.string.you_have_no_story);
                writeStoryView.setVisibility(View.VISIBLE);
            } else {
                emptyText.setText(R.string.he_has_no_story);
                writeStoryView.setVisibility(View.GONE);
            }
        } else if (statusCode == 1) {
            // load fail
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.load_failed);
            writeStoryView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public final void bindUserInfo(UserInfoResponseBean infoResponseBean) {
        // A null response is ignored and the card keeps whatever it showed before.
        if (infoResponseBean != null) {
            // Assigned before setFocusLabel below, which wires the follow button whose handler
            // reads userInfo.data.relation.
            this.userInfo = infoResponseBean;
            avatarView.loadUrlWithPlaceholder(userInfo.data.avatar, R.drawable.default_avatar);
            avatarView.setVip(userInfo.data.membership != null && userInfo.data.membership.isVip());
            nickView.setText(userInfo.data.nick_name);
            StoryUtils.setGenderIcon(sexView, userInfo.data.gender);
            if (!isSelf) {
                setFocusLabel(infoResponseBean.data.relation);
            }
            profileView.setVisibility(userInfo.data.recommend_user ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(infoResponseBean.data.sign)) {
                sloganView.setVisibility(View.GONE);
            } else {
                sloganView.setVisibility(View.VISIBLE);
                sloganView.setText(infoResponseBean.data.sign);
            }
            followCountView.setText("" + userInfo.data.follow_count);
            funCountView.setText("" + userInfo.data.fans_count);
            zanCountView.setText("" + userInfo.data.prise_count);
            // Cleared first so a repeated bind replaces the tag chips instead of adding to them.
            labelsLayout.removeAllViews();
            if (userInfo.data.tags == null || userInfo.data.tags.size() == 0) {
                // With no tags, the own profile gets a single prompt chip and arrow, and the row
                // becomes tappable to open PersonalCenterActivity; another user's empty row is
                // hidden.
                if (isSelf) {
                    labelsLayout.setVisibility(View.VISIBLE);
                    TextView label = createLabelView(activity.getString(R.string.input_info_get_labels), 0);
                    labelsLayout.addView(label);
                    labelLine.setVisibility(View.VISIBLE);
                    labelsLayout.setOnClickListener(this);
                    labelArrow.setVisibility(View.VISIBLE);
                } else {
                    labelsLayout.setVisibility(View.GONE);
                    labelLine.setVisibility(View.GONE);
                    labelArrow.setVisibility(View.GONE);
                }
            } else {
                labelsLayout.setVisibility(View.VISIBLE);
                // The click listener is removed, so a profile with tags never opens
                // PersonalCenterActivity from this row.
                labelsLayout.setOnClickListener(null);
                labelArrow.setVisibility(View.GONE);
                labelLine.setVisibility(View.VISIBLE);
                for (int i = 0; i < userInfo.data.tags.size(); i++) {
                    StoryTagBean labelBean = userInfo.data.tags.get(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The first chip has no left margin and later chips 10dp, so spacing appears
                    // only between chips.
                    if (i != 0) {
                        params.leftMargin = CommonUtils.dpToPx(activity, 10.0F);
                    }
                    labelsLayout.addView(createLabelView(labelBean.name, i), params);
                }
            }
            // Cleared for the same reason as the labels; only the first entry of activities is
            // ever shown.
            activitiesLayout.removeAllViews();
            if (userInfo.data.activities == null || userInfo.data.activities.size() == 0) {
                activitiesLayout.setVisibility(View.GONE);
                activityLine.setVisibility(View.GONE);
            } else {
                activitiesLayout.setVisibility(View.VISIBLE);
                activityLine.setVisibility(View.VISIBLE);
                // This local shadows the activity field, hence the UserInfoCard.this.activity
                // qualifier on the next line; after this block, activity again means the field.
                final UserInfoResponseBean.UserActivity activity = userInfo.data.activities.get(0);
                View view = LayoutInflater.from(UserInfoCard.this.activity).inflate(R.layout.view_people_card_activity, null);
                ENetImageView image = (ENetImageView) view.findViewById(R.id.iv_img);
                TextView tag = (TextView) view.findViewById(R.id.tv_join_desc);
                TextView title = (TextView) view.findViewById(R.id.tv_title);
                TextView content = (TextView) view.findViewById(R.id.tv_desc);
                image.loadUrl(activity.image);
                tag.setText(activity.join_desc);
                title.setText(activity.title);
                content.setText(activity.desc);
                // Only entries with a non-empty link become clickable, so ActivityClickListener
                // never gets an empty link.
                if (!TextUtils.isEmpty(activity.link)) {
                    view.setOnClickListener(new ActivityClickListener(this, activity));
                }
                activitiesLayout.addView(view);
            }
            if (isSelf) {
                storyListView.setText(activity.getString(R.string.my_story));
            } else {
                // Gender is compared case-insensitively, e.g. "f" picks the her-stories title.
                // Anything other than F or M, including null, falls to the neutral title.
                if ("F".equalsIgnoreCase(infoResponseBean.data.gender)) {
                    storyListView.setText(activity.getString(R.string.her_story));
                } else if ("M".equalsIgnoreCase(infoResponseBean.data.gender)) {
                    storyListView.setText(activity.getString(R.string.his_story));
                } else {
                    storyListView.setText(activity.getString(R.string.its_story));
                }
            }
        }
    }

    /**
     * Only acts on the own profile, refreshing avatar, nickname and sign from UserPreferences
     * without a network call; counts, tags and relation stay as last bound.
     */
    public final void bindLocalUser() {
        if (isSelf) {
            UserPreferences preferences = UserPreferences.getInstance();
            avatarView.loadUrlWithPlaceholder(preferences.getAvatarOrDefault(), R.drawable.default_avatar);
            nickView.setText(preferences.getNickName());
            if (TextUtils.isEmpty(preferences.getSign())) {
                sloganView.setVisibility(View.GONE);
            } else {
                sloganView.setVisibility(View.VISIBLE);
                sloganView.setText(preferences.getSign());
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // The view id decides the action. ll_labels only arrives here when bindUserInfo found no
        // tags on the own profile, since that is the only case in which this code sets its
        // listener.
        switch (v.getId()) {
            case R.id.ll_labels:
                PersonalCenterActivity.start(activity);
                break;
            case R.id.ll_focus:
                FollowAndFanActivity.launch(activity, 0, String.valueOf(userId));
                break;
            case R.id.ll_fun:
                FollowAndFanActivity.launchFans(activity, 0, String.valueOf(userId));
                break;
            case R.id.tv_write_first_story:
                OfflineStoryUtils.openOfflineGround(activity);
                break;
            case R.id.iv_avatar:
                // Guarded because the avatar listener is set in the constructor, before any
                // profile may have been bound.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.data.avatar)) {
                    WatchSingleMessagePictureActivity.start(activity, userInfo.data.avatar);
                }
                break;
            case R.id.tv_focus:
                // Logged out, this only shows a login tip; logged in, the current relation from
                // userInfo decides between follow and unfollow.
                if (LoginUtil.isLoggedIn(activity)) {
                    if (!HostInfoBean.hasFollowed(userInfo.data.relation)) {
                        // Shown before sending; FollowCallback or UnfollowCallback hides it on
                        // both success and error.
                        loadingBar.setVisibility(View.VISIBLE);
                        followApi.follow(String.valueOf(userId), new FollowCallback(this));
                    } else {
                        loadingBar.setVisibility(View.VISIBLE);
                        followApi.unfollow(String.valueOf(userId), new UnfollowCallback(this));
                    }
                } else {
                    LoginUtil.showLoginTip(activity, activity.getString(R.string.pleaseLogin));
                }
                break;
            default:
        }
    }
}
