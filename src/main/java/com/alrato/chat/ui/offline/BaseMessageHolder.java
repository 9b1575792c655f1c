/*
 * Base row holder for offline story messages that lays out a chat bubble on the left or right
 * according to the role. The constructor finds the shared views, inflates the subclass layout from
 * getLayoutId into the content frame, and then calls onInitViews. bind stores the message and
 * role, calls onBindExtra, sets anchors, margins and gravity for the side, and calls
 * onSetupListeners. It then sets the avatar and clears the comment label. Menu, dialog and click
 * helpers read message, roleInfo, recyclerView and itemView from this holder.
 */
package com.alrato.chat.ui.offline;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.eq;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.ui.base.image.ImageOptions;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

public abstract class BaseMessageHolder extends eq
{

    public BaseMessageHolder(EFragmentActivity efragmentactivity, RecyclerView recyclerview, View view)
    {
        super(view);
        rootView = view;
        activity = efragmentactivity;
        recyclerView = recyclerview;
        bodyLayout = (RelativeLayout)findView(R.id.message_item_body);
        alertView = findView(R.id.message_item_alert);
        progressBar = (ProgressBar)findView(R.id.message_item_progress);
        nicknameLeft = (TextView)findView(R.id.message_item_nickname);
        nicknameRight = (TextView)findView(R.id.message_item_nickname_right);
        contentContainer = (FrameLayout)findView(R.id.message_item_content);
        readStatusView = (TextView)findView(R.id.textViewAlreadyRead);
        avatarLeft = (ECustomImageView)findView(R.id.message_item_avatar);
        avatarLeft.setShapeType(ImageOptions.AVATAR);
        statusContainer = (ViewGroup)findView(R.id.fl_status);
        avatarRight = (ECustomImageView)findView(R.id.message_item_avatar_right);
        avatarRight.setShapeType(ImageOptions.AVATAR);
        // getLayoutId and onInitViews are called from this constructor, before any subclass field
        // initializers run. Subclass implementations must therefore only return a constant or
        // assign views, and must not rely on their own initialized fields.
        android.view.LayoutInflater.from(rootView.getContext()).inflate(getLayoutId(), contentContainer);
        onInitViews();
    }

    /**
     * The cast to T is unchecked. If the id refers to a view of a different type, the
     * ClassCastException is thrown where the result is assigned, not here.
     */
    protected final <T extends View> T findView(int i)
    {
        return (T)rootView.findViewById(i);
    }

    protected abstract void onInitViews();

