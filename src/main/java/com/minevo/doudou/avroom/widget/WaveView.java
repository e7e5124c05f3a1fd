/*
 * Draws a self-driven ripple. start marks it running and asks for one frame; each onDraw may add a
 * ring, draws the live rings and requests the next frame, so frames keep coming only while running
 * is true. ringStarts and lastSpawn are the only animation state, and stopWave and detaching both
 * reset it.
 */
package com.minevo.doudou.avroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Speaking ripple around a mic seat: while started, rings grow from the centre to the edge and
 * fade out; a new ring starts every {@link #SPAWN_MILLIS}. After stopWave the rings still on
 * screen are dropped at once.
 */
public class WaveView extends View {

    /**
     * Life of one ring; at a new ring every 500 ms, at most four are on screen at once.
     */
    private static final long DURATION_MILLIS = 1600;
    private static final long SPAWN_MILLIS = 500;

    /**
     * Uptime start of each live ring, oldest first.
     */
    private final List<Long> ringStarts = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long lastSpawn;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    public void start() {
        // A second start while running would reset lastSpawn; returning keeps the rhythm.
        if (running) {
            return;
        }
        running = true;
        // Zero makes the first onDraw spawn a ring at once, since uptime is well past 500 ms by
        // then.
        lastSpawn = 0;
        invalidate();
    }

    public void stopWave() {
        running = false;
        ringStarts.clear();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the rings and stops the frame loop so that nothing stays scheduled for a detached
        // view.
        stopWave();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No ring is drawn and no next frame is posted, which ends the loop.
        if (!running) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (now - lastSpawn >= SPAWN_MILLIS) {
            ringStarts.add(now);
            lastSpawn = now;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        // Walks backwards so that remove(i) does not shift rings not yet visited.
        for (int i = ringStarts.size() - 1; i >= 0; i--) {
            // E.g. a ring started 800 ms ago gives fraction 0.5: alpha 60 and radius 0.8 of
            // maxRadius.
            float fraction = (now - ringStarts.get(i)) / (float) DURATION_MILLIS;
            if (fraction >= 1f) {
                ringStarts.remove(i);
                continue;
            }
            paint.setAlpha((int) (120 * (1f - fraction)));
            // Radius grows from 60% to 100% of the smaller half-side, so rings start inside the
            // seat and end at the view's edge.
            canvas.drawCircle(cx, cy, maxRadius * (0.6f + 0.4f * fraction), paint);
        }
        postInvalidateOnAnimation();
    }
}
