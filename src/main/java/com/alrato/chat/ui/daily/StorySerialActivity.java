/*
 * Shows one serialized story as a header above a list of its entries. The header holds the cover,
 * the author and the story details. The title bar turns opaque once the header scrolls away.
 * Launch extras supply the story id, an optional ground id, and an initial title and image that
 * fill the header before any load. StorySerialController is created on the first loadData with the
 * shared data bean and this view. Callbacks such as onStoryListChanged and onStoryDeleted read
 * data.data to refresh the header and the list. EventBus events start reloads and per-entry loads,
 * and deleting the last entry posts a TimeHolder.
 */
package com.alrato.chat.ui.daily;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.holder.FeedItemIndex;
import com.alrato.chat.holder.TimeHolder;
import com.alrato.chat.holder.TimeRange;
import com.alrato.chat.model.GroundStatBean;
import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.model.result.StorySerialDeleteRespBean;
import com.alrato.chat.model.result.StorySerialResponseBean;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.EListActivity;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.base.image.VipAvatarImageView;
import com.alrato.chat.ui.base.image.WatchSingleMessagePictureActivity;
import com.alrato.chat.ui.base.picker.ImagePicker;
import com.alrato.chat.ui.base.picker.PickerOptions;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;
import com.alrato.chat.ui.live.create.OfflineStoryCreator;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.util.CommonUtils;

import de.greenrobot.event.EventBus;

/**
 * 剧作详情页
 */

public class StorySerialActivity extends EListActivity implements StoryOperationView {

    private StorySerialController presenter;
    /**
     * Shared with the controller, and its ground_list is handed to adapter2. Replacing that list
     * object would leave adapter2 holding the old one.
     */
    private StorySerialResponseBean data = new StorySerialResponseBean();

    private View headerView;
    private View addButton;

    /**
     * Current title bar style; it starts false, so setTitleStyle(false) changes nothing until the
     * dark style has been applied once.
     */
    private boolean titleDark;
    /**
     * Pixel threshold used by onListHook; on Lollipop and later it also includes the status bar
     * height.
     */
    private int titleBarHeight;

    /*Handling logic*/
    private long storyId = 0;
    /**
     * Stays 0 when the page is opened through start, which puts no ground_id extra; it is passed
     * on to SerialStoryAdapter.
     */
    private long groundId = 0;

    /*Immediate use*/
    private String initialTitle = "";
    /**
     * Both fields become null when their extra is absent; every use goes through TextUtils checks,
     * which treat null as empty.
     */
    private String initialImage = "";

    /*TitleBar*/
    private View titleBar;
    private View titleLine;
    private TextView titleText;
    private ImageButton backButton;

    /*The Cover*/
    private ENetImageView coverImage;
    private ENetImageView coverBgImage;

    /*The Author*/
    private VipAvatarImageView avatarImage;
    private ImageView genderImage;
    private TextView authorName;
    private TextView authorSign;
    private TextView followButton;

    /*The Story*/
    private TextView storyTitle;
    private TextView storyDesc;
    private TextView playerSumText;
    private TextView categoryText;

    /*Adapter*/
    private SerialStoryAdapter adapter2;

    /*Dialogs*/
    private OfflineStoryCreator createDialog;

    private final int initialPage = 1;

    @Override
    public void finish() {
        exitApp();
    }

    @Override
    public final void setupRoot() {

    }

    @Override
    public final String getPageTitle() {
        return "连载详情";
    }

