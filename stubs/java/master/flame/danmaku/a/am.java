/*
 * Stand-in for the bullet comment view (obfuscated name a.am): a plain view that scrolls each added
 * comment text from right to left across one of its lines, starting at the item's time.
 */
package master.flame.danmaku.a;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.b.a.a.e;
import master.flame.danmaku.b.a.d;
import master.flame.danmaku.b.a.j;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class am extends View {
    private static final long DURATION = 5000;

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final List<d> items = new ArrayList<>();
    private final List<Integer> lines = new ArrayList<>();
    private ad callback;
    private e settings;
    private boolean prepared;
    private boolean started;
    private long startedAt;
    private long pausedAt = -1;
    private int nextLine;
    private int lineHeight;

    public am(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setCallback */
    public void a(ad callback) {
        this.callback = callback;
    }

    /** prepare(parser, context): the callback hears of it once the view is ready. */
    public void a(master.flame.danmaku.b.b.a_2 parser, e context) {
        this.settings = context;
        j initial = parser.items();
        new Handler(Looper.getMainLooper()).post(() -> {
            prepared = true;
            for (d item : initial) {
                a(item);
            }
            if (callback != null) {
                callback.a();
            }
        });
    }

    /** isPrepared */
    public boolean a() {
        return prepared;
    }

    /** Whether it has been started and not released. */
    public boolean b() {
        return started;
    }

    /** show */
    public void c() {
        setVisibility(VISIBLE);
    }

    /** clear: removes every item. */
    public void d() {
        items.clear();
        lines.clear();
        invalidate();
    }

    /** The view's time in milliseconds: the time since start, less the pauses. */
    public long f() {
        if (!started) {
            return 0;
        }
        return (pausedAt >= 0 ? pausedAt : SystemClock.uptimeMillis()) - startedAt;
    }

    /** start */
    public void g() {
        started = true;
        startedAt = SystemClock.uptimeMillis();
        pausedAt = -1;
        invalidate();
    }

    /** isPaused */
    public boolean e() {
        return pausedAt >= 0;
    }

    /** pause */
    public void h() {
        if (pausedAt < 0) {
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    /** resume */
    public void j() {
        if (pausedAt >= 0) {
            startedAt += SystemClock.uptimeMillis() - pausedAt;
            pausedAt = -1;
            invalidate();
        }
    }

    /** release */
    public void i() {
        started = false;
        d();
    }

    /** addDanmaku */
    public void a(d item) {
        items.add(item);
        // Rows go round-robin in the order items are added (the row index modulo the number of
        // rows that fit), with no overlap check, unlike the library, which places each comment in
        // a free row.
        lines.add(nextLine++);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started || settings == null) {
            return;
        }
        long now = f();
        Iterator<d> each = items.iterator();
        Iterator<Integer> line = lines.iterator();
        while (each.hasNext()) {
            d item = each.next();
            int row = line.next();
            if (item.time > now) {
                continue;
            }
            float left = getWidth() - (now - item.time) * (getWidth() + item.o) / DURATION;
            if (item.o > 0 && left + item.o < 0) {
                each.remove();
                line.remove();
                continue;
            }
            lineHeight = Math.max(lineHeight, (int) item.p);
            int rows = lineHeight > 0 ? Math.max(1, getHeight() / lineHeight) : 1;
            settings.drawer.draw(item, canvas, left, (row % rows) * lineHeight, paint);
        }
        if (!items.isEmpty() && pausedAt < 0) {
            postInvalidateOnAnimation();
        }
    }
}
