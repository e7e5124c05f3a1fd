/*
 * Abstract data binding for the list_item_room_black layout. It holds the remove button view and
 * the UserInfo variable, and leaves setting that variable to a subclass. The static inflate and
 * bind methods go through ViewDataBinding with that layout id and cast the result to this type.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.R;

/**
 * Binding of list_item_room_black: the views its users reach, and its variables.
 */
public abstract class ItemRoomBlackBinding extends ViewDataBinding {
    /**
     * The view subclasses pass in as btnRemove; the class only stores it.
     */
    public final TextView btnRemove;

    /**
     * Value returned by getUserInfo; only setUserInfo in a subclass changes it.
     */
    protected com.minevo.xchat_android_core.user.bean.UserInfo mUserInfo;

    protected ItemRoomBlackBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnRemove) {
        // _localFieldCount goes to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRemove = btnRemove;
    }

    /**
     * Each subclass decides how setting the user updates the views.
     */
    public abstract void setUserInfo(com.minevo.xchat_android_core.user.bean.UserInfo userInfo);

    public com.minevo.xchat_android_core.user.bean.UserInfo getUserInfo() {
        return mUserInfo;
    }

    public static ItemRoomBlackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRoomBlackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Uses list_item_room_black as the layout; inflating any other layout does not yield this
        // type.
        return ViewDataBinding.<ItemRoomBlackBinding>inflateInternal(inflater, R.layout.list_item_room_black, root, attachToRoot, component);
    }

    public static ItemRoomBlackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemRoomBlackBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRoomBlackBinding bind(View view, Object component) {
        // The cast relies on the view having been inflated from list_item_room_black.
        return (ItemRoomBlackBinding) bind(component, view, R.layout.list_item_room_black);
    }
}
