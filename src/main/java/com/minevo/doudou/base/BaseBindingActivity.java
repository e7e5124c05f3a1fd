package com.minevo.doudou.base;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minevo.xchat_android_library.presenter.CreatePresenter;

public abstract class BaseBindingActivity<V extends ViewDataBinding> extends BaseActivity
        implements View.OnClickListener {

    public V mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass must carry @CreatePresenter. Without it, getAnnotation returns null and
        // this line throws.
        CreatePresenter presenter = this.getClass().getAnnotation(CreatePresenter.class);
        mBinding = DataBindingUtil.setContentView(this, presenter.value());
        // init runs only after mBinding is set, so subclasses may use the binding there.
        init();
    }

    @Override
    public void onClick(View v) {

    }

    protected abstract void init();

}
