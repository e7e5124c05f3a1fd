/*
 * Declares the three views and the single CarInfo variable that users of the dialog_buy_car
 * binding reach. The variable's setter is left to a subclass. The static inflate and bind helpers
 * create or attach a binding for that layout, and supply the default binding component when none
 * is passed.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.R;

/**
 * Binding of dialog_buy_car: the views its users reach, and its variables.
 */
public abstract class DialogBuyCarBinding extends ViewDataBinding {
    public final ImageView ivClose;

    public final TextView tvBuy;

    public final TextView tvTitle;

    /**
     * Set by the subclass setter. getCarInfo returns it, and it is null until a value is set.
     */
    protected com.minevo.xchat_android_core.decoration.car.bean.CarInfo mCarInfo;

    protected DialogBuyCarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, TextView tvBuy, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.tvBuy = tvBuy;
        this.tvTitle = tvTitle;
    }

    /**
     * DialogBuyCarBindingImpl stores the value in mCarInfo, marks it dirty and schedules a rebind.
     */
    public abstract void setCarInfo(com.minevo.xchat_android_core.decoration.car.bean.CarInfo carInfo);

    public com.minevo.xchat_android_core.decoration.car.bean.CarInfo getCarInfo() {
        return mCarInfo;
    }

    public static DialogBuyCarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogBuyCarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id fixes which binding class the data binding library builds. The result is
        // typed as this abstract base.
        return ViewDataBinding.<DialogBuyCarBinding>inflateInternal(inflater, R.layout.dialog_buy_car, root, attachToRoot, component);
    }

    public static DialogBuyCarBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the inflated root keeps no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static DialogBuyCarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogBuyCarBinding bind(View view, Object component) {
        return (DialogBuyCarBinding) bind(component, view, R.layout.dialog_buy_car);
    }
}
