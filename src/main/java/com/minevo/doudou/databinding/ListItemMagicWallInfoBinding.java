/*
 * Concrete binding for list_item_magic_wall_info, a layout with no variables and no id-mapped
 * views, so binding reduces to tagging the root and clearing a single dirty flag. Construction
 * maps the tree, tags the root and calls invalidateAll, which sets the flag and asks for a rebind.
 * executeBindings swaps the flags to 0 under the lock and has nothing further to write.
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
 * Binding of list_item_magic_wall_info. No view of it is reached through the binding.
 */
public class ListItemMagicWallInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Left empty because the static block registers no ids for mapBindings to look up.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
    }

    public ListItemMagicWallInfoBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a one-slot array. The private constructor receives it but keeps no
        // view from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ListItemMagicWallInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag that hasPendingBindings checks; requestRebind then schedules
            // executeBindings to clear it.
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
        // No variable exists in this layout, so any id returns false and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor gets 0 local fields, so there is no observable field whose change
        // could arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The read and reset happen in one synchronized block, matching invalidateAll, so a
        // concurrent invalidate sets the flag again instead of being overwritten.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ListItemMagicWallInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemMagicWallInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ListItemMagicWallInfoBinding>inflateInternal(inflater, R.layout.list_item_magic_wall_info, root, attachToRoot, component);
    }

    public static ListItemMagicWallInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemMagicWallInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemMagicWallInfoBinding bind(View view, Object component) {
        return (ListItemMagicWallInfoBinding) bind(component, view, R.layout.list_item_magic_wall_info);
    }

}
