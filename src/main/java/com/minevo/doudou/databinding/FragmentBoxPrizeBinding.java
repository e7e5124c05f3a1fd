/*
 * Binds fragment_box_prize, exposing its recycler view and swipe refresh layout, and holds two
 * variables: a PrizeListViewModel and a click listener. Each setter stores its value, sets its own
 * dirty bit, notifies observers of the BR id and requests a rebind, and setVariable routes BR ids
 * to those setters. executeBindings takes and clears the flags under the lock, so
 * hasPendingBindings turns false after each pass. The static inflate and bind methods resolve the
 * layout through DataBindingUtil, using the default component when none is given.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.minevo.doudou.BR;
import com.minevo.doudou.R;

/**
 * Binding of fragment_box_prize: the views its users reach, and its variables.
 */
public class FragmentBoxPrizeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * recycler_view goes to slot 1 and swipe_refresh to slot 2, and the private constructor casts
     * those slots into the public fields.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    protected com.minevo.doudou.avroom.goldbox.PrizeListViewModel mViewModel;

    protected View.OnClickListener mClickListener;

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.swipe_refresh, 2);
    }

    public FragmentBoxPrizeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentBoxPrizeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are tracked, which
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits 0x1 and 0x2 belong to viewModel and clickListener, so invalidate-all takes the
            // next bit, 0x4.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids fall through and return false, telling the caller that the variable does not
        // belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.minevo.doudou.avroom.goldbox.PrizeListViewModel) variable);
            return true;
        } else if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public com.minevo.doudou.avroom.goldbox.PrizeListViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(com.minevo.doudou.avroom.goldbox.PrizeListViewModel viewModel) {
        // The bit is ORed in rather than assigned, so a pending listener change survives: 0x2 from
        // setClickListener plus 0x1 here gives 0x3.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    /** What the layout calls the click handler. */
    public void setClick(View.OnClickListener click) {
        // Forwards to setClickListener, so the dirty bit, the notification and the rebind are the
        // same as for the clickListener variable.
        setClickListener(click);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and then zeroes the flags inside one lock, so a setter that takes the same
            // lock lands either in this pass or in the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentBoxPrizeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBoxPrizeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentBoxPrizeBinding>inflateInternal(inflater, R.layout.fragment_box_prize, root, attachToRoot, component);
    }

    public static FragmentBoxPrizeBinding inflate(LayoutInflater inflater) {
        // A null root with attach false gives a detached view that the caller must add itself.
        return inflate(inflater, null, false);
    }

    public static FragmentBoxPrizeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBoxPrizeBinding bind(View view, Object component) {
        // The layout id tells the lookup which binding to build for the view; the result is cast
        // to this class.
        return (FragmentBoxPrizeBinding) bind(component, view, R.layout.fragment_box_prize);
    }

}
