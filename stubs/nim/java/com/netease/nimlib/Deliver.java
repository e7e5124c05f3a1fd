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
    /** What a thread posts while it holds (the backend stand-in answering a request), kept in order. */
    private static final ThreadLocal<List<Runnable>> held = new ThreadLocal<>();
    /** Counts the logins' ends. */
    private static volatile int session;

    private Deliver() {
    }

    /** From now on what this thread posts is kept, not posted, until {@link #release()}. */
    public static void hold() {
        held.set(new ArrayList<>());
    }

    /**
     * Ends this thread's hold and hands back what it kept, in order, for the caller to post. Each runs only
     * while the login it was meant for lasts: a logout ends the connection that would have carried it.
     */
    public static List<Runnable> release() {
        List<Runnable> kept = held.get();
        held.remove();
        List<Runnable> out = new ArrayList<>();
        int at = session;
        for (Runnable r : kept == null ? new ArrayList<Runnable>() : kept) {
            out.add(() -> {
                if (session == at) r.run();
            });
        }
        return out;
    }

    /** The logged-in account has gone (logout, kick, reset): what was kept for it is not delivered. */
    static void newSession() {
        session++;
    }

    public static synchronized void post(Runnable r) {
        if (held.get() != null) {
            held.get().add(r);
            return;
        }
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
