/*
 * Fills the dialog_buy_head_wear picture and name from a HeadWearInfo. Setting the variable sets
 * dirty bit 0x1, and invalidateAll sets bit 0x2. Each one requests a rebind instead of writing to
 * views at once. executeBindings later takes and zeroes the flags under the lock and, if either
 * bit was set, refreshes both private views from the current value.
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
 * Binds dialog_buy_head_wear to DialogBuyHeadWearBinding.
 */
public class DialogBuyHeadWearBindingImpl extends DialogBuyHeadWearBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final ImageView mboundView4;

    private final TextView mboundView5;

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.tv_buy, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        // Ids 4 and 5 are kept here as mboundView4 and mboundView5. Ids 1 to 3 become the base
        // class's public fields.
        sViewsWithIds.put(R.id.iv_head_wear, 4);
        sViewsWithIds.put(R.id.tv_head_wear_name, 5);
    }

    public DialogBuyHeadWearBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots, indexed by the values in sViewsWithIds. Slot 0 is unused by the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogBuyHeadWearBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView5 = (TextView) bindings[5];
        setRootTag(root);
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
        if (BR.headWearInfo == variableId) {
            // A non-HeadWearInfo value throws a ClassCastException here. null is accepted and
            // empties the views on the next pass.
            setHeadWearInfo((com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHeadWearInfo(com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo headWearInfo) {
        // The value is stored before the flag is raised, so a pass that sees bit 0x1 reads the new
        // value.
        this.mHeadWearInfo = headWearInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks registered on the binding itself. The view refresh happens
        // later, on the requested rebind.
        notifyPropertyChanged(BR.headWearInfo);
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
        // The 0x3 mask covers both bits. A setHeadWearInfo call (0x1) and an invalidateAll (0x2)
        // each lead to the same full refresh.
        if ((dirtyFlags & 0x3L) != 0) {
            var headWearInfo = mHeadWearInfo;
            // A null HeadWearInfo passes a null url with R.drawable.default_cover, and the name is
            // cleared to null on the next line.
            com.minevo.doudou.image.ImageLoaderKt.load(this.mboundView4, headWearInfo == null ? null : headWearInfo.getPic(), 0f, R.drawable.default_cover);
            this.mboundView5.setText(headWearInfo == null ? null : headWearInfo.getName());
        }
    }
}
