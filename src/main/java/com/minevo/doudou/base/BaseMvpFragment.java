package com.minevo.doudou.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.minevo.xchat_android_library.base.MvpPresenter;
import com.minevo.xchat_android_library.base.MvpView;
import com.minevo.xchat_android_library.base.mvp.MvpProxy;
import com.minevo.xchat_android_library.base.mvp.PresenterFactory;

/**
 * A fragment with a presenter: the presenter named by the subclass's {@code @CreatePresenter} is
 * made on first use, has this fragment as its view while the fragment's view exists (attached
 * before initiate runs), and is destroyed with the fragment.
 */
public abstract class BaseMvpFragment<V, P extends MvpPresenter> extends BaseFragment implements MvpView {

    private static final String KEY_SAVE_PRESENTER = "key_save_presenter";

    private final MvpProxy mvpProxy = new MvpProxy(PresenterFactory.fromAnnotation(getClass()));

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mvpProxy.onRestoreInstanceState(savedInstanceState.getBundle(KEY_SAVE_PRESENTER));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mvpProxy.onResume(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(KEY_SAVE_PRESENTER, mvpProxy.onSaveInstanceState());
    }

    @Override
    public void onDestroyView() {
        mvpProxy.detachView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mvpProxy.onDestroy();
        super.onDestroy();
    }

    /**
     * The hosting screen hands on a new intent (e.g. another room opened); nothing by default.
     */
    public void onNewIntent(android.content.Intent intent) {
    }

    @SuppressWarnings("unchecked")
    public P getMvpPresenter() {
        return (P) mvpProxy.getMvpPresenter();
    }
}
