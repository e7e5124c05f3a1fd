/*
 * Declares the binding shape of fragment_box_prize_record: its root layout, segment tab layout and
 * view pager as fields, plus a click-listener variable whose setter a subclass implements. The
 * static inflate and bind methods build the binding through the layout id and cast it to this
 * type, and setClick is a second name for setClickListener.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SegmentTabLayout;
import com.minevo.doudou.R;

/**
 * Binding of fragment_box_prize_record: the views its users reach, and its variables.
 */
public abstract class FragmentBoxPrizeRecordBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;

    public final SegmentTabLayout tabLayout;

    public final ViewPager viewPager;

    protected View.OnClickListener mClickListener;

    /**
     * Subclass constructors pass the views already looked up from the layout; _localFieldCount
     * goes straight to ViewDataBinding as the number of observable fields it tracks.
     */
    protected FragmentBoxPrizeRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout, SegmentTabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Left to the subclass; getClickListener only returns mClickListener, so it reflects a new
     * listener only when the subclass writes that field.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /** What the layout calls the click handler; the views get it through setClickListener. */
    public void setClick(View.OnClickListener click) {
        setClickListener(click);
    }

    public static FragmentBoxPrizeRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBoxPrizeRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns the binding built for it, cast to this
        // type.
        return ViewDataBinding.<FragmentBoxPrizeRecordBinding>inflateInternal(inflater, R.layout.fragment_box_prize_record, root, attachToRoot, component);
    }

    public static FragmentBoxPrizeRecordBinding inflate(LayoutInflater inflater) {
        // Without a root, the view is inflated detached.
        return inflate(inflater, null, false);
    }

    public static FragmentBoxPrizeRecordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBoxPrizeRecordBinding bind(View view, Object component) {
        // Binds an already inflated view by layout id, with the given component.
        return (FragmentBoxPrizeRecordBinding) bind(component, view, R.layout.fragment_box_prize_record);
    }
}
