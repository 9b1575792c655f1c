/*
 * Animates bitmaps that float from near the bottom of the view to its top edge along curved paths,
 * fading as they rise. Callers load bitmaps with loadGoodBitmaps or loadFlowerBitmap, then call
 * enqueueBitmap per item, which queues an index and starts a worker thread if none is alive. The
 * worker spawns flyers at most every 200 ms, advances them and posts a redraw. onDraw paints them
 * and clears frameReady, so the worker advances once per drawn frame. On detach the worker stops
 * and nulls its shared state.
 */
package com.alrato.chat.ui.story.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class DivergeView extends View implements Runnable {

    public DivergeView(Context context) {
        this(context, null);
    }

    public DivergeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DivergeView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Flyers now on screen; the worker changes this list and onDraw walks it, both inside
     * synchronized (flyers).
     */
    protected ArrayList<DivergeItem> flyers;
    protected final Random random = new Random();
    /**
     * Curve origin, filled lazily by the worker as the horizontal center, 100 px above the bottom;
     * onDraw also divides by its y to get alpha.
     */
    protected PointF startPoint;
    protected PointF endPoint;
    /**
     * Bitmap indices waiting to become flyers, first in first out: enqueueBitmap appends on the
     * caller's thread and the worker takes index 0, hence the synchronized list.
     */
    protected List<Object> pendingKeys;
    /**
     * Pool of flyers that reached the top, reused by the worker before new ones are built.
     */
    protected ArrayList<DivergeItem> landedFlyers = new ArrayList<DivergeItem>();
    /**
     * Time of the last spawn, which keeps spawns more than 200 ms apart.
     */
    private long lastSpawnTime = 0L;
    /**
     * Loop condition of the worker; cleared on detach and set again on attach.
     */
    private volatile boolean running = true;
    /**
     * Handshake between threads: the worker sets it after posting an invalidate and does no work
     * while it is true, and onDraw clears it.
     */
    private volatile boolean frameReady = false;
    private BitmapConverter bitmapProvider;
    /**
     * Position in bitmaps of the next item to queue; it wraps to 0 when it equals the list size.
     */
    private int nextBitmapIndex = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Called by both loaders: fixes the end point on the top edge (y 0), with x half of the value
     * dpToPx returns for 125, and installs the provider that onDraw requires.
     */
    private void initialize() {
        int width = CommonUtils.dpToPx(getContext(), 125.0f);
        endPoint = new PointF(width/2, 0);
        bitmapProvider = new DivergeBitmapProvider(this);
    }

    // Moves each flyer along its quadratic Bezier curve; flyers that reach the end are recycled.
    private void updateFlyers() {
        for(int i = 0; i < flyers.size(); i++) {
            DivergeItem flyer = flyers.get(i);
            float mt = 1.0f - flyer.progress;
            // Each step adds 0.01, so a flyer needs about 100 steps to finish.
            flyer.progress += 0.01f;
            // Quadratic Bezier: the start is weighted by mt squared, position acts as the control
            // point weighted by 2·mt·progress, and velocity acts as the end point weighted by
            // progress squared.
            double x = mt * mt * startPoint.x + 2.0f * mt * flyer.progress * flyer.position.x + flyer.progress * flyer.progress * flyer.velocity.x;
            double y = 2.0f * mt * flyer.progress * flyer.position.y + mt * mt * startPoint.y + flyer.progress * flyer.progress * flyer.velocity.y;
            flyer.originX = (float)x;
            flyer.originY = (float)y;
            // A flyer is done once its y reaches the end point's y; it moves to the pool, and i is
            // decremented so the element shifted into slot i is not skipped.
            if (flyer.originY <= flyer.velocity.y) {
                flyers.remove(i);
                landedFlyers.add(flyer);
                i--;
            }
        }
    }

    /**
     * Random control point: x is a third of the width plus up to half the padded width, and y
     * likewise for height. A 300 px wide view without padding gives x from 100 to 249. A padded
     * size under 2 px passes a bound of 0 to nextInt, which throws IllegalArgumentException.
     */
    final PointF randomPoint() {
        PointF point = new PointF();
        int h = random.nextInt((getMeasuredWidth() - getPaddingRight() - getPaddingLeft())/2);
        point.x = getMeasuredWidth()/3 + h;
        int v = random.nextInt((getMeasuredHeight() - getPaddingBottom() - getPaddingTop())/2);
        point.y = getMeasuredHeight()/3 + v;
        return point;
    }

    /**
     * Bitmaps indexed by the Integer tags in pendingKeys; each loader replaces the whole list.
     */
    ArrayList<Bitmap> bitmaps;
    /**
     * Loads 31 bitmaps in a fixed order, so queued indices 0 to 30 cycle through them in that
     * order; each drawable is cast to BitmapDrawable.
     */
    public final void loadGoodBitmaps() {
        bitmaps = new ArrayList<Bitmap>();
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good1, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good12, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good13, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good14, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good15, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good16, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good17, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good21, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good22, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good23, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good24, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good25, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good26, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good27, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good31, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good32, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good33, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good34, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good35, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good36, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good37, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good41, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good42, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good43, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good44, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good45, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good61, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good62, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good63, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good64, null)).getBitmap()));
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.icon_story_live_good65, null)).getBitmap()));
        initialize();
    }

    /**
     * Loads a single bitmap, so every queued item uses index 0.
     */
    public final void loadFlowerBitmap() {
        bitmaps = new ArrayList<Bitmap>();
        bitmaps.add((((BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.story_pic_flower, null)).getBitmap()));
        initialize();
    }

    private Thread t;
    /**
     * Must follow a loader, or bitmaps is null and the call only logs. The three lists are created
     * lazily because the worker sets them to null when it exits.
     */
    public final void enqueueBitmap() {
        if (bitmaps == null) {
            ELog.e("mList = null");
            return;
        }
        // Wraps before use: with 31 bitmaps, the call after index 30 queues 0.
        if (nextBitmapIndex == bitmaps.size()) {
            nextBitmapIndex = 0;
        }
        Integer index = Integer.valueOf(nextBitmapIndex);
        if (flyers == null) {
            flyers = new ArrayList<DivergeItem>(30);
        }
        if (landedFlyers == null) {
            landedFlyers = new ArrayList<DivergeItem>();
        }
        if (pendingKeys == null) {
            pendingKeys = Collections.synchronizedList(new ArrayList(30));
        }
        pendingKeys.add(index);
        // Only one worker runs at a time; a new one starts once the previous one has finished.
        if(t == null || !t.isAlive()) {
            t = new Thread(this);
            t.start();
        }
        nextBitmapIndex++;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Setting the flag again lets a later enqueueBitmap start a fresh worker after the view is
        // reattached.
        running = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the worker loop; the worker then clears and nulls the lists on its own thread.
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The provider exists only after a loader has run, so nothing is drawn before that or
        // after detach.
        if (running && bitmapProvider != null) {
            ArrayList<DivergeItem> list = flyers;
            if (list != null) synchronized (list) {
                for(DivergeItem flyer : list) {
                    // Alpha is the flyer's y as a fraction of the start y, so it fades toward the
                    // top: halfway up alpha is 127, at y 0 it is 0.
                    paint.setAlpha((int)(255.0f * flyer.originY / startPoint.y));
                    canvas.drawBitmap(bitmapProvider.toBitmap(flyer.tag), flyer.originX, flyer.originY, paint);
                }
            }
        }
        // Cleared even when nothing was drawn, so the worker is not left waiting on a frame.
        frameReady = false;
    }

    @Override
    protected void onLayout(boolean switcher, int a, int b, int c, int d) {
        super.onLayout(switcher, a, b, c, d);
    }

    @Override
    protected void onMeasure(int a, int b) {
        super.onMeasure(a, b);
    }

    @Override
    public void run() {
        // Loops without sleeping; each pass skips while state is missing or a frame is pending,
        // otherwise it may spawn and then advances.
        while(running) {
            if (bitmapProvider == null || pendingKeys == null || frameReady || flyers == null) {
                continue;
            }
            long currentTime = System.currentTimeMillis();
            // At most one flyer spawns per pass, and only when more than 200 ms have passed since
            // the last spawn.
            if (pendingKeys.size() > 0 && currentTime - lastSpawnTime > 200L) {
                this.lastSpawnTime = System.currentTimeMillis();
                DivergeItem flyer = null;
                // A pooled flyer is taken first; a new one with a random control point is built
                // only when the pool is empty.
                if(landedFlyers.size() > 0) {
                    flyer = landedFlyers.get(0);
                    landedFlyers.remove(0);
                }
                if(flyer == null) {
                    Object tag = pendingKeys.get(0);
                    // endPoint is null after an earlier worker has exited; a random x on the top
                    // edge is then used for this flyer.
                    PointF end = endPoint == null ? new PointF(random.nextInt(getMeasuredWidth()), 0) : endPoint;
                    startPoint = startPoint == null ? new PointF(getMeasuredWidth()/2, getMeasuredHeight() - 100) : startPoint;
                    PointF control = randomPoint();
                    flyer = new DivergeItem(this, startPoint.x, startPoint.y, control, end, tag);
                }
                flyer.reset();
                // The tag is set after reset so a reused flyer shows the newly queued bitmap; the
                // key is removed only after the flyer is in the list.
                flyer.tag = pendingKeys.get(0);
                synchronized (flyers) { flyers.add(flyer); }
                pendingKeys.remove(0);
            }

            // Advances and redraws only while something is flying; frameReady then holds the loop
            // until onDraw runs.
            if (flyers.size() != 0) {
                synchronized (flyers) { updateFlyers(); }
                frameReady = true;
                postInvalidate();
            }
        }
        // Runs once running is false: the lists are cleared and all shared references nulled, so
        // the next enqueueBitmap rebuilds them and the next spawn recomputes the start point.
        if(flyers != null) {
            synchronized (flyers) { flyers.clear(); }
        }
        if(pendingKeys != null) {
            pendingKeys.clear();
        }
        if(landedFlyers != null) {
            landedFlyers.clear();
        }
        endPoint = null;
        startPoint = null;
        flyers = null;
        pendingKeys = null;
        landedFlyers = null;
    }
}
