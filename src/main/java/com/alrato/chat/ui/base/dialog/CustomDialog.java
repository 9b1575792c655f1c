/*
 * Builds a message dialog from an inflated layout with a title, a message and two buttons that
 * stay hidden until a setter gives them text and a listener. Both buttons share one
 * DialogButtonClickListener, which reads the package-visible button and listener fields to run the
 * matching listener and then dismiss. Touches that no view inside the window handles reach
 * onTouchEvent and dismiss the dialog unless disableTouchDismiss was called. DialogTouchConsumer
 * keeps taps on the content area from getting there.
 */
package com.alrato.chat.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;

/**
 * 带标题、内容和两个可选按钮的对话框，按钮设置后才显示
 */
public final class CustomDialog extends Dialog {
    private TextView titleView;
    private TextView messageView;
    Button positiveButton;
    Button negativeButton;
    View.OnClickListener positiveListener = null;
    View.OnClickListener negativeListener = null;
    /**
     * Read on every unhandled touch; once cleared by disableTouchDismiss, nothing here sets it
     * back.
     */
    private boolean dismissOnTouch = true;
    private Context context;
    /**
     * One instance serves both buttons; it tells them apart by comparing the clicked view with
     * positiveButton and negativeButton.
     */
    private View.OnClickListener buttonClickListener = new DialogButtonClickListener(this);
    protected RelativeLayout contentView;

    public CustomDialog(final Context context) {
        super(context, R.style.no_background_dialog);
        this.context = context;
        contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        this.titleView = (TextView) this.contentView.findViewById(R.id.text_tip);
        this.messageView = (TextView) this.contentView.findViewById(R.id.textView2);
        this.positiveButton = (Button) this.contentView.findViewById(R.id.button1);
        this.negativeButton = (Button) this.contentView.findViewById(R.id.button0);
        // Buttons start hidden, so a dialog built without button setters shows none.
        this.positiveButton.setVisibility(View.GONE);
        this.negativeButton.setVisibility(View.GONE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // The content spans the full screen width in pixels, and its height follows the layout.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dm.widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without this consumer, touches on empty parts of the content would fall through to
        // onTouchEvent and close the dialog.
        contentView.findViewById(R.id.layout_content).setOnTouchListener(new DialogTouchConsumer(this));
        setContentView(this.contentView, layoutParams);
    }

    public final void disableTouchDismiss() {
        this.dismissOnTouch = false;
    }

    /**
     * 只留一个按钮（取消按钮的位置），确定按钮隐藏
     */
    public final void setSingleButton() {
        this.positiveListener = null;
        this.positiveButton.setVisibility(View.GONE);
    }

    @Override
    public final void setTitle(int resId) {
        titleView.setText(context.getResources().getString(resId));
    }

    public final void setMessage(String paramString) {
        // A null message leaves the previous text, but an empty string still clears it, unlike
        // setTitleText, which ignores both null and empty.
        if (paramString != null) {
            this.messageView.setText(paramString);
        }
    }

    public final void setTitleText(String titleString) {
        if (!TextUtils.isEmpty(titleString)) {
            this.titleView.setText(titleString);
        }
    }

    public final void setMessageRes(int resId) {
        this.messageView.setText(context.getResources().getString(resId));
    }

    public final void setNegativeButton(String paramString, View.OnClickListener paramOnClickListener) {
        this.negativeListener = paramOnClickListener;
        this.negativeButton.setVisibility(View.VISIBLE);
        // A null or empty label becomes an empty string, so the button is shown with a blank
        // label.
        this.negativeButton.setText(TextUtils.isEmpty(paramString) ? "" : paramString);
        this.negativeButton.setOnClickListener(this.buttonClickListener);
    }

    public final void setNegativeButtonRes(int resId, View.OnClickListener paramOnClickListener) {
        setNegativeButton(context.getResources().getString(resId), paramOnClickListener);
    }

    public final void setPositiveButton(String btnText, View.OnClickListener buttonClickListener) {
        this.positiveListener = buttonClickListener;
        this.positiveButton.setVisibility(View.VISIBLE);
        this.positiveButton.setText(TextUtils.isEmpty(btnText) ? "" : btnText);
        this.positiveButton.setOnClickListener(this.buttonClickListener);
    }

    public final void setPositiveButtonRes(int resId, View.OnClickListener buttonClickListaner) {
        setPositiveButton(context.getResources().getString(resId), buttonClickListaner);
    }

    public final void setMessageSpan(SpannableString content) {
        if (content != null)
            this.messageView.setText(content);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Any motion event reaching here, including the first down event, dismisses at once; the
        // super call still runs afterwards.
        if (dismissOnTouch) {
            this.dismiss();
        }
        return super.onTouchEvent(event);

    }

    @Override
    public final void show() {
        super.show();
    }
}
