/*
 * Hosts three list pages (follow, bibi and discover) in a ViewPager, with a title bar whose taps
 * and page changes keep tab colors, red dots and page state in step. onCreateView builds the view
 * tree once and reuses it on later calls; it wires the pages and listeners, starts a background
 * load of locked stories from the local cache and requests operation launch data. Lock state moves
 * through lockedStory and unlockPending: LoadLockedStoryTask fills lockedStory, updateLockView
 * draws it, and a server-time request re-checks it once its countdown has passed. Event bus
 * handlers, registered from onCreate to onDestroy, update the avatar, red dots, the lower-left
 * operation entry and the category guide.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.dmp.DmpJson;
import com.alrato.chat.dmp.ETStatLayout;
import com.alrato.chat.holder.CategoryGuideEvent;
import com.alrato.chat.holder.HomeLeftLowerHolder;
import com.alrato.chat.holder.NotificationSettings;
import com.alrato.chat.holder.TimedFlag;
import com.alrato.chat.holder.ValueHolder;
import com.alrato.chat.holder.EnabledFlag;
import com.alrato.chat.holder.VipChangeEvent;
import com.alrato.chat.model.LockedStoryItemBean;
import com.alrato.chat.model.OperationLaunchBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.DrawerCallback;
import com.alrato.chat.ui.base.BaseListView;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.ItemCounter;
import com.alrato.chat.ui.base.LockStatusImageView;
import com.alrato.chat.ui.base.SoundFragment;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.base.image.VipAvatarImageView;
import com.alrato.chat.ui.bb.request.StartupInfoApi;
import com.alrato.chat.ui.category.CategoryDialog;
import com.alrato.chat.ui.offline.OfflineStoryUtils;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.LoginUtil;
import com.alrato.chat.util.TaskExecutor;

import java.util.ArrayList;
import de.greenrobot.event.EventBus;

/**
 * <pre>
 * 功能：        完成首页Tab切换
 * </pre>
 */
public final class FeedFragment extends SoundFragment implements View.OnClickListener {

    /**
     * Set in onCreate from getActivity(); onCreateView inflates through it, and the helper
     * listeners and tasks read it directly from the fragment.
     */
    Activity activity;
    /**
     * Index of the page selected last; PageChangeListener compares it with the new index before
     * calling onFinish on the newly selected page, then overwrites it.
     */
    int currentPage;
    DiscoverListFragment discoverPage;
    private View rootView; // 根视图
    private View titleBar; // 标题区（左关注，中碧碧，右发现）
    private DrawerCallback drawerCallback;
    private View bottomBar;
    // 是否锁内容
    LockedStoryItemBean lockedStory;
    private VipAvatarImageView avatarView;
    TextView discoverTitle;
    /**
     * Guide stored by showGuide(bean, true) and displayed by onResume; showGuide clears it once a
     * guide is actually shown.
     */
    private OperationLaunchBean pendingGuide;
    /**
     * Set by an enabled TimedFlag, or by UnlockTimeUpdateTask when rows changed. While true,
     * onResume and a disabled TimedFlag reload lock state instead of only redrawing, and onPause
     * stops the countdown. Only LoadLockedStoryTask clears it, when no locked story remains.
     */
    boolean unlockPending = false;
    TextView followTitle;
    View followRedDot;
    /**
     * The same instance is given to all three pages through setPagingState; it reads viewPager, so
     * it is only usable after onCreateView assigns that field.
     */
    private ItemCounter tabProvider = new PageTabProvider(this);
    FollowFeedView followPage;
    private LockStatusImageView lockCover;
    private TextView lockCountText;
    /**
     * Add order fixes the indices: 0 follow, 1 bibi, 2 discover, the same numbers used in onClick,
     * PageChangeListener and the red-dot checks.
     */
    private ArrayList<BaseListView> pages = new ArrayList<>();
    FeedListFragment bibiPage;
    private CategoryDialog guideDialog;
    /**
     * Used only when the fragment has no arguments bundle; 1 is the middle, bibi page.
     */
    final private int initialPage = 1; // 初始为中间
    /**
     * 80dp converted to pixels in onCreateView and passed to every page as its bottom tab height.
     */
    private int tabBarOffset;
    ViewPager viewPager;
    View lockLayout; // 可点击
    private View mineRedDot;
    ETStatLayout homeOpLayout;
    View discoverRedDot;
    TextView bibiTitle;
    View bibiArrow;
    View guideLayout;
    /**
     * True while the category guide overlay is up. onClick then ignores avatar, publish, follow
     * and discover taps, and the bibi title closes the overlay instead.
     */
    boolean guideShowing = false;
    View categoryGuideLayout;
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    /**
     * Handles only message 1; onDestroy removes all its pending messages so a delayed hide cannot
     * run after destruction.
     */
    final Handler handler = new GuideHandler(this);

