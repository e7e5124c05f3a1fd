/*
 * Abstract data binding of dialog_gift_all_service_level_one, giving access to the benefactor's
 * and receiver's avatars and nicknames, the gift image and the gift count text. It carries one
 * variable, a gift notice bean. setBean is left to the concrete binding, getBean reads the mBean
 * field, and setDataBean forwards to setBean. The inflate and bind overloads resolve this layout
 * through the data binding library and use DataBindingUtil's default component when none is
 * passed.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.CircleImageView;

/**
 * Binding of dialog_gift_all_service_level_one: the views its users reach, and its variables.
 */
public abstract class ServiceGiftBaseBinding extends ViewDataBinding {
    public final CircleImageView benefactorAvatar;

    public final TextView benefactorNick;

    public final ImageView giftImage;

    public final TextView giftNumText;

    public final CircleImageView receiverAvatar;

    public final TextView receiverNick;

    /**
     * getBean returns this field as it stands, which is null if nothing has written it.
     */
    protected com.minevo.xchat_android_core.noble.AllServiceGiftProtocol.DataBean mBean;

    /**
     * Views arrive by position in layout order; the two RelativeLayouts and the second ImageView
     * are accepted but not kept, so only six views are reachable as fields.
     */
    protected ServiceGiftBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView benefactorAvatar, RelativeLayout unused1, TextView benefactorNick, ImageView giftImage, TextView giftNumText, ImageView unused5, CircleImageView receiverAvatar, RelativeLayout unused7, TextView receiverNick) {
        super(_bindingComponent, _root, _localFieldCount);
        this.benefactorAvatar = benefactorAvatar;
        this.benefactorNick = benefactorNick;
        this.giftImage = giftImage;
        this.giftNumText = giftNumText;
        this.receiverAvatar = receiverAvatar;
        this.receiverNick = receiverNick;
    }

    public abstract void setBean(com.minevo.xchat_android_core.noble.AllServiceGiftProtocol.DataBean bean);

    public com.minevo.xchat_android_core.noble.AllServiceGiftProtocol.DataBean getBean() {
        return mBean;
    }

    /** The dialogs hand the gift notice in under this name. */
    public void setDataBean(com.minevo.xchat_android_core.noble.AllServiceGiftProtocol.DataBean dataBean) {
        // Has the same effect as setBean and adds no logic of its own.
        setBean(dataBean);
    }

    public static ServiceGiftBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ServiceGiftBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal returns the binding already typed, so unlike bind this path needs no
        // cast.
        return ViewDataBinding.<ServiceGiftBaseBinding>inflateInternal(inflater, R.layout.dialog_gift_all_service_level_one, root, attachToRoot, component);
    }

    public static ServiceGiftBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ServiceGiftBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ServiceGiftBaseBinding bind(View view, Object component) {
        return (ServiceGiftBaseBinding) bind(component, view, R.layout.dialog_gift_all_service_level_one);
    }
}
