/*
 * Data binding for the activity_bills layout that holds no views and no variables, so it only
 * tracks whether a binding pass is pending. The constructor maps the root into a one-slot array,
 * tags it, and marks the binding dirty through invalidateAll. executeBindings then takes and
 * clears the flags and has nothing else to apply. The static inflate and bind methods resolve
 * R.layout.activity_bills and fall back to the default component when none is given.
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
 * Binding of activity_bills. No view of it is reached through the binding.
 */
public class ActivityBillsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
    }

    public ActivityBillsBinding(DataBindingComponent bindingComponent, View root) {
        // One slot for the root view; sViewsWithIds stays empty, so no other view is collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ActivityBillsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        // Replaces the initial -1 with 0x1 and schedules a pass, so hasPendingBindings is true
        // until executeBindings runs.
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
        // No variable exists here, so every id is refused with false.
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
            mDirtyFlags = 0;
        }
    }

    public static ActivityBillsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBillsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ActivityBillsBinding>inflateInternal(inflater, R.layout.activity_bills, root, attachToRoot, component);
    }

    public static ActivityBillsBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the inflated root detached for the caller
        // to add.
        return inflate(inflater, null, false);
    }

    public static ActivityBillsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBillsBinding bind(View view, Object component) {
        return (ActivityBillsBinding) bind(component, view, R.layout.activity_bills);
    }

}
