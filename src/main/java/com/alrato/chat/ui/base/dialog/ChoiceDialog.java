/*
 * Single-choice list dialog. Callers supply items through setItems and a callback through
 * setCallback, then show the dialog. Row taps flip the isChosed flags on the items in place. OK
 * hands that same list to the callback, and Cancel or a touch reaching the dialog closes it. The
 * helper adapter, holder and listeners read the package-visible fields here directly.
 */
package com.alrato.chat.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.CommonChoseBean;

import java.util.ArrayList;

public final class ChoiceDialog extends Dialog {

    /**
     * Never changed here, so any touch that reaches onTouchEvent dismisses the dialog.
     */
    private boolean           cancelable = true;
    ArrayList<CommonChoseBean> items;
    private LinearLayout      rootView;
    private ListView          listView;
    ChoiceAdapter             adapter;
    Context                   context;
    private final TextView             titleView;
    /**
     * Stays null until setCallback is called. The OK handler calls it with no null check, so set
     * it before showing the dialog.
     */
    ChoiceCallback            callback = null;

    public ChoiceDialog(Context context) {
        super(context, R.style.no_background_dialog);
        this.context = context;

        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_chose_common, null);
        listView = (ListView) rootView.findViewById(R.id.lv_chose);
        listView.setOnItemClickListener(new ChoiceItemClickListener(this));
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();

        // The root spans the full display width in pixels, and its height follows the content.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);

        rootView.findViewById(R.id.btn_ok).setOnClickListener(new ChoiceConfirmListener(this));
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new ChoiceCancelListener(this));
        setContentView(rootView);
    }

    public final void setCallback(ChoiceCallback callback) {
        this.callback = callback;
    }

    public final void setTitleText(String str) {
        // The title stays hidden for null or empty text. Once a non-empty call makes it visible,
        // no method here hides it again.
        if (!TextUtils.isEmpty(str)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(str);
        }
    }

    public final void setItems(ArrayList<CommonChoseBean> items) {
        this.items = items;
        // A fresh adapter is built on each call, so the ListView binds to the new list.
        adapter = new ChoiceAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (cancelable) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }
}
