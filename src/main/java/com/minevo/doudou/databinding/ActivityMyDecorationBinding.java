/*
 * Holds the views of the inflated activity_my_decoration layout, passing eight of them to the
 * MyDecorationBinding constructor. It declares no variables, so setVariable accepts no id and
 * executeBindings only clears the dirty flags. hasPendingBindings is true from construction until
 * a pass runs, and again after invalidateAll.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.viewpager.widget.ViewPager;
import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicator;

/**
 * Binds activity_my_decoration to MyDecorationBinding.
 */
public class ActivityMyDecorationBinding extends MyDecorationBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        // Slot indices read back by the private constructor's casts; changing one means changing
        // the matching cast.
        sViewsWithIds.put(R.id.car_stub, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.ll_price, 3);
        sViewsWithIds.put(R.id.magic_indicator, 4);
        sViewsWithIds.put(R.id.tv_buy, 5);
        sViewsWithIds.put(R.id.tv_days, 6);
        sViewsWithIds.put(R.id.tv_price, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
    }

    public ActivityMyDecorationBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the highest index, 8, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityMyDecorationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1, car_stub, is wrapped in a ViewStubProxy rather than cast to a view field, so the
        // stub can be inflated later through the proxy.
        super(bindingComponent, root, 0, new ViewStubProxy((android.view.ViewStub) bindings[1]), (ImageView) bindings[2], (LinearLayout) bindings[3], (MagicIndicator) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (ViewPager) bindings[8]);
        // Links the proxy to this binding so the layout it inflates is bound under it.
        this.carStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, 0x1 is the only flag bit and stands for invalidation.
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
}
