/*
 * Builds its whole layout in code as a white vertical column. The column holds a title row, hidden
 * until setTitle is called, above a column of item rows. addItem appends rows in call order, and
 * tapping any row first dismisses the dialog and then runs that row's listener. clearData removes
 * the items but keeps the title. The dialog closes when touched outside.
 */
package com.alrato.chat.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;

/**
 * 选项列表对话框：每一项一行文字，点击后关闭对话框并回调该项的监听
 */
public class CustomAlertDialog extends Dialog {

    /** 单个选项的点击回调 */
    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final LinearLayout itemLayout;
    private final TextView titleView;

    public CustomAlertDialog(Context context) {
        super(context, R.style.no_background_dialog);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        titleView = newRow(context);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemLayout);
        // The width is fixed at four fifths of the display width in pixels, so a 1080 px wide
        // display gives 864 px; the height follows the rows.
        setContentView(root, new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
    }

    private static TextView newRow(Context context) {
        TextView row = new TextView(context);
        // 16 dp of padding on every side, converted with the display density: at density 3 that is
        // 48 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextColor(0xff333333);
        return row;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and goes through the CharSequence overload, so the title
        // row is also made visible.
        setTitle(getContext().getString(titleId));
    }

    public void addItem(String text, onSeparateItemClickListener listener) {
        TextView row = newRow(getContext());
        row.setText(text);
        row.setOnClickListener(v -> {
            // The dialog is already closing when the item's action runs; a null listener just
            // closes the dialog.
            dismiss();
            if (listener != null) {
                listener.onClick();
            }
        });
        itemLayout.addView(row);
    }

    public void clearData() {
        // Only item rows are removed; the title text and its visibility stay as they were set.
        itemLayout.removeAllViews();
    }
}
