package com.minevo.doudou.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Measures the soft keyboard of an activity: between {@link #start()} and {@link #close()} every
 * layout pass compares the window's visible frame with the screen and reports a changed keyboard
 * height (0 when closed) with the current orientation.
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity activity;
    private KeyboardListener listener;
    private View rootView;
    private int lastHeight = -1;

    public KeyboardHeightProvider(Activity activity) {
        this.activity = activity;
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void setKeyboardHeightObserver(KeyboardListener listener) {
        setKeyboardListener(listener);
    }

    public void setKeyboardHeightListener(KeyboardListener listener) {
        setKeyboardListener(listener);
    }

    public void start() {
        if (rootView != null || activity.getWindow() == null) return;
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void close() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            rootView = null;
        }
    }

    /** Stops measuring and forgets the listener. */
    public void clear() {
        close();
        listener = null;
    }

    @Override
    public void onGlobalLayout() {
        if (rootView == null) return;
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        int height = Math.max(0, screenHeight - visible.bottom);
        if (height != lastHeight) {
            lastHeight = height;
            if (listener != null) {
                listener.onKeyboardChanged(height, activity.getResources().getConfiguration().orientation);
            }
        }
    }
}
