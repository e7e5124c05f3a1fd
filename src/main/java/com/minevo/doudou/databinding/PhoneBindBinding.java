/*
 * Maps nine views into the AddInfoBinding base and attaches one click listener to civAvatar,
 * tvSave, rbMale, rbFemale and tvTip. setClickListener sets bit 0x1 and invalidateAll sets bit 0x2
 * in dirtyFlags, and each then requests a rebind. executeBindings takes and clears the flags under
 * the lock and reapplies the listener to all five views when either bit is set.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.R;
import com.minevo.doudou.base.TitleBar;
import com.minevo.doudou.common.widget.CircleImageView;

public class PhoneBindBinding extends AddInfoBinding {

    private static final ViewDataBinding.IncludedLayouts bindingComponent = null;

    /**
     * Ids listed here fill slots 6 to 8. Slots 0 to 5 are the views bound below, with slot 0 the
     * root LinearLayout.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.title_bar, 6);
        viewIdMap.put(R.id.tv_nick, 7);
        viewIdMap.put(R.id.edt_code, 8);
    }

    private long dirtyFlags = -1L;

    private final LinearLayout rootLayout;

    public PhoneBindBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 9, bindingComponent, viewIdMap));
    }

    private PhoneBindBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
        , (CircleImageView) bindings[1]
        , (EditText) bindings[8]
        , (TextView) bindings[5]
        , (RadioButton) bindings[3]
        , (RadioButton) bindings[4]
        , (TitleBar) bindings[6]
        , (TextView) bindings[2]
        , (EditText) bindings[7]
        );
        this.civAvatar.setTag(null);
        this.rootLayout =  (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSave.setTag(null);
        this.rbMale.setTag(null);
        this.rbFemale.setTag(null);
        this.tvTip.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass runs and installs the current listener, which may still
        // be null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int i1) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted. Other ids return false, and a value that is not a listener throws
        // ClassCastException.
        if (3 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are taken and cleared in one locked step. A listener set mid-pass then
            // sets bit 0x1 again and schedules another pass instead of being lost.
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        // Mask 0x3 matches bit 0x1 or 0x2. Passing null detaches clicks from all five views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.civAvatar.setOnClickListener(clickListener);
            this.tvSave.setOnClickListener(clickListener);
            this.rbMale.setOnClickListener(clickListener);
            this.rbFemale.setOnClickListener(clickListener);
            this.tvTip.setOnClickListener(clickListener);
        }
    }
}