    @Override
    public final void initViews() {
        super.initViews();

        /*Views*/
        titleBar = findViewById(R.id.serial_title_bar);
        titleLine = findViewById(R.id.serial_title_line);
        titleText = (TextView) findViewById(R.id.e_title);
        backButton = (ImageButton) findViewById(R.id.e_back);

        headerView = LayoutInflater.from(activity).inflate(R.layout.adapter_story_serical_header, recyclerView, false);

        coverBgImage = (ENetImageView) headerView.findViewById(R.id.story_cover_bg);
        coverImage = (ENetImageView) headerView.findViewById(R.id.story_cover);
        coverImage.setOnClickListener(this);

        // Forced, so the cover shows the launch image at once; a later server image equal to it is
        // then skipped by onBackgroundUpdated.
        onBackgroundUpdated(true, initialImage);

        avatarImage = (VipAvatarImageView) headerView.findViewById(R.id.author_avatar);
        genderImage = (ImageView) headerView.findViewById(R.id.author_gender);
        authorName = (TextView) headerView.findViewById(R.id.author_name);
        authorSign = (TextView) headerView.findViewById(R.id.author_sign);
        followButton = (TextView) headerView.findViewById(R.id.author_follow);

        storyTitle = (TextView) headerView.findViewById(R.id.story_title);
        storyDesc = (TextView) headerView.findViewById(R.id.story_desc);
        if (!TextUtils.isEmpty(initialTitle)) {
            storyTitle.setText(initialTitle);
        }
        playerSumText = (TextView) headerView.findViewById(R.id.tv_player_sum);
        categoryText = (TextView) headerView.findViewById(R.id.category);

        /*OnClick*/
        avatarImage.setOnClickListener(this);
        addButton = findViewById(R.id.serial_add);
        addButton.setOnClickListener(this);
        followButton.setOnClickListener(this);

        /*Setup*/
        loadingView.setBackgroundColor(getResources().getColor(R.color.trans));

        titleBarHeight = getResources().getDimensionPixelOffset(R.dimen.app_title_bar_height);
        int head = ScreenUtil.dip2px(247);
        int top = getResources().getDimensionPixelOffset(R.dimen.refresh_placeholder_height);
        int bottom = getResources().getDimensionPixelOffset(R.dimen.swipe_end_offset);

        // From Lollipop the status bar height is added to the refresh offsets, the title bar
        // threshold, the header block height and the title bar's top padding. For example, a 24 px
        // status bar makes the header 247 dp in pixels plus 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int offset = ScreenUtil.getStatusBarHeight(activity);
            top += offset;
            bottom += offset;
            titleBarHeight += offset;
            View c = headerView.findViewById(R.id.layout_story);
            ViewGroup.LayoutParams lp = c.getLayoutParams();
            lp.height = head + offset;
            c.setLayoutParams(lp);
            titleBar.setPadding(0, offset, 0, 0);
        }

