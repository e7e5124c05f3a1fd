/*
 * Declares the view fields and variables of the activity_decoration_store binding and leaves each
 * variable setter to a subclass. Several public fields are aliases: the constructor stores one
 * view under two or three names, so code that reaches it through any of those names acts on the
 * same view. Convenience setters turn the store screen's names and primitive values into calls to
 * the abstract setters. setShowPrice toggles three price views directly. The static inflate and
 * bind methods create or attach the binding, using the default component when none is given.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.CircleImageView;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicator;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding of activity_decoration_store: the views its users reach, and its variables.
 */
public abstract class CarDetailBindingBase extends ViewDataBinding {
    public final CircleImageView ivAvatar;

    public final ImageView ivClose;

    public final ImageView ivHeadWear;

    /**
     * This is the same object as ivHeadWear, because both are assigned from the one constructor
     * argument.
     */
    public final ImageView ivHeadwear;

    public final RelativeLayout carDetailLayout;

    /**
     * An alias of carDetailLayout, as carContainer is too. Visibility or layout changes through
     * any of the three names hit one view.
     */
    public final RelativeLayout layoutPreview;

    public final RelativeLayout carContainer;

    public final SVGAImageView svgaPreview;

    /**
     * An alias of svgaPreview, taken from the same constructor argument.
     */
    public final SVGAImageView carAnimView;

    public final TextView previewMask;

    public final TextView tvBuyCancel;

    public final TextView tvBuyNow;

    /**
     * An alias of tvBuyNow. A listener or text set through tvBuy lands on that same view.
     */
    public final TextView tvBuy;

    public final TextView tvCarName;

    public final TextView tvDays;

    public final TextView tvLimitDesc;

    public final TextView tvTag;

    public final TextView tvSend;

    public final com.minevo.doudou.ui.widget.DMTextView tvOriginalPrice;

    public final com.minevo.doudou.ui.widget.DMTextView tvPrice;

    public final MagicIndicator magicIndicator;

    public final ViewPager viewPager;

    /**
     * Protected so subclass setters can store into it. Like the other variable fields, it stays
     * null until something assigns it, and its getter returns that value.
     */
    protected Integer currentPage;

    protected Boolean showCarDetail;

    protected View.OnClickListener listener;

    protected Boolean selected;

    protected CarDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView ivAvatar, ImageView unused1, ImageView unused2, ImageView ivClose, ImageView ivHeadWear, RelativeLayout carDetailLayout, SVGAImageView svgaPreview, TextView previewMask, TextView tvBuyCancel, TextView tvBuyNow, TextView tvCarName, com.minevo.doudou.ui.widget.DMTextView unused11, TextView tvDays, TextView tvLimitDesc, TextView tvTag, TextView tvSend, com.minevo.doudou.ui.widget.DMTextView tvOriginalPrice, com.minevo.doudou.ui.widget.DMTextView tvPrice, TextView unused18, TextView unused19, MagicIndicator magicIndicator, ViewPager viewPager) {
        // _localFieldCount tells the base class how many observable local fields to track for
        // change callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivClose = ivClose;
        this.ivHeadWear = ivHeadWear;
        this.ivHeadwear = ivHeadWear;
        this.carDetailLayout = carDetailLayout;
        this.layoutPreview = carDetailLayout;
        this.carContainer = carDetailLayout;
        this.svgaPreview = svgaPreview;
        this.carAnimView = svgaPreview;
        this.previewMask = previewMask;
        this.tvBuyCancel = tvBuyCancel;
        this.tvBuyNow = tvBuyNow;
        this.tvBuy = tvBuyNow;
        this.tvCarName = tvCarName;
        this.tvDays = tvDays;
        this.tvLimitDesc = tvLimitDesc;
        this.tvTag = tvTag;
        this.tvSend = tvSend;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvPrice = tvPrice;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    public abstract void setCurrentPage(Integer currentPage);

    public Integer getCurrentPage() {
        return currentPage;
    }

    public abstract void setShowCarDetail(Boolean showCarDetail);

    public Boolean getShowCarDetail() {
        return showCarDetail;
    }

    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return listener;
    }

    public abstract void setSelected(Boolean selected);

    public Boolean getSelected() {
        return selected;
    }

    /**
     * The store screen's names for its variables. The listener goes to the views the binding serves
     * (buy, edit at slot 19, send-to-a-friend at 23) and to the send button, which it leaves out.
     */
    public void setClick(View.OnClickListener click) {
        // setListener is abstract, so which views receive the listener through it depends on the
        // subclass. The tvSend wiring on the next line does not.
        setListener(click);
        tvSend.setOnClickListener(click);
    }

    public void setMine(boolean mine) {
        // mine is autoboxed to a Boolean. A primitive cannot carry null, so this path never resets
        // the variable to null.
        setSelected(mine);
    }

    public void setPageIndex(int pageIndex) {
        // pageIndex is autoboxed. For example, 2 reaches setCurrentPage as Integer 2.
        setCurrentPage(pageIndex);
    }

    /** Shows or hides the price of the decoration in view. */
    public void setShowPrice(boolean showPrice) {
        // GONE rather than INVISIBLE, so the hidden views also give up their layout space. false
        // hides price, days and original price together.
        int visibility = showPrice ? View.VISIBLE : View.GONE;
        tvPrice.setVisibility(visibility);
        tvDays.setVisibility(visibility);
        tvOriginalPrice.setVisibility(visibility);
    }

    public static CarDetailBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CarDetailBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates activity_decoration_store and returns the binding that the data binding library
        // creates for that layout, typed as this base.
        return ViewDataBinding.<CarDetailBindingBase>inflateInternal(inflater, R.layout.activity_decoration_store, root, attachToRoot, component);
    }

    public static CarDetailBindingBase inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false, so the root is returned unattached and its layout
        // params come from no parent.
        return inflate(inflater, null, false);
    }

    public static CarDetailBindingBase bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CarDetailBindingBase bind(View view, Object component) {
        return (CarDetailBindingBase) bind(component, view, R.layout.activity_decoration_store);
    }
}
