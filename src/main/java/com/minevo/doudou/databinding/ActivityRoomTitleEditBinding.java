/*
 * Implements RoomTitleEditBinding for activity_room_title_edit, passing its five id-mapped views
 * to the superclass. It accepts one variable, clickListener: the setter stores it in
 * mClickListener, marks bit 0x1, notifies property listeners and requests a rebind.
 * executeBindings only takes and clears the flags under the lock and attaches nothing to the
 * views.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.BR;
import com.minevo.doudou.R;
import com.minevo.doudou.base.TitleBar;

/**
 * Binds activity_room_title_edit to RoomTitleEditBinding.
 */
public class ActivityRoomTitleEditBinding extends RoomTitleEditBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        // Slot indices matched by the casts in the private constructor, which passes slots 1 to 5
        // in index order.
        sViewsWithIds.put(R.id.et_desc, 1);
        sViewsWithIds.put(R.id.et_title, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.tv_desc_count, 4);
        sViewsWithIds.put(R.id.tv_title_count, 5);
    }

    public ActivityRoomTitleEditBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the highest index, 5, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityRoomTitleEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (EditText) bindings[1], (EditText) bindings[2], (TitleBar) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Invalidate bit; it replaces the initial -1, so hasPendingBindings stays true until
            // the next pass.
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
        // Only clickListener is accepted; other ids return false, and a wrongly typed value throws
        // ClassCastException.
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // ORed so a pending invalidate bit is not dropped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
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
            mDirtyFlags = 0;
        }
    }
}