        swipeLayout.setOffsets(top, bottom);
        swipeLayout.a(true);
    }

    @Override
    public final void onListHook() {
        // The title turns dark once the header's top is more than titleBarHeight pixels from the
        // window top, or the index read from the layout manager is not 0. Math.abs is used because
        // a header scrolled above the window has a negative y. For example, with titleBarHeight 72
        // and the header at y = -100, 100 > 72 gives the dark style.
        int[] location = new int[2];
        headerView.getLocationInWindow(location);
        int top = Math.abs(location[1]);

        int first = 0;
        RecyclerView.LayoutManager manager = layoutManager;
        if (manager instanceof LinearLayoutManager) {
            first = ((LinearLayoutManager) manager).l();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            first = ((StaggeredGridLayoutManager) manager).i()[0];
        }

        if (top > titleBarHeight || first != 0) {
            setTitleStyle(true);
        } else {
            setTitleStyle(false);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_story_serial;
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        // Built once so the same adapter keeps the shared ground_list; owner mode is set on every
        // call because isAuthor depends on the loaded creator uid.
        if (adapter2 == null) {
            adapter2 = new SerialStoryAdapter(activity, data.data.ground_list, groundId);
        }
        adapter2.setOwnerMode(isAuthor());
        return adapter2;
    }

    @Override
    public final void prepareAdapter() {
        adapter.a(headerView);
    }

    @Override
    public final void loadData() {
        // The controller is created on the first call only; every call reloads from offset 0,
        // while loadMore continues from the current list size.
        if (presenter == null) {
            presenter = new StorySerialController(activity, data, this);
        }
        presenter.loadStoryPage(storyId, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Must match the request code passed to ImagePicker.pickImage in onClick. The result is
            // used only on RESULT_OK.
            case 5555:
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("file_path");
                    // presenter is set here, since onClick opens the picker only when presenter is
                    // non-null.
                    presenter.setCover(path);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.e_back:
                finish();
                break;
            case R.id.story_cover:
                // Editors get a cropped 600x800 picker with request code 5555. Everyone else sees
                // the full picture, with vertical_image preferred, but only when image is
                // non-empty.
                if (presenter != null && presenter.canEditCover()) {
                    PickerOptions options = new PickerOptions();
                    options.titleRes = R.string.topic_set_cover;
                    options.crop = true;
                    options.circleCrop = false;
                    options.outputWidth = 600;
                    options.outputHeight = 800;
                    ImagePicker.pickImage(activity, 5555, options);
                } else {
                    if (!TextUtils.isEmpty(data.data.image)) {
                        WatchSingleMessagePictureActivity.start(activity, !TextUtils.isEmpty(data.data.vertical_image) ? data.data.vertical_image : data.data.image);
                    }
                }
                break;
            case R.id.author_avatar:
                // A creator uid of 0 opens no card.
                if (data.data.create_user_info.uid != 0) {
                    PeopleCardActivity.start(activity, data.data.create_user_info.uid);
                }
                break;
            case R.id.serial_add:
                // The creator dialog is built once and reused on later taps.
                if (createDialog == null) {
                    createDialog = new OfflineStoryCreator(activity);
                }
                createDialog.onCreateClick(data.data);
                break;
            case R.id.author_follow:
                presenter.toggleFollow(data.data.create_user_info.uid, data.data.create_user_follow_status);
            default:
                break;
        }
    }

    @Override
    public final void onFollowResult(boolean success, String status) {
        if (success) {
            CommonUtils.showToast(activity, R.string.focus_success);
            // Stores the returned status, so the next toggleFollow call receives the new state and
            // the button text matches it.
            data.data.create_user_follow_status = status;
            StoryUtils.setFollowText(followButton, status);
        } else {
            CommonUtils.showToast(activity, R.string.focus_fail);
        }
    }

    @Override
    public final void onUnfollowResult(boolean success, String status) {
        if (success) {
            CommonUtils.showToast(activity, R.string.cancel_focus_success);
            data.data.create_user_follow_status = status;
            StoryUtils.setFollowText(followButton, status);
        } else {
            CommonUtils.showToast(activity, R.string.cancel_focus_fail);
        }
    }

    @Override
    public final void onBackgroundUpdated(boolean force, String file) {
        if (!TextUtils.isEmpty(file)) {
            // force skips the comparison with initialImage. onStoryListChanged passes false, so a
            // server image equal to the launch image, already shown by initViews, is not loaded
            // again, while a different one replaces it.
            if (force || !TextUtils.equals(file, initialImage)) {
                coverBgImage.loadUrlInActivity(activity, file);
                coverBgImage.loadImageWithTransform(activity, file);
                coverImage.loadUrlInActivity(activity, file);
            }
        }
    }

    @Override
    public final void onStoryListChanged() {
        // The author sees the add button and no follow button; everyone else sees the follow
        // button with the stored follow status.
        if (isAuthor()) {
            addButton.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.GONE);
            followButton.setVisibility(View.VISIBLE);
            StoryUtils.setFollowText(followButton, data.data.create_user_follow_status);
        }
        storyTitle.setText(data.data.title);
        if (!TextUtils.isEmpty(data.data.desc)) {
            storyDesc.setVisibility(View.VISIBLE);
            storyDesc.setText(data.data.desc);
        } else {
            storyDesc.setVisibility(View.GONE);
        }
        onBackgroundUpdated(false, data.data.getImageUrl());
        avatarImage.loadUrlInActivityWithPlaceholder(activity, data.data.create_user_info.avatar, R.drawable.default_avatar);
        avatarImage.setVip(data.data.create_user_info.isVipCreated());
        authorName.setText(data.data.create_user_info.nick_name);
        authorSign.setText(data.data.create_user_info.sign);
        headerView.findViewById(R.id.author_line).setVisibility(View.VISIBLE);

        StoryUtils.setGenderIcon(genderImage, data.data.create_user_info.gender);
        showReadCount(data.data.story_stat);
        String category = StoryTagBean.getStoryCategory(data.data.tags);
        if (!TextUtils.isEmpty(category)) {
            categoryText.setVisibility(View.VISIBLE);
            categoryText.setText(category);
        } else {
            categoryText.setVisibility(View.GONE);
        }
        adapter2.setOwnerMode(isAuthor());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so they are already set if the base onCreate
        // runs initViews, which uses initialTitle and initialImage. Missing long extras default to
        // 0.
        storyId = getIntent().getLongExtra("story_id", 0);
        groundId = getIntent().getLongExtra("ground_id", 0);
        initialTitle = getIntent().getStringExtra("story_title");
        initialImage = getIntent().getStringExtra("story_image");
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // presenter stays null if loadData never ran, so refresh is called only when it exists.
        if (presenter != null) {
            presenter.refresh();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private boolean isAuthor() {
        // Compares the logged-in user id with the creator uid in the loaded data; the result
        // drives owner mode and which header button shows.
        return UserInfoStore.getInstance(appContext).getUserIdAsLong() == data.data.create_user_info.uid;
    }

    private void showReadCount(GroundStatBean bean) {
        // The count view is shown only for a positive sum; for zero or less its visibility is left
        // as it was.
        if (bean.read_msg_sum > 0) {
            playerSumText.setVisibility(View.VISIBLE);
            playerSumText.setText(String.valueOf(bean.read_msg_sum));
        }
    }

    private void setTitleStyle(boolean dark) {
        // Views change only when the style flips, so repeated calls with the same style do
        // nothing.
        if (dark != titleDark) {
            if (dark) {
                titleLine.setVisibility(View.VISIBLE);
                titleBar.setBackgroundColor(getResources().getColor(R.color.white));
                titleText.setTextColor(getResources().getColor(R.color.theme_title));
                backButton.setImageResource(R.drawable.icon_back_light);
            } else {
                titleLine.setVisibility(View.GONE);
                titleBar.setBackgroundColor(getResources().getColor(R.color.trans));
                titleText.setTextColor(getResources().getColor(R.color.white));
                backButton.setImageResource(R.drawable.icon_back);
            }
            titleDark = dark;
        }
    }

    @Override
    public final boolean hasMore() {
        return data.hasNext;
    }

    @Override
    public final void loadMore() {
        // The offset is the number of entries already held; for example, with 20 loaded the next
        // page starts at 20.
        presenter.loadStoryPage(storyId, data.data.ground_list.size());
    }

    @Override
    public final void onStoryDeleted(StorySerialDeleteRespBean bean) {
        // bean.data.position is one more than the list index. The entry at position - 1 is
        // removed, while the adapter is notified at position itself; for example, position 3
        // removes ground_list index 2 and notifies row 3.
        int pos = bean.data.position - 1;
        data.data.ground_list.remove(pos);
        adapter.notifyItemRemoved(bean.data.position);
        // Deleting the last entry posts a TimeHolder with the ground id and closes the page;
        // otherwise the read count is refreshed from the response's stats.
        if (data.data.ground_list.size() == 0) {
            EventBus.getDefault().post(new TimeHolder(bean.data.ground_id));
            finish();
        } else {
            showReadCount(bean.data.story_stat);
        }
    }

    public void onEvent(TimeRange range) {
        loadData();
    }

    public void onEvent(FeedItemIndex holder) {
        // Forwards the event item's story id and ground id, plus the event index, to the
        // controller.
        presenter.loadGroundPage(holder.item.story_id, holder.item.ground_id, holder.index);
    }

    /**
     * Unlike start, this also passes a ground_id and plays the bottom-up transition.
     */
    public static void startFromGround(Activity activity, long id, long groundId, String title, String entry) {
        Intent intent = new Intent(activity, StorySerialActivity.class);
        intent.putExtra("story_id", id);
        intent.putExtra("ground_id", groundId);
        intent.putExtra("story_title", title);
        intent.putExtra("story_image", entry);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.bottom_up_in, R.anim.bottom_down_out);
    }

    /**
     * Puts no ground_id, so onCreate leaves groundId at 0.
     */
    public static void start(Activity activity, long id, String title, String entry) {
        Intent intent = new Intent(activity, StorySerialActivity.class);
        intent.putExtra("story_id", id);
        intent.putExtra("story_title", title);
        intent.putExtra("story_image", entry);
        activity.startActivity(intent);
    }
}
