/*
 * Binds fragment_recycler_view_bind_no_bg, exposing a recycler view and a swipe refresh layout,
 * and holds one variable, a PrizeRecordViewModel. Its constructor maps the two tagged views to
 * slots 1 and 2, sets the public fields itself, then tags the root and invalidates. setVariable
 * routes the viewModel id to setViewModel, which stores the model, marks bit 0x1, notifies
 * observers and requests a rebind, and executeBindings takes and clears the flags under the lock.
 * The static inflate and bind methods resolve the layout through DataBindingUtil.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.minevo.doudou.BR;
import com.minevo.doudou.R;

/**
 * Binding of fragment_recycler_view_bind_no_bg: the views its users reach, and its variables.
 */
public class FragmentRecyclerViewBindNoBgBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    protected com.minevo.doudou.avroom.goldbox.PrizeRecordViewModel mViewModel;

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.swipe_refresh, 2);
    }

    public FragmentRecyclerViewBindNoBgBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentRecyclerViewBindNoBgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are tracked, so onFieldChange has nothing
        // to act on and returns false.
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With viewModel on 0x1, invalidate-all takes 0x2; after construction the flags stay
            // 0x2 until the first executeBindings.
            mDirtyFlags = 0x2L;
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
        // Only the viewModel id is taken; the cast throws ClassCastException if an object of
        // another type arrives under that id.
        if (BR.viewModel == variableId) {
            setViewModel((com.minevo.doudou.avroom.goldbox.PrizeRecordViewModel) variable);
            return true;
        }
        return false;
    }

    public com.minevo.doudou.avroom.goldbox.PrizeRecordViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(com.minevo.doudou.avroom.goldbox.PrizeRecordViewModel viewModel) {
        // ORs in bit 0x1, so if invalidate-all is still pending the flags become 0x3 and both
        // changes go into one pass.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroed in the same lock that read it, so hasPendingBindings turns false once the
            // pass has started.
            mDirtyFlags = 0;
        }
    }

    public static FragmentRecyclerViewBindNoBgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentRecyclerViewBindNoBgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentRecyclerViewBindNoBgBinding>inflateInternal(inflater, R.layout.fragment_recycler_view_bind_no_bg, root, attachToRoot, component);
    }

    public static FragmentRecyclerViewBindNoBgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRecyclerViewBindNoBgBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentRecyclerViewBindNoBgBinding bind(View view, Object component) {
        // Binds an already inflated view by layout id and casts the result to this class.
        return (FragmentRecyclerViewBindNoBgBinding) bind(component, view, R.layout.fragment_recycler_view_bind_no_bg);
    }

}
