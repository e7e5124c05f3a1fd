/*
 * Implements ActivityRegisterBinding for activity_register: slots 1 to 8 go to the superclass's
 * view fields, and slots 9 to 11, the agreement text, back icon and clear-phone icon, stay private
 * here. The single variable, clickListener, is stored in mClickListener and marks bit 0x1, while
 * invalidateAll marks 0x2. executeBindings takes and clears the flags under the lock. If either
 * bit was set, it hands the listener to seven views.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.BR;
import com.minevo.doudou.R;

/**
 * Binds activity_register to ActivityRegisterBinding.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * The tv_agreement, iv_back and iv_clear_phone views, held only to receive the click listener.
     */
    private final TextView mboundView9;

    private final ImageView mboundView10;

    private final ImageView mboundView11;

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        // Slot indices read by the casts in the private constructor, where slots 1 to 8 are passed
        // to the superclass in index order.
        sViewsWithIds.put(R.id.btn_get_code, 1);
        sViewsWithIds.put(R.id.cb_agreement, 2);
        sViewsWithIds.put(R.id.et_code, 3);
        sViewsWithIds.put(R.id.et_password, 4);
        sViewsWithIds.put(R.id.et_phone, 5);
        sViewsWithIds.put(R.id.ib_register, 6);
        sViewsWithIds.put(R.id.iv_eyes, 7);
        sViewsWithIds.put(R.id.tv_area_code, 8);
        sViewsWithIds.put(R.id.tv_agreement, 9);
        sViewsWithIds.put(R.id.iv_back, 10);
        sViewsWithIds.put(R.id.iv_clear_phone, 11);
    }

    public ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the highest index, 11, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (CheckBox) bindings[2], (EditText) bindings[3], (EditText) bindings[4], (EditText) bindings[5], (ImageButton) bindings[6], (ImageView) bindings[7], (TextView) bindings[8]);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView10 = (ImageView) bindings[10];
        this.mboundView11 = (ImageView) bindings[11];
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
        // Any other id returns false; a value that is not a listener throws ClassCastException.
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
            // ORed so a pending invalidate bit survives: 0x2 becomes 0x3.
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
            // Snapshot and reset in one locked step, so a listener set after this marks a new bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        // The views that hand their clicks to the handler (the ids its onClick switches on).
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnGetCode.setOnClickListener(clickListener);
            this.ibRegister.setOnClickListener(clickListener);
            this.ivEyes.setOnClickListener(clickListener);
            this.tvAreaCode.setOnClickListener(clickListener);
            this.mboundView9.setOnClickListener(clickListener);
            this.mboundView10.setOnClickListener(clickListener);
            this.mboundView11.setOnClickListener(clickListener);
        }
    }
}
