/*
 * Base fragment that inflates the layout named by the subclass's @CreatePresenter annotation and
 * binds it with data binding. The root of that binding becomes the fragment's view, and the
 * find-views and set-listener hooks are left empty.
 */
package com.minevo.doudou.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minevo.xchat_android_library.presenter.CreatePresenter;

public abstract class BaseBindingFragment<V extends ViewDataBinding> extends BaseFragment {

    public V mBinding;

    @Override
    public int getRootLayoutId() {
        CreatePresenter presenter = this.getClass().getAnnotation(CreatePresenter.class);
        // Subclasses must carry @CreatePresenter; without it this dereferences null.
        return presenter.value();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CreatePresenter presenter = this.getClass().getAnnotation(CreatePresenter.class);
        // The layout is inflated without attaching to the container, so the fragment manager can
        // add the returned root itself.
        mBinding = DataBindingUtil.bind(inflater.inflate(presenter.value(), container, false));
        return mBinding.getRoot();
    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void onFindViews() {

    }
}
