/*
 * Creates a view's presenter lazily from its PresenterProvider and carries it through the view's
 * lifecycle. The presenter is made on first need, attached once on resume, and detached and
 * destroyed on destroy. Saved state goes under one bundle key. A bundle handed to
 * onRestoreInstanceState before the presenter exists is passed to its onCreatePresenter.
 */
package com.minevo.xchat_android_library.base.mvp;

import android.os.Bundle;

import com.minevo.xchat_android_library.base.MvpPresenter;
import com.minevo.xchat_android_library.base.MvpView;

/**
 * Creates a view's presenter from its provider and carries it through the view's lifecycle.
 */
public class MvpProxy<V extends MvpView, P extends MvpPresenter<V>> {

    private static final String KEY_PRESENTER = "key_presenter";

    private final PresenterProvider<V, P> factory;
    private P presenter;
    private Bundle bundle;
    /**
     * Guards attach and detach, so repeated onResume calls attach the view only once until
     * detachView runs.
     */
    private boolean viewAttached;

    public MvpProxy(PresenterProvider<V, P> factory) {
        this.factory = factory;
    }

    public P getMvpPresenter() {
        // With a null factory no presenter is ever made, and onSaveInstanceState returns an empty
        // bundle.
        if (presenter == null && factory != null) {
            presenter = factory.createPresenter();
            presenter.onCreatePresenter(bundle == null ? null : bundle.getBundle(KEY_PRESENTER));
        }
        return presenter;
    }

    public void onResume(V view) {
        getMvpPresenter();
        if (presenter != null && !viewAttached) {
            presenter.attachMvpView(view);
            viewAttached = true;
        }
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void detachView() {
        if (presenter != null && viewAttached) {
            presenter.detachMvpView();
            viewAttached = false;
        }
    }

    public void onDestroy() {
        if (presenter != null) {
            detachView();
            presenter.onDestroyPresenter();
            // Cleared so that a later getMvpPresenter builds a fresh presenter.
            presenter = null;
        }
    }

    public Bundle onSaveInstanceState() {
        Bundle saved = new Bundle();
        getMvpPresenter();
        if (presenter != null) {
            Bundle presenterState = new Bundle();
            presenter.onSaveInstanceState(presenterState);
            saved.putBundle(KEY_PRESENTER, presenterState);
        }
        return saved;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        bundle = savedInstanceState;
    }
}
