package com.minevo.xchat_android_core.magic;

import java.util.ArrayDeque;

/**
 * Keeps objects for reuse: borrowObject hands back an idle one or makes a new one with
 * createObject; returnObject puts it back. After shutdown the idle ones are dropped and returned
 * objects are no longer kept.
 */
public abstract class ObjectPool<T> {

    private final ArrayDeque<T> idle = new ArrayDeque<>();
    private boolean shutdown;

    protected abstract T createObject();

    public synchronized T borrowObject() {
        T object = idle.pollFirst();
        return object != null ? object : createObject();
    }

    public synchronized void returnObject(T object) {
        if (object != null && !shutdown && !idle.contains(object)) {
            idle.addFirst(object);
        }
    }

    public synchronized void shutdown() {
        shutdown = true;
        idle.clear();
    }
}
