/*
 * Abstract data binding of list_item_friend, exposing the row's root layout, the avatar, a tags
 * view and the send, description and nickname text. Its one variable is a UserInfo: setUserInfo is
 * left to the concrete binding, and getUserInfo returns the userInfo field. The inflate and bind
 * overloads resolve this layout through the data binding library, using DataBindingUtil's default
 * component unless one is passed.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.CircleImageView;

/**
 * Binding of list_item_friend: the views its users reach, and its variables.
 */
public abstract class UserInfoBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    public final CircleImageView ivAvatar;

    /**
     * The same CircleImageView as ivAvatar, set from the same argument, so either name reaches the
     * one avatar.
     */
    public final CircleImageView avatarView;

    public final com.minevo.doudou.ui.widget.TagsView tagsView;

    public final TextView tvSend;

    public final TextView tvUserDesc;

    public final TextView tvNickname;

    /**
     * getUserInfo returns this field as it stands, which is null if nothing has written it.
     */
    protected com.minevo.xchat_android_core.user.bean.UserInfo userInfo;

    /**
     * Six views arrive by position; avatarView has no argument of its own.
     */
    protected UserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootLayout, CircleImageView ivAvatar, com.minevo.doudou.ui.widget.TagsView tagsView, TextView tvSend, TextView tvUserDesc, TextView tvNickname) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivAvatar = ivAvatar;
        this.avatarView = ivAvatar;
        this.tagsView = tagsView;
        this.tvSend = tvSend;
        this.tvUserDesc = tvUserDesc;
        this.tvNickname = tvNickname;
    }

    public abstract void setUserInfo(com.minevo.xchat_android_core.user.bean.UserInfo userInfo);

    public com.minevo.xchat_android_core.user.bean.UserInfo getUserInfo() {
        return userInfo;
    }

    public static UserInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static UserInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal returns the binding already typed as UserInfoBinding, so no cast is
        // needed.
        return ViewDataBinding.<UserInfoBinding>inflateInternal(inflater, R.layout.list_item_friend, root, attachToRoot, component);
    }

    public static UserInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static UserInfoBinding bind(View view, Object component) {
        return (UserInfoBinding) bind(component, view, R.layout.list_item_friend);
    }
}
