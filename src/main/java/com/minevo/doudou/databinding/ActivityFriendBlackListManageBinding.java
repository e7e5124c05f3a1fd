/*
 * Data binding for activity_friend_black_list_manage that exposes the back image and the recycler
 * view as public fields and declares no variables. The constructor collects both views by id into
 * a three-slot array, stores them, tags the root and marks the binding dirty. executeBindings only
 * clears the flags because nothing is bound. Static inflate and bind overloads resolve the layout
 * id and default to the library's default component.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.minevo.doudou.R;

/**
 * Binding of activity_friend_black_list_manage: the views its users reach, and its variables.
 */
public class ActivityFriendBlackListManageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Filled from slot 1, the view with id iv_back.
     */
    public final ImageView ivBack;

    /**
     * Filled from slot 2, the view with id recycler_view.
     */
    public final RecyclerView recyclerView;

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public ActivityFriendBlackListManageBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, iv_back at 1 and recycler_view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityFriendBlackListManageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivBack = (ImageView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        // Sets the flags to 0x1 and requests a rebind, so the binding reports pending work until
        // its first pass.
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
        // Any variable id is rejected with false, since this layout declares none.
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

    public static ActivityFriendBlackListManageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFriendBlackListManageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates R.layout.activity_friend_black_list_manage and types the result as this
        // binding.
        return ViewDataBinding.<ActivityFriendBlackListManageBinding>inflateInternal(inflater, R.layout.activity_friend_black_list_manage, root, attachToRoot, component);
    }

    public static ActivityFriendBlackListManageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFriendBlackListManageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFriendBlackListManageBinding bind(View view, Object component) {
        // Binds a root already inflated from this layout; the result is cast to this class.
        return (ActivityFriendBlackListManageBinding) bind(component, view, R.layout.activity_friend_black_list_manage);
    }

}
