/*
 * Draws a two-state switch and flips it on tap. The click listener set in the constructor toggles
 * the state through setOn, which redraws only on a real change, then reports the new state; onDraw
 * paints from the current state alone.
 */
package com.minevo.xchat_android_library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An iOS-style on/off switch: a rounded track with a round knob; a tap toggles it and tells the
 * listener.
 */
public class IOSSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onStateSwitched(boolean isOn);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean on;
    private OnSwitchStateChangeListener listener;

    public IOSSwitchView(Context context) {
        this(context, null);
    }

    public IOSSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IOSSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // Only taps reach the listener; calling setOn from code changes the state without
        // notifying it.
        setOnClickListener(v -> {
            setOn(!on);
            if (listener != null) {
                listener.onStateSwitched(on);
            }
        });
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        // Setting the state it already has skips the redraw.
        if (this.on != on) {
            this.on = on;
            invalidate();
        }
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The track ends are half circles of radius h/2; a 100 by 40 view gets radius 20.
        float r = h / 2f;
        paint.setColor(on ? Color.rgb(76, 217, 100) : Color.rgb(229, 229, 229));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob is two pixels smaller than the track's half height, leaving a rim of track
        // around it; for 100 by 40 its centre is at x=20 when off and x=80 when on.
        canvas.drawCircle(on ? w - r : r, r, r - 2, paint);
    }
}
