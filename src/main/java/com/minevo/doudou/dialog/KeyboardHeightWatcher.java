/*
 * Reports the soft keyboard opening and closing by measuring the window's visible height on each
 * global layout pass of the activity's decor view. attach builds a watcher and gives it the
 * callback, which is held only weakly, so once the callback is collected each pass returns at
 * once. Only height changes above 200 pixels are reported, and the size of the change is the value
 * passed.
 */
package com.minevo.doudou.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import java.lang.ref.WeakReference;

public class KeyboardHeightWatcher {

    public interface KeyboardHeightListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    public static void attach(Activity activity, KeyboardHeightListener listener) {
        new KeyboardHeightWatcher(activity).setListener(listener);
    }

    private WeakReference<KeyboardHeightListener> listenerRef = new WeakReference<>(null);

    private View decorView;
    private int lastVisibleHeight;

    public KeyboardHeightWatcher(Activity activity) {
        Window window = activity.getWindow();
        decorView = window.getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                KeyboardHeightListener listener = listenerRef.get();
                if (listener == null) return;

                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);

                int visibleHeight = rect.height();

                // A zero field means no height has been recorded yet, so the first pass only
                // stores a baseline and reports nothing.
                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                } else if (lastVisibleHeight == visibleHeight) {
                    return;
                } else if (lastVisibleHeight - visibleHeight > 200) {
                    listener.onKeyboardShown(lastVisibleHeight - visibleHeight);
                    lastVisibleHeight = visibleHeight;
                } else if (visibleHeight - lastVisibleHeight > 200) {
                    listener.onKeyboardHidden(visibleHeight - lastVisibleHeight);
                    lastVisibleHeight = visibleHeight;
                }
            }
        });
    }

    private void setListener(KeyboardHeightListener listener) {
        listenerRef = new WeakReference<>(listener);
    }
}
