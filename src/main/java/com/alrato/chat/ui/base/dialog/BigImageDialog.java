/*
 * Full-width image popup. The constructor sizes the image from the screen and wires one
 * BigImageClickListener to both the image and the close button. showLaunch stores the bean, loads
 * its image and shows the dialog. The stored bean is what the click handler reads to decide
 * whether an image tap follows a link, so it must be set before any tap.
 */
package com.alrato.chat.ui.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.model.OperationLaunchBean;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;

public final class BigImageDialog extends Dialog {

    /**
     * Never changed here, so any touch that reaches onTouchEvent dismisses the dialog.
     */
    private boolean   dismissOnTouchOutside = true;
    Activity          activity;
    ENetImageView     imageView;
    OperationLaunchBean launchBean;

    public BigImageDialog(Activity act) {
        super(act, R.style.no_background_dialog);
        this.activity = act;

        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_big_image, null);
        imageView = (ENetImageView) contentView.findViewById(R.id.img_activity);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Width is the screen's smaller side minus 80dp, and height keeps a 3:4 width-to-height
        // ratio with integer division. For example, 1080 px minus 240 px (80dp at 3x density)
        // gives 840 wide by 1120 high.
        params.width  = ScreenUtil.screenMin - ScreenUtil.dip2px(80.0F);
        params.height = params.width * 4 / 3;
        imageView.setLayoutParams(params);

        contentView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.screenMin, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(contentView);

        BigImageClickListener listener = new BigImageClickListener(this);
        contentView.findViewById(R.id.img_close).setOnClickListener(listener);
        imageView.setOnClickListener(listener);
    }

    public final void showLaunch(OperationLaunchBean launchBean) {
        // A null bean leaves the dialog hidden and keeps any earlier bean.
        if (launchBean != null) {
            this.launchBean = launchBean;
            imageView.loadCenterCropUrl(activity, launchBean.image_url);
            super.show();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouchOutside) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }
}