    /**
     * Needs a non-null role, because isLeftAligned and the avatar code read roleInfo fields. The
     * subclass helper passed through its setter must already be set, since onSetupListeners runs
     * inside this method.
     */
    public final void bind(final OfflineMsgBean.OfflineMessage message, OfflineRoleBean offlineroleinfo)
    {
        this.message = message;
        roleInfo = offlineroleinfo;
        // onBindExtra runs after message and roleInfo are assigned, so subclasses can read both.
        onBindExtra();
        progressBar.setVisibility(View.GONE);
        alertView.setVisibility(View.GONE);
        final RelativeLayout.LayoutParams bodyLayout;
        final RelativeLayout.LayoutParams contentParams;
        final RelativeLayout.LayoutParams statusParams;
        int i;
        int j;
        int k;
        int l;
        bodyLayout = (RelativeLayout.LayoutParams)this.bodyLayout.getLayoutParams();
        contentParams = (RelativeLayout.LayoutParams)contentContainer.getLayoutParams();
        statusParams = (RelativeLayout.LayoutParams)statusContainer.getLayoutParams();
        // Sizes given in dp and converted to pixels: i (30) is how far the status frame hangs
        // outside the content, j (10) is its top margin, k (6) is the gap next to the avatar, and
        // l (46) is the inset on the content's far side.
        i = CommonUtils.dpToPx(activity, 30F);
        j = CommonUtils.dpToPx(activity, 10F);
        k = CommonUtils.dpToPx(activity, 6F);
        l = CommonUtils.dpToPx(activity, 46F);
        // Right side: the body sits left of the right avatar with right margin k, and the content
        // is pushed in from the left by l. The status frame aligns to the content's left edge and
        // hangs i pixels outside it through a negative left margin.
        if (!isLeftAligned())
        {
            // Anchor 0 clears a rule. Without clearing, a recycled row would keep both anchors.
            bodyLayout.addRule(RelativeLayout.RIGHT_OF, 0);
            bodyLayout.addRule(RelativeLayout.LEFT_OF, R.id.message_item_avatar_right);
            bodyLayout.setMargins(0, bodyLayout.topMargin, k, bodyLayout.bottomMargin);
            this.bodyLayout.setLayoutParams(bodyLayout);
            // setLayoutParams is called after each change, so the view requests a new layout with
            // the updated rules.
            this.bodyLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
            contentParams.setMargins(l, 0, 0, 0);
            contentContainer.setLayoutParams(contentParams);
            // The opposite alignment is cleared each time.
            statusParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
            statusParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.message_item_content);
            statusParams.setMargins(-i, j, 0, 0);
            statusContainer.setLayoutParams(statusParams);
        } else
        {
            // Left side mirrors the right side: the body sits right of the left avatar, the
            // margins swap, and the status frame aligns to the content's right edge and hangs
            // outside it to the right.
            bodyLayout.addRule(RelativeLayout.RIGHT_OF, R.id.message_item_avatar);
            bodyLayout.addRule(RelativeLayout.LEFT_OF, 0);
            bodyLayout.setMargins(k, bodyLayout.topMargin, 0, bodyLayout.bottomMargin);
            this.bodyLayout.setLayoutParams(bodyLayout);
            this.bodyLayout.setGravity(Gravity.TOP | Gravity.LEFT);
            contentParams.setMargins(0, 0, l, 0);
            contentContainer.setLayoutParams(contentParams);
            statusParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.message_item_content);
            statusParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
            statusParams.setMargins(0, j, -i, 0);
            statusContainer.setLayoutParams(statusParams);
        }
        // Runs after the side-specific layout params are applied, so subclass setup sees the final
        // anchors and margins.
        onSetupListeners();
        // Theme mode 1 selects progress_small; every other value selects progress_small_light.
        Drawable drawable = activity.getResources().getDrawable(SettingsManager.getInstance(activity).getThemeMode() == 1
                ? R.drawable.progress_small : R.drawable.progress_small_light);
        progressBar.setIndeterminateDrawable(drawable);
        ECustomImageView ecustomimageview;
        if (isLeftAligned())
        {
            ecustomimageview = avatarLeft;
            avatarLeft.setVisibility(View.VISIBLE);
            avatarRight.setVisibility(View.GONE);
        } else
        {
            ecustomimageview = avatarRight;
            avatarLeft.setVisibility(View.GONE);
            avatarRight.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(roleInfo.localPath))
        {
            ecustomimageview.loadUrl("file:///" + roleInfo.localPath);
        } else
        {
            ecustomimageview.setImageResource(R.drawable.story_message_avatar_light);
        }
        // Only subclasses set storyComment, in onInitViews. If it is still null, an error is
        // logged and binding goes on.
        if (this.storyComment == null)
        {
            ELog.e("!story_comment =null !!!!!!!!!!!!!!!!! ");
        } else
        {
            // INVISIBLE, unlike GONE, keeps the label's space in the layout while its text is
            // cleared for the reused row.
            storyComment.setVisibility(View.INVISIBLE);
            storyComment.setText("");
        }
    }

    protected abstract int getLayoutId();

    public void onBindExtra()
    {
    }

    protected abstract void onSetupListeners();

    /**
     * Returns true when the value RecyclerView.f gives for this row is no greater than the one l()
     * returns. The result of c() is cast to LinearLayoutManager, so any other type there throws
     * ClassCastException.
     */
    public final boolean isLastVisible()
    {
        int i = ((LinearLayoutManager)recyclerView.c()).l();
        int j = RecyclerView.f(itemView);
        return j <= i;
    }

    /**
     * Any dialog_position other than RIGHT, ignoring case, counts as left; this includes null and
     * empty values.
     */
    public final boolean isLeftAligned()
    {
        return !"RIGHT".equalsIgnoreCase(roleInfo.dialog_position);
    }

    public final EFragmentActivity getActivity()
    {
        return activity;
    }

    /**
     * Replaced on each bind and read through this holder by the menu, dialog and click helpers.
     */
    protected OfflineMsgBean.OfflineMessage message;
    protected OfflineRoleBean roleInfo;
    /**
     * Public so subclasses can assign it in onInitViews; bind only logs an error when it is null.
     */
    public TextView storyComment;
    protected EFragmentActivity activity;
    protected RecyclerView recyclerView;
    protected RelativeLayout bodyLayout;
    protected View rootView;
    protected FrameLayout contentContainer;
    protected TextView nicknameLeft;
    protected TextView nicknameRight;
    protected TextView readStatusView;
    public ECustomImageView avatarLeft;
    protected View alertView;
    protected ProgressBar progressBar;
    public ECustomImageView avatarRight;
    public ViewGroup statusContainer;
}
