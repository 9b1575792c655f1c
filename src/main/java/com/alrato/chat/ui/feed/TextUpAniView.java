/*
 * Custom view that draws a circular avatar, a "writer:" line and a wrapped message over a
 * translucent background, stepped by an AniHandler through the show-up, hold and hide message ids.
 * show and showWithCode lay out the lines, then either post an avatar-loading task or start an
 * animation directly. draw reads circleY, lineY and highlightTop, which the animation steps
 * change. While animating is set, further show calls return at once; reset cancels all pending
 * work and hides the view.
 */
package com.alrato.chat.ui.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;

import java.util.ArrayList;

public class TextUpAniView extends View {
    private static final int moveDelay = 100;
    private static final int fadeDelay = 20;
    private static final int clearDelay = 300;
    private static final int holdDelay = 1000;

    /**
     * Entry 0 is the writer followed by a colon; later entries are fixed-width slices of the
     * message.
     */
    private ArrayList<String> lines = new ArrayList<String>();
    private int[] lineX;
    /**
     * Baseline of each drawn line; draw skips a zero entry, and null means nothing is drawn.
     */
    int[] lineY;
    private int circleX;
    /**
     * Top of the avatar circle; draw skips the avatar while it is zero.
     */
    int circleY;
    private int edgeMargin;
    /**
     * Used by layoutLines for the wrap width and by draw as the right and bottom edges of the
     * background.
     */
    public int width, height;
    private int lineSpacing;
    int lineHeight, circleSize, titleSize;
    int lineCount;

    Paint avatarPaint;
    private Paint borderPaint, backgroundPaint;
    private Paint textPaint;

    /**
     * -1 means no background; otherwise it is the top edge of a background that runs down to
     * height.
     */
    int highlightTop = -1;
    /**
     * False when the avatar URL or the writer is empty; then no avatar is loaded and neither the
     * avatar nor the writer line is drawn.
     */
    private boolean showText = true;
    boolean animating = false;

    private Matrix matrix = new Matrix();
    private RectF rect = new RectF();
    Bitmap avatarBitmap;
    BitmapShader shader;
    AniCallback listener;

    @SuppressWarnings("unused")
    public TextUpAniView(Context ctx) {
        super(ctx);
        initPaints();
    }

