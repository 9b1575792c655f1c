/*
 * Span that draws a small rounded, colored text label inline with text. The label is a real
 * TextView with white 9dp text and a rounded GradientDrawable background, placed inside a
 * LinearLayout. setText and setMargins change that view. Each getDrawable call measures and lays
 * out the container at its natural size and wraps its drawing cache bitmap in a BitmapDrawable, so
 * changes appear in the next drawable the span produces.
 */
package com.alrato.chat.ui.base.span;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.style.DynamicDrawableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.util.CommonUtils;

public final class TagSpan extends DynamicDrawableSpan {
    //context
    private Context context;

    public TagSpan(Context context) {
        // ALIGN_BASELINE places the bottom of the label on the text baseline.
        super(DynamicDrawableSpan.ALIGN_BASELINE);
        this.context = context;
        resources = context.getResources();
        // Corner radius 2dp, horizontal padding 3dp and side margins 4dp, converted to pixels by
        // CommonUtils.dpToPx.
        int radius = CommonUtils.dpToPx(context, 2f);
        int padding = CommonUtils.dpToPx(context, 3f);
        int margin = CommonUtils.dpToPx(context, 4f);

        //背景
        background = new GradientDrawable();
        background.setCornerRadius(radius);

        //标签
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        textView.setPadding(padding, 0, padding, 0);
        textView.setTextColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            textView.setBackground(background);
        } else {
            textView.setBackgroundDrawable(background);
        }
        textView.setGravity(Gravity.CENTER);

        //标签布局参数
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dpToPx(context, 13f));
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;

        //容器
        container = new LinearLayout(context);
        container.addView(textView, layoutParams);
        // Enables the drawing cache that getDrawable reads as the label bitmap.
        container.setDrawingCacheEnabled(true);
    }

    /**
     * 设置标签外边距
     */
    public void setMargins(int leftMargin, int rightMargin) {
        // Changes the same LayoutParams object the container holds, so the new margins take effect
        // when getDrawable next measures.
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
    }


    /**
     * 设置标签内容显示
     */
    public void setText(String text, int color) {
        // The color tints the shared background drawable, so the label's text and color change
        // together in the next drawable.
        textView.setText(text);
        background.setColor(color);
    }


    /**
     * 获取标签
     */
    @Override
    public Drawable getDrawable() {
        // UNSPECIFIED specs let the container take its natural size: the text width plus 3dp of
        // padding on each side plus both margins, and 13dp tall.
        container.measure(UNSPECIFIED_SPEC, UNSPECIFIED_SPEC);
        int width = container.getMeasuredWidth();
        int height = container.getMeasuredHeight();
        container.layout(0, 0, width, height);
        // The bitmap covers the whole container, so the margins are empty space around the label.
        Bitmap bitmap = container.getDrawingCache();
        BitmapDrawable tempDrawable = new BitmapDrawable(resources, bitmap);
        // Bounds are set to the bitmap's intrinsic size, which DynamicDrawableSpan uses to size
        // and place the span.
        tempDrawable.setBounds(0, 0, tempDrawable.getIntrinsicWidth(), tempDrawable.getIntrinsicHeight());
        return tempDrawable;
    }

    //标签背景
    private GradientDrawable background;
    //标签
    private TextView textView;
    //标签布局参数
    private LinearLayout.LayoutParams layoutParams;
    //容器
    private final LinearLayout container;
    //resources
    private final Resources resources;

    /**
     * A measure spec with size 0 and mode UNSPECIFIED, built once and used for both dimensions.
     */
    private static final int UNSPECIFIED_SPEC = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
}
