/*
 * Holds the views of the inflated activity_modify_pwd layout and one click-listener variable. The
 * constructor has the library's mapBindings fill a seven-slot array from the id table and casts
 * slots 1 to 6 into fields. Setting the listener through setVariable, setClickListener or setClick
 * marks bit 0x1 and requests a rebind. executeBindings then takes and clears the flags under the
 * object lock and gives the listener to btnForget and the tv_commit view.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.BR;
import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.SuperEditText;

/**
 * Binding of activity_modify_pwd: the views its users reach, and its variables.
 */
public class ActivityModifyPwdBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its index in the array mapBindings returns; filled once in the static
     * block.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final TextView btnForget;

    public final SuperEditText pwdConfirm;

    public final SuperEditText pwdNew;

    public final SuperEditText pwdOld;

    public final TextView tvTips;

    protected View.OnClickListener mClickListener;

    private final TextView mboundView6;

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        // Each number is a slot index that the private constructor casts back, so a change here
        // must be matched there; slot 0 is not assigned by this table.
        sViewsWithIds.put(R.id.btn_forget, 1);
        sViewsWithIds.put(R.id.pwd_confirm, 2);
        sViewsWithIds.put(R.id.pwd_new, 3);
        sViewsWithIds.put(R.id.pwd_old, 4);
        sViewsWithIds.put(R.id.tv_tips, 5);
        sViewsWithIds.put(R.id.tv_commit, 6);
    }

    public ActivityModifyPwdBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: one more than the highest index, 6, in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityModifyPwdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.btnForget = (TextView) bindings[1];
        this.pwdConfirm = (SuperEditText) bindings[2];
        this.pwdNew = (SuperEditText) bindings[3];
        this.pwdOld = (SuperEditText) bindings[4];
        this.tvTips = (TextView) bindings[5];
        this.mboundView6 = (TextView) bindings[6];
        setRootTag(root);
        // Sets the invalidate bit and schedules the first pass, which attaches the current
        // listener, or null if none was set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with just the invalidate bit. Since 0x2 lies inside the 0x3
            // mask in executeBindings, a full rebind reattaches the listener even when it did not
            // change.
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
        // Only the clickListener id is taken and any other id returns false; a value of another
        // type throws ClassCastException at the cast.
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // ORed so a pending invalidate bit is kept; for example, flags 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    /** What the layout calls the click handler. */
    public void setClick(View.OnClickListener click) {
        setClickListener(click);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing in one locked step means a setter that runs after this sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        // The views that hand their clicks to the handler (the ids its onClick switches on).
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnForget.setOnClickListener(clickListener);
            this.mboundView6.setOnClickListener(clickListener);
        }
    }

    public static ActivityModifyPwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityModifyPwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates activity_modify_pwd and lets the library build this binding for it.
        return ViewDataBinding.<ActivityModifyPwdBinding>inflateInternal(inflater, R.layout.activity_modify_pwd, root, attachToRoot, component);
    }

    public static ActivityModifyPwdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityModifyPwdBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityModifyPwdBinding bind(View view, Object component) {
        return (ActivityModifyPwdBinding) bind(component, view, R.layout.activity_modify_pwd);
    }

}
