/*
 * ShareDialog variant that keeps only the qzone, moment and weibo entries. initViews hides the qq
 * and wechat entries. Unless SettingsManager reports SNS sharing as ready, it marks each platform
 * that SettingsManager reports invalid as already shared.
 */
package com.alrato.chat.ui.base.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.EFragmentActivity;

public final class SnsShareDialog extends ShareDialog {

    private SettingsManager shareConfig;
    private TextView qzoneText;
    private TextView momentText;
    private TextView weiboText2;

    public SnsShareDialog(EFragmentActivity activity) {
        super(activity);
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so they are set to the drawable's minimum
     * size before it is placed above the text. The empty tag, the disabled click and the fixed
     * label stop the entry from being used again.
     */
    private void markShared(TextView view, int resId) {
        Drawable markDrawable = getContext().getResources().getDrawable(resId);
        markDrawable.setBounds(0, 0, markDrawable.getMinimumWidth(), markDrawable.getMinimumHeight());

        view.setCompoundDrawables(null, markDrawable, null, null);
        view.setTag("");
        view.setClickable(false);
        view.setText("已分享过");
    }

    @Override
    protected final void initViews() {
        // super.initViews runs first so that contentView exists before the lookups below.
        super.initViews();

        qzoneText = (TextView) contentView.findViewById(R.id.share_qzone);
        momentText = (TextView) contentView.findViewById(R.id.share_moment);
        weiboText2 = (TextView) contentView.findViewById(R.id.share_weibo);
        contentView.findViewById(R.id.share_qq).setVisibility(View.GONE);
        contentView.findViewById(R.id.share_wechat).setVisibility(View.GONE);

        shareConfig = SettingsManager.getInstance(getContext());

        // Each platform is checked on its own, so any mix of the three can end up marked.
        if (!shareConfig.isSnsReady()) {
            if (shareConfig.isSnsInvalid("QZONE")) {
                markShared(qzoneText, R.drawable.sns_qzone_invalid);
            }
            if (shareConfig.isSnsInvalid("PYQ")) {
                markShared(momentText, R.drawable.sns_pyq_invaild);
            }
            if (shareConfig.isSnsInvalid("WEIBO")) {
                markShared(weiboText2, R.drawable.sns_weibo_invalid);

            }
        }
    }

}
