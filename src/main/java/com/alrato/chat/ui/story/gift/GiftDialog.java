/*
 * Bottom-anchored dialog where the user picks a gift for a host, sees their balance and sends the
 * gift. The constructor wires the clicks and starts GiftPackageLoadTask, which fills giftContainer
 * and giftList and preselects the first gift. Each show path registers the dialog with EventBus,
 * which GiftDismissListener undoes on dismiss. It also starts a finance reload, whose
 * GiftWalletCallback and any EmptyMarkerD event call refreshBalance, and posts a 1200 ms task that
 * sets dismissReady. The send button passes selectedGiftId to RewardApi, and GiftSendCallback
 * handles the reply.
 */
package com.alrato.chat.ui.story.gift;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.holder.EmptyMarkerD;
import com.alrato.chat.model.InfoBean;
import com.alrato.chat.model.result.GiftPackageBean.GiftBean;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;
import com.alrato.chat.ui.bb.request.RewardApi;
import com.alrato.chat.ui.mine.account.WithdrawPresenter;
import com.alrato.chat.ui.mine.wallet.WalletActivity;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.TaskExecutor;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import de.greenrobot.event.EventBus;

public final class GiftDialog extends Dialog implements View.OnClickListener {
    Activity activity;
    View contentView;
    TextView walletText;
    Handler handler = new Handler();
    LinearLayout giftContainer;
    ArrayList<GiftBean> giftList = new ArrayList<>();
    /**
     * -1 means no gift is chosen, and the send click does nothing while it stays -1.
     * GiftPackageLoadTask and GiftItemClickListener set it to a real gift id.
     */
    long selectedGiftId = -1;
    /**
     * hostUid is reset by each show call and is used for the profile link and as the gift receiver
     * string. hostId is fixed at construction.
     */
    private long hostUid;
    private long hostId;
    private ECustomImageView hostAvatar;
    private TextView chargeButton;
    private TextView giftButton;
    private TextView contentText;
    private RewardApi rewardLoader;
    private WithdrawPresenter walletRefresher;
    private String messageUuid;
    /**
     * Each show call sets this false, and the delayed task posted there sets it true 1200 ms
     * later. Until then, clicks on rl_root are ignored.
     */
    public boolean dismissReady = false;

    public GiftDialog(Activity activity, long hostId) {
        super(activity, R.style.trans_background_dialog);
        this.activity = activity;
        this.hostId = hostId;
        rewardLoader = new RewardApi(activity);
        walletRefresher = new WithdrawPresenter();
        walletRefresher.setFinanceListener(new GiftWalletCallback(this));
        contentView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_story_gift, null);
        // Root clicks go to onClick. The inner content area gets its own no-op listener below, so
        // taps inside the panel stop there and never reach the root.
        contentView.setOnClickListener(this);
        giftContainer = (LinearLayout) contentView.findViewById(R.id.vg_gift);
        contentView.findViewById(R.id.content).setOnClickListener(new GiftNoopClickListener(this));
        hostAvatar = (ECustomImageView) contentView.findViewById(R.id.img_host);
        chargeButton = (TextView) contentView.findViewById(R.id.tv_wallet_charge);
        chargeButton.setOnClickListener(this);
        walletText = (TextView) contentView.findViewById(R.id.tv_wallet);
        giftButton = (TextView) contentView.findViewById(R.id.tv_gift);
        giftButton.setOnClickListener(this);
        contentText = (TextView) contentView.findViewById(R.id.tv_content);
        setContentView(contentView);
        // Runs once per dialog instance, in the background, so the gift row may still be empty
        // when the dialog first appears.
        TaskExecutor.executeTask(new GiftPackageLoadTask(this));
        // Full width, wrap-content height, gravity at the bottom and no decor padding let the
        // panel span the screen edge to edge along the bottom.
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.Animation_Bottom);
        }
        setOnDismissListener(new GiftDismissListener(this));
    }

    /**
     * Fills the one placeholder of give_gift with the nickname, HTML-escaped and in bold. For
     * example, "A&B" becomes <b>A&amp;B</b>. String.valueOf turns a null nickname into the text
     * "null".
     */
    private Spanned buildGiftText(String nickName) {
        String giftText = activity.getString(R.string.give_gift);
        return Html.fromHtml(String.format(giftText, "<b>" + TextUtils.htmlEncode(String.valueOf(nickName)) + "</b>"));
    }

    /**
     * Shows the value UserInfoStore returns from getLocalTime. This is the same slot
     * GiftSendCallback writes the diamond count into after a sale.
     */
    final void refreshBalance() {
        walletText.setText(String.valueOf(UserInfoStore.getInstance(activity).getLocalTime()));
    }

    /**
     * Sets the stored balance right away. The finance reload started here may redraw it later
     * through GiftWalletCallback.
     */
    public final void show(long uid, String avatar, String nickName) {
        EventBus.getDefault().register(this);
        messageUuid = "";
        hostAvatar.loadUrlWithPlaceholder(avatar, R.drawable.default_avatar);
        contentText.setText(buildGiftText(nickName));
        hostAvatar.setOnClickListener(this);
        hostUid = uid;
        walletRefresher.loadFinance(activity); // 加载金额
        refreshBalance();
        dismissReady = false;
        handler.postDelayed(new GiftEnableDelayTask(this), 1200);
        super.show();
    }

    /**
     * Reads the host from the message's "info" remote extension, parsed as an InfoBean JSON. The
     * dialog is shown only when that extension and key exist, and the message uuid is kept in
     * messageUuid.
     */
    public final void showFromMessage(IMMessage msg) {
        EventBus.getDefault().register(this);
        if (msg.getRemoteExtension() != null && msg.getRemoteExtension().get("info") != null) {
            InfoBean infoBean = JSON.parseObject(msg.getRemoteExtension().get("info").toString(), InfoBean.class);
            hostUid = infoBean.uid;
            messageUuid = msg.getUuid();
            hostAvatar.loadUrlWithPlaceholder(infoBean.avatar, R.drawable.default_avatar);
            hostAvatar.setOnClickListener(this);
            contentText.setText(buildGiftText(infoBean.nickName));
            walletRefresher.loadFinance(activity); // 加载金额
            refreshBalance();
            dismissReady = false;
            handler.postDelayed(new GiftShowDelayTask(this), 1200);
            super.show();
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_root: {
                if (!dismissReady) {
                    break;
                }
                dismiss();
                break;
            }
            case R.id.tv_wallet_charge: {
                WalletActivity.start(activity);
                break;
            }
            case R.id.img_host: {
                dismiss();
                PeopleCardActivity.start(activity, hostUid);
                break;
            }
            case R.id.tv_gift: {
                // 购买礼物
                if (UserInfoStore.getInstance(activity).getLocalTime() <= 0) {
                    CommonUtils.showToast(activity, R.string.money_not_enough);
                    return;
                }
                if (selectedGiftId == -1) {
                    break;
                }
                long tagId = selectedGiftId;
                // The first argument is the constructor's hostId, the receiver is hostUid as a
                // string, and the gift is the currently selected id.
                rewardLoader.sendGiftWithMessage(hostId, String.valueOf(hostUid), tagId, new GiftSendCallback(this));
                break;
            }
        }
    }

    /**
     * EventBus calls this only while the dialog is registered, which lasts from a show call until
     * dismiss.
     */
    public final void onEvent(EmptyMarkerD obj) {
        if (walletText != null) {
            refreshBalance();
        }
    }
}
