/*
 * Share sheet variant that offers only three of the parent's targets and shows platforms already
 * shared to as disabled. initViews hides the other two buttons and greys out each platform that
 * SettingsManager reports as shared. markShared records a new share's type and server time, then
 * greys out that platform's button at once. afterShare only logs an analytics event tagged with
 * the source set through setSource.
 */
package com.alrato.chat.ui.base.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.dmp.DmpJson;
import com.alrato.chat.dmp.PeacockEvents;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.EFragmentActivity;

public final class ShareDoneDialog extends ShareDialog {

    private           String           shareType;
    private           String           source;
    private           SettingsManager  scfg;
    private           TextView         qzoneView;
    private           TextView         momentView;
    private           TextView         weiboView;

    public ShareDoneDialog(EFragmentActivity act) {
        super(act);
    }

    /**
     * Replaces the top icon with the given drawable, clears the tag, blocks clicks and sets the
     * already-shared label. setBounds must come first because setCompoundDrawables does not size
     * drawables itself.
     */
    private void markViewShared(TextView view, int resid) {
        Drawable bmp = getContext().getResources().getDrawable(resid);
        bmp.setBounds(0, 0,  bmp.getMinimumWidth(), bmp.getMinimumHeight());
        view.setCompoundDrawables(null, bmp, null, null);
        view.setTag("");
        view.setClickable(false);
        view.setText("已分享过");
    }

    @Override
    protected final void initViews() {
        super.initViews();
        qzoneView    = (TextView)  contentView.findViewById(R.id.share_qzone);
        momentView   = (TextView)  contentView.findViewById(R.id.share_moment);
        weiboView    = (TextView)  contentView.findViewById(R.id.share_weibo);
        contentView.findViewById(R.id.share_qq).setVisibility(View.GONE);
        contentView.findViewById(R.id.share_wechat).setVisibility(View.GONE);

        scfg = SettingsManager.getInstance(getContext());
        if (!scfg.isShareConfigReady()) {
            if (scfg.isPlatformShared("QZONE"))
                markViewShared(qzoneView, R.drawable.sns_qzone_invalid);
            if (scfg.isPlatformShared("PYQ"))
                markViewShared(momentView, R.drawable.sns_pyq_invaild);
            if (scfg.isPlatformShared("WEIBO"))
                markViewShared(weiboView, R.drawable.sns_weibo_invalid);
        }
    }

    @Override
    public final void afterShare() {
        PeacockEvents.sendAdEvent("click", 20010, -102, DmpJson.TABLE_STORY, source);
    }

    /**
     * An unknown type string is still saved to settings but leaves every button unchanged.
     */
    public final void markShared(String shareType) {
        this.shareType = shareType;
        scfg.setShareType(this.shareType);
        // The share time comes from server time, not from the device clock.
        scfg.setShareTime(NetworkRequest.getServerTime(getContext()));
        if ("QZONE".equals(shareType)) {
            markViewShared(qzoneView, R.drawable.sns_qzone_invalid);
        } else if ("PYQ".equals(shareType)) {
            markViewShared(momentView, R.drawable.sns_pyq_invaild);
        } else if ("WEIBO".equals(shareType)) {
            markViewShared(weiboView, R.drawable.sns_weibo_invalid);
        }
    }

    public final void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public final void setSource(String source) {
        this.source = source;
    }
}
