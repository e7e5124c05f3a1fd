/*
 * Binds activity_forget_psw to ForgetPasswordBinding and routes one click listener to six views.
 * The id table gives fourteen slots; the constructor passes slots 1 to 12 to the superclass and
 * keeps slots 13 and 14 in private fields. Setting the listener, directly or through setVariable,
 * stores it, raises flag 0x1 and requests a rebind. executeBindings then takes the flags under the
 * lock and, if bit 0x1 or the invalidate bit 0x2 is set, assigns the same listener to all six
 * views.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.BR;
import com.minevo.doudou.R;

/**
 * Binds activity_forget_psw to ForgetPasswordBinding.
 */
public class ActivityForgetPswBinding extends ForgetPasswordBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * The view with id iv_back from slot 13, held in this class so executeBindings can reach it.
     */
    private final ImageView mboundView13;

    /**
     * The view with id tv_area_code from slot 14, also given the click listener.
     */
    private final TextView mboundView14;

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tip_text, 1);
        sViewsWithIds.put(R.id.btn_modify, 2);
        sViewsWithIds.put(R.id.go_container, 3);
        sViewsWithIds.put(R.id.et_phone, 4);
        sViewsWithIds.put(R.id.et_code, 5);
        sViewsWithIds.put(R.id.et_password, 6);
        sViewsWithIds.put(R.id.iv_clear_phone, 7);
        sViewsWithIds.put(R.id.clear_code_icon, 8);
        sViewsWithIds.put(R.id.iv_eyes, 9);
        sViewsWithIds.put(R.id.change_container, 10);
        sViewsWithIds.put(R.id.btn_get_code, 11);
        sViewsWithIds.put(R.id.change_invite_text, 12);
        sViewsWithIds.put(R.id.iv_back, 13);
        sViewsWithIds.put(R.id.tv_area_code, 14);
    }

    public ActivityForgetPswBinding(DataBindingComponent bindingComponent, View root) {
        // Fifteen slots: the root at 0 and the fourteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityForgetPswBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (Button) bindings[2], (LinearLayout) bindings[3], (EditText) bindings[4], (EditText) bindings[5], (EditText) bindings[6], (ImageView) bindings[7], (ImageView) bindings[8], (ImageView) bindings[9], (LinearLayout) bindings[10], (TextView) bindings[11], (TextView) bindings[12]);
        this.mboundView13 = (ImageView) bindings[13];
        this.mboundView14 = (TextView) bindings[14];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the invalidate bit here because 0x1 is taken by the click listener.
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
        // Only BR.clickListener is accepted; a non-null value that is not a View.OnClickListener
        // makes the cast throw ClassCastException.
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // The field is written before the flag, so a pass that sees the flag reads the new
        // listener.
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding before the rebind is scheduled.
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
        View.OnClickListener clickListener = mClickListener;
        // The views that hand their clicks to the handler (the ids its onClick switches on).
        if ((dirtyFlags & 0x3L) != 0) {
            this.submitButton.setOnClickListener(clickListener);
            this.clearPhoneIcon.setOnClickListener(clickListener);
            this.togglePasswordIcon.setOnClickListener(clickListener);
            this.sendCodeText.setOnClickListener(clickListener);
            this.mboundView13.setOnClickListener(clickListener);
            this.mboundView14.setOnClickListener(clickListener);
        }
    }
}
