/*
 * Holds the views of item_head_wear and the head wear shown in it. A concrete subclass receives
 * the views through the constructor and implements setHeadWearInfo. The static inflate and bind
 * methods create the binding for the layout or find it. The shorter inflate and bind forms pass on
 * to the full ones with the default binding component.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.R;

/**
 * Binding of item_head_wear: the views its users reach, and its variables.
 */
public abstract class AbstractHeadWearBinding extends ViewDataBinding {
    public final ImageView headWearImage;

    public final LinearLayout llPrice;

    public final RelativeLayout itemLayout;

    public final TextView limitText;

    /**
     * Written by the subclass's setHeadWearInfo; getHeadWearInfo returns whatever was stored here
     * last.
     */
    protected com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo headWearInfo;

    /**
     * _localFieldCount, the number of observable fields the subclass tracks, goes straight to
     * ViewDataBinding.
     */
    protected AbstractHeadWearBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView headWearImage, LinearLayout llPrice, RelativeLayout itemLayout, TextView limitText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headWearImage = headWearImage;
        this.llPrice = llPrice;
        this.itemLayout = itemLayout;
        this.limitText = limitText;
    }

    public abstract void setHeadWearInfo(com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo headWearInfo);

    public com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo getHeadWearInfo() {
        return headWearInfo;
    }

    public static AbstractHeadWearBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AbstractHeadWearBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates item_head_wear and binds its root to this type with the given
        // component.
        return ViewDataBinding.<AbstractHeadWearBinding>inflateInternal(inflater, R.layout.item_head_wear, root, attachToRoot, component);
    }

    public static AbstractHeadWearBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching, so the root's layout params are not resolved against any
        // parent.
        return inflate(inflater, null, false);
    }

    public static AbstractHeadWearBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AbstractHeadWearBinding bind(View view, Object component) {
        return (AbstractHeadWearBinding) bind(component, view, R.layout.item_head_wear);
    }
}
