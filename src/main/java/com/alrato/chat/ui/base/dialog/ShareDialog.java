/*
 * Bottom-anchored share sheet that sends a title, description, link and image to WeChat chat or
 * moments, QQ, Qzone or Weibo, with an optional extra row for music, theme, leave and end-story
 * actions. Callers first configure it with setMusicListener, setStoryActionListener, setStory and
 * setShareResultListener, then open it through one of the show methods. Each show method stores
 * the share fields, re-skins the content and refreshes the theme button. onClick routes each
 * target to its helper and passes this dialog to a per-platform callback class, which reads
 * activity, weiboText and shareResultListener to report the result and, in most cases, dismiss.
 */
package com.alrato.chat.ui.base.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.StoryFieldBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.exposure.SkinManager;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.share.PackageUtils;
import com.alrato.chat.ui.share.social.QqShareHelper;
import com.alrato.chat.ui.share.social.WxShareHelper;
import com.alrato.chat.util.ShareHelper;

/**
 * 分享对话框
 * 展示通用的分享到微信（朋友圈），QQ（空间），微博
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Package-private so the callback classes can use it for string lookups and toasts.
     */
    EFragmentActivity activity;
    private String shareTitle;
    private String shareDescription;
    private String shareImageUrl;
    private String shareLink;

    private TextView musicButton;
    private TextView themeButton;
    private TextView endStoryButton;
    private TextView leaveButton;
    private LinearLayout extraLayout;
    private View dividerView;

    /**
     * Inflated once in initViews and re-skinned by every show method, so it follows theme changes
     * made between shows.
     */
    protected View contentView;
    /**
     * Package-private because WeiboLocationCallback reads it. It stays empty until a text or live
     * show method, or the Weibo branch of onClick, fills it, and it keeps its value across later
     * shows.
     */
    String weiboText = "";

    /**
     * Created lazily on the first Weibo click; the no-image, no-story branch replaces it with a
     * fresh helper that has no story.
     */
    private com.alrato.chat.util.ShareHelper weiboHelper;
    private StoryFieldBean story;
    private String storyKey;
    /**
     * Read by every share callback in this package; while it is null, successful shares are not
     * reported.
     */
    ShareResultListener shareResultListener;

    public ShareDialog(EFragmentActivity context) {
        super(context, R.style.no_background_dialog);
        this.activity = context;

        // initViews is protected and runs inside the constructor, so a subclass override runs
        // before that subclass's own field initialisers.
        initViews();

        Window window = getWindow();
        if (window != null) {
            // Clearing the decor padding and using MATCH_PARENT width lets the sheet span the
            // whole screen; BOTTOM gravity pins it to the lower edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);

            window.setWindowAnimations(R.style.Animation_Bottom);
        }
    }

    /**
     * The template takes the author name as %1$s, the title as %2$s and the link as %3$s, and the
     * result overwrites weiboText.
     */
    private void formatShareText(String name, String title, String link) {
        weiboText = String.format("分享个好故事给你：%1$s的故事《%2$s》#有故事，来示例# %3$s（分享自@示例官方账号 ）", name, title, link);
    }

    protected void initViews() {

        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        // The root and the five share icons all use this dialog as their listener; onClick tells
        // them apart by id, and a tap on rl_root dismisses.
        contentView.findViewById(R.id.rl_root).setOnClickListener(this);
        contentView.findViewById(R.id.share_wechat).setOnClickListener(this);
        contentView.findViewById(R.id.share_moment).setOnClickListener(this);
        contentView.findViewById(R.id.share_qq).setOnClickListener(this);
        contentView.findViewById(R.id.share_qzone).setOnClickListener(this);
        contentView.findViewById(R.id.share_weibo).setOnClickListener(this);

        // These extra-row views are only wired later, by setMusicListener and
        // setStoryActionListener.
        extraLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_extra);
        musicButton = (TextView) contentView.findViewById(R.id.tv_music);
        themeButton = (TextView) contentView.findViewById(R.id.tv_theme_mode);
        leaveButton = (TextView) contentView.findViewById(R.id.tv_leave);
        endStoryButton = (TextView) contentView.findViewById(R.id.tv_end_story);
        dividerView = contentView.findViewById(R.id.view_divider);

        setContentView(contentView);
    }

    /**
     * Shows the extra row, binds the theme button to ThemeToggleListener, and hides leave and
     * end-story as INVISIBLE so they keep their slots. If setStoryActionListener is called
     * afterwards, it rebinds the theme button, and with a null callback it hides the row again, so
     * the later call wins.
     */
    public final void setMusicListener(View.OnClickListener listener) {
        dividerView.setVisibility(View.VISIBLE);

        extraLayout.setVisibility(View.VISIBLE);
        themeButton.setVisibility(View.VISIBLE);
        themeButton.setOnClickListener(new ThemeToggleListener(this));
        leaveButton.setVisibility(View.INVISIBLE);
        endStoryButton.setVisibility(View.INVISIBLE);

        // With a listener, the placeholder is removed and the music button takes its place.
        // Without one, the placeholder stays INVISIBLE to hold the space while the music button is
        // GONE.
        if (listener != null) {
            contentView.findViewById(R.id.tv_placeholder_1).setVisibility(View.GONE);

            musicButton.setVisibility(View.VISIBLE);
            musicButton.setOnClickListener(new MusicClickListener(this, listener));
        } else {
            contentView.findViewById(R.id.tv_placeholder_1).setVisibility(View.INVISIBLE);
            musicButton.setVisibility(View.GONE);
        }
    }

    /**
     * The story is used only by the Weibo branch, for the ShareHelper and as the vertical-image
     * fallback.
     */
    public final void setStory(StoryFieldBean story, String storyKey) {
        this.story = story;
        this.storyKey = storyKey;
    }

    /**
     * A null callback hides the extra row and the divider. Otherwise the row is shown and the
     * theme, leave and end-story buttons are bound to listeners that call back and then dismiss.
     */
    public final void setStoryActionListener(StoryActionListener callback) {
        if (callback == null) {
            extraLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            extraLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);

            themeButton.setOnClickListener(new ThemeSwitchListener(this));
            leaveButton.setOnClickListener(new LeaveClickListener(this, callback));
            endStoryButton.setOnClickListener(new EndStoryClickListener(this, callback));
        }
    }

    public final void setShareResultListener(ShareResultListener listener) {
        shareResultListener = listener;
    }

    /**
     * Leaves weiboText untouched, so text set by an earlier show survives. If it is empty, the
     * Weibo branch later builds "title link" from these fields.
     */
    public final void showShare(String title, String description, String imageUrl, String link) {
        SkinManager.getInstance().injectSkin(contentView);

        shareTitle = title;
        shareDescription = description;

        shareImageUrl = imageUrl;
        shareLink = link;
        updateThemeButton();
        super.show();
    }
    /**
     * An empty description is replaced by a fixed default sentence. An empty weiboText is
     * generated from name, title and link through formatShareText.
     */
    public final void showShareWithText(String title, String description, String imageUrl, String link, String name, String weiboText) {
        SkinManager.getInstance().injectSkin(contentView);

        shareTitle = title;
        if(!TextUtils.isEmpty(description)) {
            shareDescription = description;
        }else{
            shareDescription="这个故事1秒钟就把我陷进去了！";
        }

        shareImageUrl = imageUrl;
        shareLink = link;
        if(!TextUtils.isEmpty(weiboText)) {
            this.weiboText = weiboText;
        }
        else {
            formatShareText(name, title, link);
        }
        updateThemeButton();
        super.show();
    }

    /**
     * Does nothing unless the music button is visible, which only happens after setMusicListener
     * received a listener. While music plays, it shows the close icon and the turn-off label;
     * otherwise it shows the open icon and the turn-on label, using the dark-mode variant when
     * that setting is on.
     */
    public final void updateMusicButton(boolean musicPlaying) {
        if (musicButton.getVisibility() == View.VISIBLE) {
            boolean isDarkMode = SettingsManager.getInstance(activity).isDarkMode();

            Drawable drawable;
            if (musicPlaying) {
                drawable = activity.getResources().getDrawable(
                        isDarkMode ? R.drawable.icon_music_close : R.drawable.icon_music_close_light);
                musicButton.setText(R.string.turn_off_music);
            } else {
                drawable = activity.getResources().getDrawable(
                        isDarkMode ? R.drawable.icon_music_open : R.drawable.icon_music_open_light);
                musicButton.setText(R.string.turn_on_music);
            }

            // setCompoundDrawables draws with the drawable's current bounds, so the bounds must be
            // set to the intrinsic minimum size first or the icon gets no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            musicButton.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's slot in the row.
     */
    public final void hideEndStoryButton() {
        endStoryButton.setVisibility(View.INVISIBLE);
    }

    // 直播中的分享，标题前加上直播标记
    public final void showLiveShare(String title, String description, String imageUrl, String link, String name, String weiboText) {
        // Works like showShareWithText, except that the stored title gets the live marker prefix.
        SkinManager.getInstance().injectSkin(contentView);

        shareTitle = "[正在直播]" + title;
        if(!TextUtils.isEmpty(description)) {
            shareDescription = description;
        }else{
            shareDescription="这个故事1秒钟就把我陷进去了！";
        }

        shareImageUrl = imageUrl;
        shareLink = link;
        if(!TextUtils.isEmpty(weiboText)) {
            this.weiboText = weiboText;
        }
        else {
            // The generated Weibo text uses the title without the live prefix.
            formatShareText(name, title, link);
        }
        updateThemeButton();
        super.show();
    }


    /**
     * Hook with an empty body, called after a share has been started on any platform. It is not
     * called when the target app is missing.
     */
    public void afterShare() {
    }

    /**
     * Theme mode 0 counts as the default. For example, with mode 1 the button shows turn_off_light
     * and the holo icon, and with mode 0 it shows turn_ont_light and the light icon.
     */
    private void updateThemeButton() {
        boolean isDefaultTheme = SettingsManager.getInstance(activity).getThemeMode() == 0;

        Drawable drawable;
        if (!isDefaultTheme) {
            themeButton.setText(R.string.turn_off_light);
            drawable = activity.getResources().getDrawable(R.drawable.icon_theme_mode_holo);
        } else {
            themeButton.setText(R.string.turn_ont_light);
            drawable = activity.getResources().getDrawable(R.drawable.icon_theme_mode_holo_light);
        }

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        themeButton.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 微信
            case R.id.share_wechat:
                // When the app is missing, the toast is shown and break skips both the share and
                // afterShare, leaving the dialog open.
                if (!PackageUtils.isPackageInstalled(activity, "com.tencent.mm")) {
                    com.alrato.chat.util.CommonUtils.showToast(activity, R.string.wechat_not_installed);
                    break;
                }
                // The dialog stays open here; WechatShareCallback dismisses it only on success.
                new WxShareHelper(activity, 0)
                        .setContent(shareTitle, shareDescription, shareLink, shareImageUrl)
                        .setCallback(new WechatShareCallback(this))
                        .share();
                afterShare();
                break;
            // 朋友圈
            case R.id.share_moment:
                if (!PackageUtils.isPackageInstalled(activity, "com.tencent.mm")) {
                    com.alrato.chat.util.CommonUtils.showToast(activity, R.string.wechat_not_installed);
                    break;
                }
                // Moments goes through the same helper with a different second argument, and
                // MomentShareCallback reports the result.
                new WxShareHelper(activity, 1)
                        .setContent(shareTitle, shareDescription, shareLink, shareImageUrl)
                        .setCallback(new MomentShareCallback(this))
                        .share();
                afterShare();
                break;
            // QQ
            case R.id.share_qq: {
                if (!PackageUtils.isPackageInstalled(activity, "com.tencent.mobileqq")) {
                    com.alrato.chat.util.CommonUtils.showToast(activity, R.string.qq_not_installed);
                    break;
                }

                // The QQ helper takes its callback through a field, so the field must be set
                // before share() runs.
                QqShareHelper qqShareHelper = new QqShareHelper(activity, 0)
                        .setShareContent(shareTitle, shareDescription, shareLink, shareImageUrl);
                qqShareHelper.callback = new QqShareCallback(this);
                qqShareHelper.share();
                afterShare();
                break;
            }
            // QZONE
            case R.id.share_qzone: {
                if (!PackageUtils.isPackageInstalled(activity, "com.tencent.mobileqq")) {
                    com.alrato.chat.util.CommonUtils.showToast(activity, R.string.qq_not_installed);
                    break;
                }

                // Qzone goes through the same QQ helper with a different second argument, and
                // QzoneShareCallback reports the result.
                QqShareHelper qzoneShareHelper = new QqShareHelper(activity, 1)
                        .setShareContent(shareTitle, shareDescription, shareLink, shareImageUrl);
                qzoneShareHelper.callback = new QzoneShareCallback(this);
                qzoneShareHelper.share();
                afterShare();
                break;
            }
            case R.id.share_weibo: {
                if (!PackageUtils.isPackageInstalled(activity, "com.sina.weibo")) {
                    com.alrato.chat.util.CommonUtils.showToast(activity, R.string.weibo_not_installed);
                    break;
                }
                // For example, title "A" and link "L" give the text "A L" when no text was stored
                // by a show method.
                if (TextUtils.isEmpty(weiboText)) {
                    weiboText = shareTitle + " " + shareLink;
                }
                if (weiboHelper == null) {
                    weiboHelper = new com.alrato.chat.util.ShareHelper(activity, story);
                }

                // A fixed default image is used only when no image URL was given and the host
                // activity is a ShareActivity.
                if (TextUtils.isEmpty(shareImageUrl)&& activity instanceof ShareActivity) {
                    shareImageUrl = "http://static.example/share.png";
                }

                // The Weibo path has three routes. An image URL shares directly through
                // WeiboUrlShareCallback. Without one, the story's vertical image is shared through
                // WeiboImageShareCallback. With neither, ShareHelper is asked for a location first
                // and WeiboLocationCallback finishes the share.
                if (!TextUtils.isEmpty(shareImageUrl)) {
                    // A false return means the share could not start, so a not-installed toast is
                    // shown; the dialog is dismissed either way.
                    if (!com.alrato.chat.ui.share.ShareHelper.shareToWeiboWithCallback(activity, weiboText, shareImageUrl, new WeiboUrlShareCallback(this))) {
                        com.alrato.chat.util.CommonUtils.showToast(activity, R.string.weibo_not_installed);
                    }

                    dismiss();
                }
                else if (story != null) {
                    // This route reads story.story.vertical_image, so story.story must be set
                    // whenever a story was passed to setStory.
                    if (!com.alrato.chat.ui.share.ShareHelper.shareToWeiboWithCallback(activity, weiboText, story.story.vertical_image, new WeiboImageShareCallback(this))) {
                        com.alrato.chat.util.CommonUtils.showToast(activity, R.string.weibo_not_installed);
                    }

                    dismiss();
                } else {
                    weiboHelper = new ShareHelper(activity, null);
                    // An empty link falls back to the activity's home URL. Dismissal here waits
                    // until WeiboLocationCallback succeeds.
                    weiboHelper.setShareUrl(TextUtils.isEmpty(shareLink) ? activity.getHomeUrl() : shareLink);
                    weiboHelper.share(new WeiboLocationCallback(this));
                }

                // Runs as soon as the share is started, before any Weibo callback reports back.
                afterShare();
            }
            break;
            case R.id.rl_root:
                dismiss();
                break;
        }
    }

}
