/*
 * Shows a text input dialog with a title, an optional description and ok/cancel buttons. The
 * activity, edit field, allowEmpty, maxLength and inputCallback fields are package-visible so that
 * OkClickListener, CancelClickListener and ShowKeyboardTask can read them. The ok listener
 * validates the text and hands it to inputCallback, while cancel only hides the keyboard and
 * dismisses. Showing posts a task that focuses the field and opens the keyboard.
 */
package com.alrato.chat.ui.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;

/**
 * 输入对话框
 */
public final class InputDialog extends Dialog {
    Activity activity;
    EditText inputEdit;
    boolean allowEmpty = false;
    /**
     * OkClickListener checks this limit against CommonUtils.getByteLength of the text; the error
     * message shows half of it, 500 for the default.
     */
    int maxLength = 1000;
    /**
     * Must be set before ok is pressed with accepted input, because OkClickListener calls it
     * without a null check.
     */
    InputCallback inputCallback;
    private LinearLayout rootLayout;
    private TextView titleView;
    private TextView descView;
    private Button okButton;
    private Button cancelButton;

    public InputDialog(Activity activity) {
        super(activity, R.style.no_background_dialog);
        this.activity = activity;
        this.rootLayout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.input_dialog, null);
        this.titleView = this.rootLayout.findViewById(R.id.textView1);
        this.inputEdit = this.rootLayout.findViewById(R.id.edt_dialog1);
        this.okButton = this.rootLayout.findViewById(R.id.button_ok);
        this.cancelButton = this.rootLayout.findViewById(R.id.button_cancel);
        this.okButton.setOnClickListener(new OkClickListener(this));
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        this.descView = this.rootLayout.findViewById(R.id.tv_desc);
        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(displayMetrics.widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(this.rootLayout, layoutParams);
    }

    public final void resetInputGravity() {
        this.inputEdit.setGravity(Gravity.NO_GRAVITY);
    }

    public final void setInputMinHeight(int minHeight) {
        if (minHeight > 0) {
            this.inputEdit.setMinHeight(minHeight);
        }
    }

    public final void setInputCallback(InputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }

    public final void setTitleText(String titleText) {
        titleView.setText(titleText);
    }

    public final void setInputContent(String inputContent, String hintText) {
        this.inputEdit.setText(inputContent);
        // inputContent must not be null, as its length is read here; the cursor ends up after the
        // last character.
        this.inputEdit.setSelection(inputContent.length());
        this.inputEdit.setHint(hintText);
    }

    public final void setAllowEmpty(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    public final void setMaxLength(int length) {
        this.maxLength = length;
    }

    public final void setDescText(String descText) {
        this.descView.setVisibility(View.VISIBLE);
        this.descView.setText(descText);
    }

    @Override
    public final void show() {
        super.show();
        // Posting to the edit field runs the keyboard task later on the UI thread rather than
        // inside show itself.
        this.inputEdit.post(new ShowKeyboardTask(this));
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Hiding the description on every dismiss means a later show displays it only if
        // setDescText is called again.
        this.descView.setVisibility(View.GONE);
    }
}
