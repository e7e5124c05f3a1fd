package com.minevo.xchat_android_library.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a single tap from a double tap: a second tap within the double-tap timeout is a double
 * click, else the tap is a single click once the timeout has passed.
 */
public abstract class DoubleClickTouchListener implements View.OnTouchListener {

    private long lastUpTime;
    private Runnable pendingSingle;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        long now = event.getEventTime();
        int timeout = ViewConfiguration.getDoubleTapTimeout();
        if (pendingSingle != null && now - lastUpTime <= timeout) {
            v.removeCallbacks(pendingSingle);
            pendingSingle = null;
            onDoubleClick();
        } else {
            pendingSingle = () -> {
                pendingSingle = null;
                onSingleClick();
            };
            v.postDelayed(pendingSingle, timeout);
        }
        lastUpTime = now;
        return true;
    }

    protected abstract void onDoubleClick();

    protected abstract void onSingleClick();
}