    public TextUpAniView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initPaints();
    }

    /**
     * Builds the avatar shader from the loaded bitmap, then starts the show or hide animation.
     */
    static void applyAvatarShader(TextUpAniView view, boolean showUp) {
        view.shader = new BitmapShader(view.avatarBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        view.avatarPaint.setShader(view.shader);
        if (showUp) {
            view.startShowAnimation();
        } else {
            view.startHideAnimation();
        }
    }

    public final void reset() {
        // The null token removes every pending message and posted runnable, including a pending
        // avatar load.
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(100);
        animating = false;
        // Clearing these makes draw skip the background, avatar and text, and lets the next show
        // call proceed.
        highlightTop = -1;
        circleY = 0;
        lineY = null;
        setVisibility(GONE);
    }

    public final void setListener(AniCallback listener) {
        this.listener = listener;
    }

    public final void show(String avatarUrl, String writer, String lastMsg) {
        if (animating) {
            return;
        }
        // Drops pending show-up and hold steps (100 is msgHold) before laying out again.
        handler.removeMessages(msgShowUp);
        handler.removeMessages(100);

        showText = !TextUtils.isEmpty(avatarUrl) && !TextUtils.isEmpty(writer);

        layoutLines(writer, lastMsg);
        startAnimation(avatarUrl, false);
    }

    private void layoutLines(String writer, String lastMsg) {
        lines.clear();
        lines.add(writer + ":");
        // Width of one full-width character, averaged over five copies.
        int chineseCharW = CommonUtils.measureTextWidth(textPaint, "我我我我我") / 5;
        // Characters per line. For example, a 330px width with 15px margins and 20px characters
        // gives (330 - 30) / 20 = 15.
        int count = (width - edgeMargin * 2) / chineseCharW;
        int ct;
        // Rounds the line count up. With 15 per line, a 40-character message gives 3 slices: 0-15,
        // 15-30 and 30-40. A 30-character message gives 2. An empty message gives 0, leaving only
        // the writer line.
        if (lastMsg.length() % count == 0) {
            ct = lastMsg.length() / count;
        } else {
            ct = lastMsg.length() / count + 1;
        }
        for (int i = 0; i < ct; i++) {
            if (i != ct - 1) {
                lines.add(lastMsg.substring(i * count, (i + 1) * count));
            } else {
                lines.add(lastMsg.substring(i * count, lastMsg.length()));
            }
        }
        // Capped at five lines, so at most four message slices are drawn and the rest are dropped.
        lineCount = Math.min(lines.size(), 5);
        lineX = new int[lineCount];
        lineY = new int[lineCount];
        for (int i = 0; i < lineCount; i++) {
            // The writer line starts after the avatar circle plus spacing; the message lines start
            // at the left margin.
            if (i == 0) {
                circleX = edgeMargin;
                lineX[i] = circleX + circleSize + lineSpacing;
            } else {
                lineX[i] = edgeMargin;
            }
        }
    }

    int resultCode = 0;

    public final void showWithCode(String avatarUrl, String writer, String lastMsg, int code) {
        if (animating) {
            return;
        }
        // Negative codes are clamped to 0. The code is later handed to listener.onAniDuration on
        // detach.
        resultCode = Math.max(0, code);
        handler.removeMessages(msgShowUp);
        handler.removeMessages(100);

        showText = !TextUtils.isEmpty(avatarUrl) && !TextUtils.isEmpty(writer);

        layoutLines(writer, lastMsg);
        startAnimation(avatarUrl, true);
    }

    /**
     * hasExtra picks the show animation when true and the hide animation when false. show passes
     * false and showWithCode passes true.
     */
    private void startAnimation(final String avatarUrl, final boolean hasExtra) {
        if (showText) {
            // With text shown, the avatar is loaded first and the same flag travels with the task.
            handler.post(new AvatarLoadTask(this, avatarUrl, hasExtra));
        } else {
            if (hasExtra) {
                startShowAnimation();
            } else {
                startHideAnimation();
            }
        }
    }

    private void initPaints() {

        // Sizes are converted from dp once here; draw later switches the text size for each line.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(CommonUtils.dpToPx(getContext(), 13));
        textPaint.setFakeBoldText(true);

        avatarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 1));
        borderPaint.setColor(Color.WHITE);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getResources().getColor(R.color.color_222222_70));
        moveInterpolator = new DecelerateInterpolator(3);
        fadeInterpolator = new DecelerateInterpolator();

        circleSize = CommonUtils.dpToPx(getContext(), 25);
        lineHeight = CommonUtils.dpToPx(getContext(), 28);
        titleSize = CommonUtils.dpToPx(getContext(), 20);
        lineSpacing = CommonUtils.dpToPx(getContext(), 5);
        edgeMargin = CommonUtils.dpToPx(getContext(), 15);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (highlightTop != -1) {
            // Fills the full width from highlightTop down to height.
            canvas.drawRect(0, highlightTop, width, height, backgroundPaint);
        }
        if (circleY != 0 && showText) {
            float scaleX, scaleY;
            float offsetX = 0, offsetY = 0;
            rect.set(0, 0, circleSize, circleSize);
            matrix.set(null);
            // 使图片按比例裁剪居中显示
            if (avatarBitmap.getWidth() * rect.height() > rect.width() * avatarBitmap.getHeight()) {
                scaleY = scaleX = rect.height() / avatarBitmap.getHeight();
                offsetX = (rect.width() - avatarBitmap.getWidth() * scaleX) * 0.5f;
            } else {
                scaleY = scaleX = rect.width() / avatarBitmap.getWidth();
                offsetY = (rect.height() - avatarBitmap.getHeight() * scaleY) * 0.5f;
            }
            matrix.setScale(scaleX, scaleY);
            matrix.postTranslate(offsetX + circleX, offsetY + circleY);
            shader.setLocalMatrix(matrix);
            // The shader fills the circle with the bitmap, then a 1dp white stroke draws the
            // border over it.
            canvas.drawCircle(circleX + circleSize / 2, circleY + circleSize / 2, circleSize / 2, avatarPaint);
            canvas.drawCircle(circleX + circleSize / 2, circleY + circleSize / 2, circleSize / 2, borderPaint);
        }

        // An exception in the line loop is logged and stops the remaining lines instead of leaving
        // draw.
        try {
            if (lineY != null) {
                for (int i = 0; i < lineCount; i++) {
                    if (lineY[i] != 0) {
                        if (i == 0) {
                            if (showText) {
                                // The writer line is drawn at 14dp and message lines at 13dp; the
                                // size is set every time because both share one paint.
                                textPaint.setTextSize(CommonUtils.dpToPx(getContext(), 14));
                                canvas.drawText(lines.get(i), lineX[i], lineY[i], textPaint);
                            }
                        } else {
                            textPaint.setTextSize(CommonUtils.dpToPx(getContext(), 13));
                            canvas.drawText(lines.get(i), lineX[i], lineY[i], textPaint);
                        }

                    }
                }
            }
        } catch (Exception e) {
            Log.e("yll", e.toString());
        }
    }

    /**
     * Message ids posted to AniHandler for each animation step.
     */
    private static final int msgShowUp = 99;
    private static final int msgHold = 100;
    private static final int msgHide = 101;

    Handler handler = new AniHandler(this);

    final void startHideAnimation() {
        // A top of 0 makes the background cover the whole view while the hide step runs.
        highlightTop = 0;
        handler.sendEmptyMessage(msgHide);
    }

    /**
     * animating blocks further show calls. It is cleared on detach and when the lines have moved
     * up (AniHandler).
     */
    final void startShowAnimation() {
        // The avatar stays hidden until an animation step gives circleY a non-zero value.
        circleY = 0;
        animating = true;
        handler.sendEmptyMessage(msgShowUp);
    }

    DecelerateInterpolator moveInterpolator, fadeInterpolator;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // When detached mid-animation, the listener still gets onAniDuration with the last code.
        if (animating && listener != null) {
            listener.onAniDuration(resultCode);
        }
        // Cleared so a show call can start again after the view is attached again.
        animating = false;
    }
}
