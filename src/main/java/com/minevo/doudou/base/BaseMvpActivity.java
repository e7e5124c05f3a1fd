package com.minevo.doudou.base;

import android.os.Bundle;

import com.minevo.xchat_android_library.base.MvpPresenter;
import com.minevo.xchat_android_library.base.MvpView;
import com.minevo.xchat_android_library.base.mvp.MvpProxy;
import com.minevo.xchat_android_library.base.mvp.PresenterFactory;

/**
 * An activity with a presenter: the presenter named by the subclass's {@code @CreatePresenter}
 * is made on first use, gets this activity as its view from onCreate until onDestroy, and is
 * destroyed with the activity. Its saved state travels in the activity's saved state.
 */
public abstract class BaseMvpActivity<V, P extends MvpPresenter> extends BaseActivity implements MvpView {

    private static final String KEY_SAVE_PRESENTER = "key_save_presenter";

    private final MvpProxy mvpProxy = new MvpProxy(PresenterFactory.fromAnnotation(getClass()));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mvpProxy.onRestoreInstanceState(savedInstanceState.getBundle(KEY_SAVE_PRESENTER));
        }
        super.onCreate(savedInstanceState);
        // Attached before the subclass's onCreate body, so presenter calls made there reach the
        // view; onResume finds it attached already.
        mvpProxy.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mvpProxy.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvpProxy.onResume(this);
    }

    @Override
    protected void onPause() {
        mvpProxy.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mvpProxy.onStop();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(KEY_SAVE_PRESENTER, mvpProxy.onSaveInstanceState());
    }

    @Override
    protected void onDestroy() {
        mvpProxy.onDestroy();
        super.onDestroy();
    }

    /** The presenter, made on first call; null when the class names none. */
    @SuppressWarnings("unchecked")
    public P getMvpPresenter() {
        return (P) mvpProxy.getMvpPresenter();
    }
}
