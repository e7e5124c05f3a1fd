package com.minevo.xchat_android_library.base.mvp;

import com.minevo.xchat_android_library.base.MvpPresenter;
import com.minevo.xchat_android_library.base.MvpView;

/**
 * Makes the presenter of a view.
 */
public interface PresenterProvider<V extends MvpView, P extends MvpPresenter<V>> {
    P createPresenter();
}
