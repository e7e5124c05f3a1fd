/*
 * Single app-wide bus: post pushes any object into a PublishSubject, and each observer filters by
 * class with ofType. Only subscribers present at post time get an event; nothing is replayed.
 */
package com.minevo.xchat_android_library.bus;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * App-wide event bus on RxJava: posted events reach every current subscriber of their type.
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    /**
     * toSerialized lets post be called from several threads at once.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus get() {
        return DEFAULT;
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public <T> Observable<T> observe(Class<T> eventType) {
        return toObservable(eventType);
    }
}