    public FeedFragment() {
    }

    /**
     * The tab index stored under "pos" becomes the starting page in onCreateView.
     */
    public static FeedFragment newInstance(int tab) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putInt("pos", tab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示总控配置图，5s后自动消失
     *
     * @param bean      config详情
     * @param immediate 为true时只暂存，待onResume时再展示
     */
    final void showGuide(OperationLaunchBean bean, boolean immediate) {
        if (immediate) {
            pendingGuide = bean;
        } else if (bean != null && guideLayout.getVisibility() != View.VISIBLE) {
            guideLayout.setVisibility(View.VISIBLE);
            // The hide path fades alpha to 0, so alpha must be set back to 1 here for a later
            // guide to be seen.
            guideLayout.animate().alpha(1.0f).start();
            ENetImageView guideImage = (ENetImageView) rootView.findViewById(R.id.guide_image);
            TextView guideTitle = (TextView) rootView.findViewById(R.id.guide_title);
            TextView guideDesc = (TextView) rootView.findViewById(R.id.guide_desc);
            guideImage.loadAvatar(activity, bean.image_url);
            guideTitle.setText(bean.title);
            guideDesc.setText(bean.desc);
            guideLayout.setOnClickListener(new LaunchClickListener(this, bean));
            // GuideHandler fades the guide out on message 1; closeGuide sends the same message
            // without the delay.
            handler.sendEmptyMessageDelayed(1, 5000L);
            // Clearing it keeps onResume from showing the same guide again.
            pendingGuide = null; // 清除
        }
    }

    /**
     * 点击运营引导后关闭引导，与 5s 后自动消失走同一条路
     */
    static void closeGuide(FeedFragment fragment) {
        fragment.handler.sendEmptyMessage(1);
    }

    /**
     * Shows the stored avatar only when logged in; an empty avatar URL or a logged-out state falls
     * back to default_avatar, and logging out also clears the VIP mark.
     */
    private void updateAvatar() {
        if (LoginUtil.isLoggedIn(getContext())) {
            avatarView.setVip(UserPreferences.getInstance().isVip());
            if (!TextUtils.isEmpty(UserPreferences.getInstance().getAvatarOrDefault())) {
                avatarView.loadUrlWithPlaceholder(UserPreferences.getInstance().getAvatarOrDefault(), R.drawable.default_avatar);
            } else {
                avatarView.setImageResource(R.drawable.default_avatar);
            }
        } else {
            // 展示占位头像
            avatarView.setVip(false);
            avatarView.setImageResource(R.drawable.default_avatar);
        }
    }

    /**
     * Opening the dialog also hides the category guide overlay and records the guide as shown.
     */
    void showBibiDialog() {
        // The dialog is built once and reused, and its listener is attached only at creation.
        if (guideDialog == null) {
            guideDialog = new CategoryDialog((EFragmentActivity) activity);
            guideDialog.listener = new TagCategoryListener(this);
        }
        guideDialog.show();
        if (categoryGuideLayout != null) {
            categoryGuideLayout.setVisibility(View.GONE);
            guideShowing = false;
        }
        SettingsManager.getInstance(activity).setCategoryGuideShown();
    }

    /**
     * The task reads the cache off the main thread, then sets lockedStory and lockLayout
     * visibility in onPostExecute.
     */
    final void loadLockState() {
        // 加载结果
        TaskExecutor.executeTask(new LoadLockedStoryTask(this));
    }

    /**
     * LockStateCallback receives the server-time reply and either reloads lock state or calls
     * updateLockView again.
     */
    final void refreshUnlockedStatus() {
        // 当时某个故事正好解锁了
        StartupInfoApi info = new StartupInfoApi(activity);
        info.requestServerTime(new LockStateCallback(this));
    }

    final void updateLockView() {
        if (lockedStory != null) {
            // All cached locked stories have unlocked: show the open lock with the unlocked count
            // and a full cover, with no countdown.
            if (lockedStory.total == lockedStory.unlocked_total) {
                // 全部解锁
                lockCountText.setText(StoryUtils.formatBadgeCount(lockedStory.unlocked_total));
                lockCover.resetToFull();
                lockCover.setImageResource(R.drawable.lock_open_big);
                lockCountText.setVisibility(View.VISIBLE);

            } else {
                // 判断是否按时解锁
                final boolean unlocked = LockedStoryItemBean.isUnLocked(activity, lockedStory.unlock_time);
                // The next unlock time has passed, so ask the server before drawing; the callback
                // reloads from the cache or redraws.
                if (unlocked) {
                    refreshUnlockedStatus();
                } else {
                    // 显示锁
                    final long serverTime = NetworkRequest.getServerTime(activity);
                    // Countdown is the remaining milliseconds against the full unlock duration;
                    // for example, unlock_time 1,000,000 and server time 940,000 start it with
                    // 60,000 ms left.
                    lockCover.start(lockedStory.unlock_time - serverTime, lockedStory.unlock_total_time);
                    // Stories already unlocked keep the open icon and their count while the next
                    // one counts down; with none unlocked, a closed lock without a count is shown.
                    if (lockedStory.unlocked_total > 0) {
                        lockCover.setImageResource(R.drawable.lock_open_big);
                        lockCountText.setVisibility(View.VISIBLE);
                        lockCountText.setText(StoryUtils.formatBadgeCount(lockedStory.unlocked_total));
                    } else {
                        // 大锁
                        lockCountText.setVisibility(View.GONE);
                        lockCover.setImageResource(R.drawable.lock_close_big);
                    }
                }
            }
        }
    }

    public void setPageListener(DrawerCallback listener) {
        this.drawerCallback = listener;
    }

    // rootview已创建，才会有page
    public void setCurrentPage(int pos) {
        if (viewPager != null) {
            viewPager.b(pos);
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch except title_bibi does nothing while the category guide is showing.
        switch (v.getId()) {
            // 点击头像，右侧菜单
            case R.id.iv_avatar:
                if (!guideShowing) {
                    if (drawerCallback != null) {
                        drawerCallback.closeDrawer();
                    }
                    // Clearing the stored flag also keeps a later NotificationSettings event from
                    // showing the mine red dot again.
                    if (SettingsManager.getInstance(activity).hasMineUpdate()) {
                        SettingsManager.getInstance(activity).setMineUpdate(false);
                    }
                    // 小红点
                    mineRedDot.setVisibility(View.GONE);
                }
                break;
            // 发布 点击
            case R.id.btn_add:
                if (!guideShowing) {
                    OfflineStoryUtils.openOfflineGround(activity);
                }
                break;
            // 1.关注
            case R.id.title_follow:
                if (!guideShowing) {
                    viewPager.c(0);
                }
                break;
            // 2.碧碧
            case R.id.title_bibi:
                if (!guideShowing) {
                    // A value of 1 opens the category dialog; any other value passes 1 to
                    // viewPager.c.
                    if (viewPager.b() == 1) {
                        showBibiDialog();
                    } else {
                        viewPager.c(1);
                    }
                } else {
                    categoryGuideLayout.setVisibility(View.GONE);
                    guideShowing = false;
                    showBibiDialog();
                }
                break;
            // 3.发现
            case R.id.title_discover:
                if (!guideShowing) {
                    viewPager.c(2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the handlers below receive events for the
        // fragment's whole life, not only while its view exists.
        EventBus.getDefault().register(this);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tree is built only once per instance; later calls return the cached rootView, so
        // every view field set here survives view recreation.
        if (rootView == null) {
            rootView = activity.getLayoutInflater().inflate(R.layout.fragment_feed, container, false);
            // titlebar
            titleBar = rootView.findViewById(R.id.feed_title_bar);
            // 增加状态栏高度
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rootView.findViewById(R.id.feed_title).setPadding(0, ScreenUtil.getStatusBarHeight(getContext()), 0, 0);
            }
            rootView.findViewById(R.id.btn_add).setOnClickListener(this);
            bottomBar = rootView.findViewById(R.id.feed_bottom_bar);
            homeOpLayout = (ETStatLayout) rootView.findViewById(R.id.layout_home_op);
            tabBarOffset = ScreenUtil.dip2px(80);
            mineRedDot = rootView.findViewById(R.id.red_mine);
            followRedDot = rootView.findViewById(R.id.red_follow);
            discoverRedDot = rootView.findViewById(R.id.red_discover);
            bibiArrow = rootView.findViewById(R.id.arrow_bibi);
            followTitle = (TextView) rootView.findViewById(R.id.title_follow);
            followTitle.setOnClickListener(this);
            bibiTitle = (TextView) rootView.findViewById(R.id.title_bibi);
            bibiTitle.setOnClickListener(this);
            discoverTitle = (TextView) rootView.findViewById(R.id.title_discover);
            discoverTitle.setOnClickListener(this);
            // 三个页面
            followPage = new FollowFeedView(activity, titleBar, bottomBar, tabBarOffset);
            followPage.setPagingState(tabProvider);
            bibiPage = new FeedListFragment(activity, titleBar, bottomBar, tabBarOffset);
            bibiPage.setPagingState(tabProvider);
            discoverPage = new DiscoverListFragment(activity, titleBar, bottomBar, tabBarOffset);
            discoverPage.setPagingState(tabProvider);
            // 分页
            pages.add(followPage);
            pages.add(bibiPage);
            pages.add(discoverPage);
            // 绑定viewpager
            viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
            viewPager.a(new FeedPagerAdapter(pages));
            viewPager.b(pageChangeListener);
            // 加载
            currentPage = getArguments() != null ? getArguments().getInt("pos") : initialPage;
            viewPager.b(currentPage);
            // 头像
            avatarView = (VipAvatarImageView) rootView.findViewById(R.id.iv_avatar);
            avatarView.setOnClickListener(this);
            updateAvatar();
            // 解锁布局
            lockLayout = rootView.findViewById(R.id.lock_layout);
            lockLayout.setOnClickListener(new LockedClickListener(this));
            lockCover = (LockStatusImageView) rootView.findViewById(R.id.lock_cover);
            lockCover.setListener(new CountdownFinishListener(this));
            lockCountText = (TextView) rootView.findViewById(R.id.tv_lock_count);
            // 运营图引导
            guideLayout = rootView.findViewById(R.id.guide_layout);
            // 加载解锁故事
            loadLockState();
            // 请求运营背景
            StartupInfoApi opApi = new StartupInfoApi(activity);
            opApi.requestLaunch("1,2", new OperationDataListener(this));
        } else {
            // A View can have only one parent, so a reused rootView still attached to its old
            // container is detached before being returned; adding it again would throw.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Each page releases its own resources; FollowFeedView also destroys its presenter and
        // unregisters itself from the bus.
        for (BaseListView page : pages) {
            if (page != null) {
                page.release();
            }
        }
        // 简单停止
        if (lockCover != null) {
            lockCover.stop();
        }
        EventBus.getDefault().unregister(this);
        // Passing null removes every pending message, including a queued 5s guide hide.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onEvent(VipChangeEvent event) {
        ELog.d("FeedFragment", "VIPChangeEvent");
        // The task moves every locked cache row to a minute before server time; if any row changed
        // it sets unlockPending, so the next resume reloads lock state.
        TaskExecutor.executeTask(new UnlockTimeUpdateTask(this));
    }

    /**
     * 展示分类引导
     */
    public void onEvent(CategoryGuideEvent event) {
        // The overlay appears only when settings allow it, and it is recorded as shown as soon as
        // it appears.
        if (SettingsManager.getInstance(activity).shouldShowCategoryGuide()) {
            // 展示
            categoryGuideLayout = rootView.findViewById(R.id.category_guide_layout);
            categoryGuideLayout.setVisibility(View.VISIBLE);
            // Blocks the other title-bar taps in onClick until the overlay is closed.
            guideShowing = true;
            categoryGuideLayout.setOnClickListener(new NoopClickListener(this));
            View guideTryTv = rootView.findViewById(R.id.tv_guide_try);
            guideTryTv.setOnClickListener(new DismissBannerClickListener(this));
            SettingsManager.getInstance(activity).setCategoryGuideShown();
        }
    }

    /**
     * A null bean hides the lower-left operation entry; otherwise the entry loads its image, binds
     * its report config and opens the bean's link on tap.
     */
    public void onEvent(HomeLeftLowerHolder launch) {
        if (launch.bean != null) {
            homeOpLayout.setVisibility(View.VISIBLE);
            // 加载对应的图片
            ENetImageView opImage = (ENetImageView) rootView.findViewById(R.id.layout_home_image);
            opImage.loadUrlInActivity(activity, launch.bean.image_url);
            homeOpLayout.bindConfig(launch.bean.id, 20001, DmpJson.TABLE_LAUNCH, "", "");
            homeOpLayout.setOnClickListener(new HomeOpClickListener(this, launch));
        } else {
            homeOpLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each flag gates one indicator: badgeEnabled the mine dot, muted the follow dot, hidden the
     * discover dot, notifyEnabled the drawer menu ad. A false flag leaves its indicator unchanged.
     */
    public void onEvent(NotificationSettings settings) {
        SettingsManager manager = SettingsManager.getInstance(activity);
        if (settings.badgeEnabled && viewPager != null) {
            if (manager.hasMineUpdate() && viewPager != null) {
                // 小红点
                mineRedDot.setVisibility(View.VISIBLE);
            } else {
                mineRedDot.setVisibility(View.GONE);
            }
        }

        if (settings.muted && viewPager != null) {
            // 小红点
            if (manager.hasFollowUpdate() && viewPager != null && followTitle.getVisibility() == View.VISIBLE) {
                // When viewPager.b() returns 0, the stored follow update is consumed and the dot
                // hidden instead of shown.
                if (viewPager.b() != 0) {
                    followRedDot.setVisibility(View.VISIBLE);
                } else {
                    manager.setFollowUpdate(false);
                    followRedDot.setVisibility(View.GONE);
                }
            } else {
                followRedDot.setVisibility(View.GONE);
            }
        }

        if (settings.hidden && viewPager != null) {
            if (manager.hasDiscoverUpdate() && viewPager != null) {
                // Same rule as the follow dot, with 2 and the stored discover update.
                if (viewPager.b() != 2) {
                    discoverRedDot.setVisibility(View.VISIBLE);
                } else {
                    manager.setDiscoverUpdate(false);
                    discoverRedDot.setVisibility(View.GONE);
                }
            } else {
                discoverRedDot.setVisibility(View.GONE);
            }
        }

        if (settings.notifyEnabled) {
            if (drawerCallback != null) {
                drawerCallback.showMenuAd();
            }
        }
    }

    /**
     * Enabled marks an unlock in progress; disabled reloads lock state only if one was pending, so
     * a disabled flag with nothing pending does nothing.
     */
    public void onEvent(TimedFlag flag) {
        if (flag.enabled) {
            // 正在解锁
            unlockPending = true;
        } else {
            if (unlockPending) {
                loadLockState();
            }
        }
    }

    /**
     * 头像Url更新
     */
    public void onEvent(ValueHolder holder) {
        // Redrawing reads the avatar URL and VIP state again from UserPreferences.
        if (drawerCallback != null) {
            drawerCallback.hideMenuAd();
        }
        updateAvatar();
    }

    /**
     * Login reloads bibi. The follow page handles both login and logout; the drawer and the avatar
     * show the new login state.
     */
    public void onEvent(EnabledFlag flag) {
        if (drawerCallback != null) {
            drawerCallback.hideMenuAd();
        }
        updateAvatar();
        if (flag.enabled && bibiPage != null) {
            bibiPage.reloadFeed();
        }
        if (followPage != null) {
            followPage.onEvent(flag);
        }
    }

    @Override
    public void onPause() {
        for (Object fragment : pages) {
        }
        // The countdown stops only while an unlock is pending; onResume then reloads, and
        // updateLockView restarts the countdown if a story is still locked.
        if (unlockPending && lockCover != null) {
            lockCover.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        for (Object fragment : pages) {
        }
        // 如果解锁后没有验证，则需要拉
        if (unlockPending) {
            loadLockState();
        } else {
            updateLockView();
        }
        // Shows a guide stored by showGuide(bean, true); showGuide then clears pendingGuide.
        if (pendingGuide != null) {
            showGuide(pendingGuide, false);
        }

    }

}
