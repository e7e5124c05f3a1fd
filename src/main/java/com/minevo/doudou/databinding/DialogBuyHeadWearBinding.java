/*
 * Declares the close button, buy button, title and the HeadWearInfo variable that users of the
 * dialog_buy_head_wear binding reach. The variable setter is left to a subclass, and the getter
 * returns the stored field. The static inflate and bind overloads create or attach a binding for
 * this layout, falling back to the default binding component.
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
 * Binding of dialog_buy_head_wear: the views its users reach, and its variables.
 */
public abstract class DialogBuyHeadWearBinding extends ViewDataBinding {
    public final ImageView ivClose;

    public final TextView tvBuy;

    public final TextView tvTitle;

    /**
     * Assigned by the subclass setter and returned as-is by getHeadWearInfo. It is null until a
     * value is set.
     */
    protected com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo mHeadWearInfo;

    protected DialogBuyHeadWearBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, TextView tvBuy, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.tvBuy = tvBuy;
        this.tvTitle = tvTitle;
    }

    /**
     * DialogBuyHeadWearBindingImpl implements this by storing the value, setting dirty bit 0x1 and
     * requesting a rebind.
     */
    public abstract void setHeadWearInfo(com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo headWearInfo);

    public com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo getHeadWearInfo() {
        return mHeadWearInfo;
    }

    public static DialogBuyHeadWearBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogBuyHeadWearBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id passed here picks the binding that is built. Callers get it typed as this
        // abstract class.
        return ViewDataBinding.<DialogBuyHeadWearBinding>inflateInternal(inflater, R.layout.dialog_buy_head_wear, root, attachToRoot, component);
    }

    public static DialogBuyHeadWearBinding inflate(LayoutInflater inflater) {
        // Returns an unattached root whose layout params do not come from any parent.
        return inflate(inflater, null, false);
    }

    public static DialogBuyHeadWearBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogBuyHeadWearBinding bind(View view, Object component) {
        return (DialogBuyHeadWearBinding) bind(component, view, R.layout.dialog_buy_head_wear);
    }
}
