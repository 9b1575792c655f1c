/*
 * Stand-in for the bullet comment drawer (obfuscated name b.a.a.p): sets up the paint of an item,
 * draws its background (nothing here; subclasses add one) and its text.
 */
package master.flame.danmaku.b.a.a;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.b.a.d;

public class p {
    /** Measures the item and draws it with its top left corner at left, top. */
    public final void draw(d item, Canvas canvas, float left, float top, TextPaint paint) {
        a(item, paint, false);
        String text = String.valueOf(item.b);
        item.o = paint.measureText(text) + 2 * item.m;
        item.p = paint.descent() - paint.ascent() + 2 * item.m;
        a(item, canvas, left, top);
        a(item, text, canvas, left + item.m, top + item.m, paint, false);
    }

    /** Sets the paint up for the item. */
    public void a(d item, TextPaint paint, boolean fromWorkerThread) {
        paint.setTextSize(item.k);
        paint.setColor(item.f);
    }

    /** Draws the background of the item. */
    protected void a(d item, Canvas canvas, float left, float top) {
    }

    /** Draws one line of text with its top at top. */
    public void a(d item, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        canvas.drawText(lineText, left, top - paint.ascent(), paint);
    }
}
