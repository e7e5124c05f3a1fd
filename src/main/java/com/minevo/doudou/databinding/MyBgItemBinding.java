/*
 * Abstract data-binding class for the item_my_bg layout. It keeps the card, background image and
 * selection image as final fields and holds a BgInfo for the concrete subclass. inflate creates
 * that subclass through the data-binding runtime, with no parent.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.R;
import com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo;

public abstract class MyBgItemBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView ivSelected;
    /**
     * Holds the background item for the subclass. No setter for it is declared in this class.
     */
    protected BgInfo mBgInfo;

    /**
     * Arguments are positional. The ImageView parameters share a type, so only their order decides
     * which view becomes ivBg or ivSelected.
     */
    protected MyBgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ImageView image, ImageView ivBg, ImageView ivSelected,
                              CardView cardView, ImageView ivUse, View redDotView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBg = ivBg;
        this.ivSelected = ivSelected;
        this.cardView = cardView;
    }

    @NonNull
    public static MyBgItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MyBgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent and no attach.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_my_bg, null, false, component);
    }

}
