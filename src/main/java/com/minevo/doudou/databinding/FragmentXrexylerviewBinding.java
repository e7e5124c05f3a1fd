/*
 * Data binding for the fragment_xrexylerview layout, which declares no variable and maps no view
 * to a field. It tags the root, sets a dirty bit on creation, and clears it when bindings execute,
 * so hasPendingBindings only tells whether that pass has run. The inflate and bind factories route
 * through ViewDataBinding using the layout id and, unless one is given, the default component.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.R;

/**
 * Binding of fragment_xrexylerview. No view of it is reached through the binding.
 */
public class FragmentXrexylerviewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Empty, so no view of the layout is given an index.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
    }

    public FragmentXrexylerviewBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for one slot, which covers the root only.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FragmentXrexylerviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields, which leaves onFieldChange with nothing to react to.
        super(bindingComponent, root, 0);
        setRootTag(root);
        // Sets mDirtyFlags to 0x1 and schedules a rebind, so a fresh binding reports pending
        // bindings until its first execution.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // No variable exists here, so any id returns false.
        return false;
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
            // Reset under the same lock that hasPendingBindings reads with, so the two never see a
            // half-updated value.
            mDirtyFlags = 0;
        }
    }

    public static FragmentXrexylerviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component when no component is passed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentXrexylerviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentXrexylerviewBinding>inflateInternal(inflater, R.layout.fragment_xrexylerview, root, attachToRoot, component);
    }

    public static FragmentXrexylerviewBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    public static FragmentXrexylerviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentXrexylerviewBinding bind(View view, Object component) {
        return (FragmentXrexylerviewBinding) bind(component, view, R.layout.fragment_xrexylerview);
    }

}
