/*
 * Declares the root layout and the single gift-record variable of the dialog_gift_all_service
 * binding. The variable setter is abstract and left to a subclass, and the getter returns the
 * stored field. The static inflate and bind helpers create or attach a binding for that layout,
 * supplying the default binding component when none is passed.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.R;

/**
 * Binding of dialog_gift_all_service: the views its users reach, and its variables.
 */
public abstract class DialogGiftAllServiceBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    /**
     * Holds the gift record the subclass setter stores. It is null until one is set, and getData
     * returns it unchanged.
     */
    protected com.minevo.xchat_android_core.noble.AllServiceGiftProtocol.DataBean mData;

    protected DialogGiftAllServiceBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    /**
     * DialogGiftAllServiceBindingImpl stores the record, sets dirty bit 0x1 and requests a rebind.
     */
    public abstract void setData(com.minevo.xchat_android_core.noble.AllServiceGiftProtocol.DataBean data);

    public com.minevo.xchat_android_core.noble.AllServiceGiftProtocol.DataBean getData() {
        return mData;
    }

    public static DialogGiftAllServiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogGiftAllServiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflation is keyed by the layout id. The returned binding is typed as this abstract
        // base.
        return ViewDataBinding.<DialogGiftAllServiceBinding>inflateInternal(inflater, R.layout.dialog_gift_all_service, root, attachToRoot, component);
    }

    public static DialogGiftAllServiceBinding inflate(LayoutInflater inflater) {
        // A null parent and no attaching, so the root comes back on its own.
        return inflate(inflater, null, false);
    }

    public static DialogGiftAllServiceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogGiftAllServiceBinding bind(View view, Object component) {
        return (DialogGiftAllServiceBinding) bind(component, view, R.layout.dialog_gift_all_service);
    }
}
