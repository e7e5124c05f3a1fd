package com.minevo.doudou.base;

import com.minevo.xchat_android_library.base.MvpPresenter;

/**
 * Base of the app's presenters: holds the attached view ({@link #getMvpView()}, null while
 * detached) and binds requests to the presenter's lifecycle.
 */
public class BaseMvpPresenter<V> extends MvpPresenter<V> {
}
