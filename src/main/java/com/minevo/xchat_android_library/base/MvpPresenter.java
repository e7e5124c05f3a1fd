/*
 * Gives a presenter a slot for its view and a lifecycle that RxLifecycle can bind streams to. Each
 * lifecycle method pushes its PresenterEvent into one BehaviorSubject. The expected order of calls
 * is onCreatePresenter, attachMvpView, detachMvpView, onDestroyPresenter.
 */
package com.minevo.xchat_android_library.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.OutsideLifecycleException;
import com.trello.rxlifecycle4.RxLifecycle;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Base presenter: holds its view while attached and offers Rx lifecycle bindings.
 */
public class MvpPresenter<V> implements LifecycleProvider<PresenterEvent> {

    protected V mMvpView;

    /**
     * A BehaviorSubject replays the last event, so bindToLifecycle can choose the right ending
     * event for a stream bound at any later time.
     */
    private final BehaviorSubject<PresenterEvent> lifecycleSubject = BehaviorSubject.create();

    public V getMvpView() {
        return mMvpView;
    }

    public void onCreatePresenter(Bundle savedState) {
        lifecycleSubject.onNext(PresenterEvent.CREATE);
    }

    public void attachMvpView(V view) {
        mMvpView = view;
        lifecycleSubject.onNext(PresenterEvent.ATTACH_VIEW);
    }

    public void detachMvpView() {
        // DESTROY_VIEW goes out while the view is still set, so streams ended by it are disposed
        // before the view becomes null.
        lifecycleSubject.onNext(PresenterEvent.DESTROY_VIEW);
        mMvpView = null;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyPresenter() {
        lifecycleSubject.onNext(PresenterEvent.DESTROY);
    }

    @NonNull
    @Override
    public Observable<PresenterEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull PresenterEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Maps the latest event to the one that ends the stream. A stream bound after CREATE or
        // DESTROY_VIEW runs until DESTROY, and one bound after ATTACH_VIEW runs until
        // DESTROY_VIEW. Binding after DESTROY throws.
        return RxLifecycle.bind(lifecycleSubject, event -> {
            switch (event) {
                case CREATE:
                case DESTROY_VIEW:
                    return PresenterEvent.DESTROY;
                case ATTACH_VIEW:
                    return PresenterEvent.DESTROY_VIEW;
                default:
                    throw new OutsideLifecycleException("Cannot bind to presenter lifecycle after destroy.");
            }
        });
    }
}
