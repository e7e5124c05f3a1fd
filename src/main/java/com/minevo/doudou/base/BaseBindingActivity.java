/*
 * Base activity that inflates its layout through data binding, taking the layout id from the
 * subclass's class annotation. It stores the binding in mBinding and then calls the subclass's
 * init, so init can use the binding right away.
 */
package com.minevo.doudou.base;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minevo.xchat_android_library.presenter.ActLayoutRes;
import com.minevo.xchat_android_library.presenter.CreatePresenter;

public abstract class BaseBindingActivity<V extends ViewDataBinding> extends BaseActivity
        implements View.OnClickListener {

    public V mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass names its layout with @CreatePresenter or @ActLayoutRes.
        CreatePresenter presenter = this.getClass().getAnnotation(CreatePresenter.class);
        ActLayoutRes layout = this.getClass().getAnnotation(ActLayoutRes.class);
        // @CreatePresenter takes priority over @ActLayoutRes. A subclass must carry one of them,
        // because with neither present the layout lookup dereferences null.
        mBinding = DataBindingUtil.setContentView(this, presenter != null ? presenter.value() : layout.value());
        init();
    }

    @Override
    public void onClick(View v) {

    }

    protected abstract void init();

}
