/*
 * Supplies the concrete half of DialogLevelUpBinding. It maps the four tagged views into the
 * parent's fields and implements setIsExper, which stores the value, sets dirty bit 0 and requests
 * a rebind. executeBindings takes and clears the flags under the lock, and that clearing is what
 * lets hasPendingBindings report false after a pass.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.BR;
import com.minevo.doudou.R;

/**
 * Binds dialog_level_up to DialogLevelUpBinding.
 */
public class DialogLevelUpBindingImpl extends DialogLevelUpBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled with slots 1 to 4, which match the four casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.iv_rotate, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
    }

    public DialogLevelUpBindingImpl(DataBindingComponent bindingComponent, View root) {
        // An array of 5 so that indices 1 through 4 exist.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogLevelUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        setRootTag(root);
        // Sets the flags to 0x2 alone, replacing the initial -1, and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Any other variable id returns false.
        if (BR.isExper == variableId) {
            // The cast throws ClassCastException for a non-Boolean value; null is accepted.
            setIsExper((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setIsExper(Boolean isExper) {
        // Stored before the flag is set, so a pass that sees bit 0 also sees the value.
        this.mIsExper = isExper;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isExper);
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
            // Copy, then zero, under the lock, so a setter that fires during the pass sets a fresh
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
