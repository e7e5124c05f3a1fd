// Part of the NIM IM SDK stand-in: hands callbacks and observer events to the main looper, as the
// SDK does; and keeps the observers of one kind of event.
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Deliver {
    private static Handler handler;

    private Deliver() {
    }

    public static synchronized void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            r.run();
            return;
        }
        if (handler == null || handler.getLooper() != main) {
            handler = new Handler(main);
        }
        handler.post(r);
    }

    /** The observers registered for one kind of event. */
    public static final class Observers<T> {
        private final List<Observer<T>> list = new CopyOnWriteArrayList<>();

        public void register(Observer<T> observer, boolean register) {
            if (observer == null) return;
            if (register) {
                if (!list.contains(observer)) list.add(observer);
            } else {
                list.remove(observer);
            }
        }

        /** Each observer registered now gets the event on the main looper. */
        public void notify(T event) {
            for (Observer<T> o : new ArrayList<>(list)) {
                post(() -> {
                    if (list.contains(o)) o.onEvent(event);
                });
            }
        }

        public void clear() {
            list.clear();
        }
    }
}
