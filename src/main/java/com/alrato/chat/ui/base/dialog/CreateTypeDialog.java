/*
 * Bottom-sheet dialog that offers two choices, online or offline creation, and reports the pick to
 * a CreateTypeListener. The constructor inflates the layout and makes the dialog itself the click
 * handler for both buttons. It then stretches the window to full width, pins it to the bottom and
 * adds a slide animation. setListener must be called before the user can tap, because onClick
 * calls the listener without a null check.
 */
package com.alrato.chat.ui.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;

public final class CreateTypeDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private LinearLayout rootLayout;

    private TextView onlineButton;
    private TextView offlineButton;

    private CreateTypeListener listener;

    public CreateTypeDialog(Activity context) {
        super(context, R.style.choose_create_type_dialog);

        this.activity = context;

        rootLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_pick_create_type, null);

        onlineButton = (TextView) rootLayout.findViewById(R.id.tv_online);
        onlineButton.setOnClickListener(this);

        offlineButton = (TextView) rootLayout.findViewById(R.id.tv_offline);
        offlineButton.setOnClickListener(this);

        setContentView(rootLayout);

        Window window = getWindow();
        // With no window, construction stops after setContentView, and the dialog keeps its
        // default size and position.
        if (window == null) {
            return;
        }

        // Clearing the decor padding lets MATCH_PARENT reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Animation_Bottom);
    }

    public final void setListener(CreateTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // The listener is told about the choice before the dialog dismisses itself. Any other view
        // id is ignored and leaves the dialog open.
        switch (v.getId()) {
            case R.id.tv_online:
                listener.onOnline();
                this.dismiss();
                break;
            case R.id.tv_offline:
                listener.onOffline();
                this.dismiss();
                break;
        }
    }

}
