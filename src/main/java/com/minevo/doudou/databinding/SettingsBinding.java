/*
 * Binds the settings screen and routes taps on fifteen views, mostly row layouts, to one shared
 * click listener. The constructor maps a 29-slot view array into the base class, clears the layout
 * tags on the clickable views and invalidates everything. setClickListener records the listener
 * and sets a dirty bit. executeBindings takes and clears the flags under the instance lock; when
 * any bit is set, it assigns the listener to every clickable view, so passing null clears the
 * listener on all of them.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.R;
import com.minevo.doudou.base.TitleBar;

public class SettingsBinding extends SettingsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 16 to 28 are found by ID. Slots 0 to 15 are the root and the fifteen clickable views,
     * which are matched by their layout tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 16);
        sViewsWithIds.put(R.id.tv_third, 17);
        sViewsWithIds.put(R.id.tv_wx, 18);
        sViewsWithIds.put(R.id.binder_right, 19);
        sViewsWithIds.put(R.id.tv_phone, 20);
        sViewsWithIds.put(R.id.tv_phone_num, 21);
        sViewsWithIds.put(R.id.tv_modify, 22);
        sViewsWithIds.put(R.id.tv_pay_modify, 23);
        sViewsWithIds.put(R.id.fl_switch_notice, 24);
        sViewsWithIds.put(R.id.switch_notice, 25);
        sViewsWithIds.put(R.id.setting_right, 26);
        sViewsWithIds.put(R.id.versions, 27);
        sViewsWithIds.put(R.id.lab_right, 28);
    }
    private final LinearLayout rootLayout;

    // bit 0x1: click listener changed, bit 0x2: everything invalidated
    private long mDirtyFlags = -1L;

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        // 29 is the slot count, covering indices 0 to 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are passed in the base constructor's order. Each index must match the ID table
        // or the layout tags, otherwise the cast fails at runtime.
        super(bindingComponent, root, 0
            , (ImageView) bindings[19]
            , (TextView) bindings[15]
            , (FrameLayout) bindings[24]
            , (ImageView) bindings[28]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[9]
            , (ImageView) bindings[26]
            , (Switch) bindings[25]
            , (TitleBar) bindings[16]
            , (TextView) bindings[6]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[27]
            );
        // Clears the tags that mapBindings used to find these views, once they have been placed in
        // their slots.
        this.textView15.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemLayout1.setTag(null);
        this.itemLayout12.setTag(null);
        this.itemLayout2.setTag(null);
        this.itemLayout10.setTag(null);
        this.itemLayout8.setTag(null);
        this.itemLayout7.setTag(null);
        this.itemLayout14.setTag(null);
        this.itemLayout13.setTag(null);
        this.itemLayout3.setTag(null);
        this.itemLayout4.setTag(null);
        this.itemLayout5.setTag(null);
        this.itemLayout11.setTag(null);
        this.itemLayout9.setTag(null);
        this.textView6.setTag(null);
        // setRootTag records this binding on the root view so the library can find the binding
        // from that view later.
        setRootTag(root);
        // Forces a first pass so the listener, even a null one, is applied to all fifteen views.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 3 goes to setClickListener. Any other id is rejected with false.
        if (3 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        // Uses the same lock as executeBindings so a listener set during a rebind is not lost.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright, since it already covers a pending listener change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound here, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the pending bits and resets them before touching any view.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Flags of 0x1, 0x2 or both pass this mask and reassign the listener on all fifteen views;
        // flags of 0 leave them untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.textView15.setOnClickListener(clickListener);
            this.itemLayout1.setOnClickListener(clickListener);
            this.itemLayout12.setOnClickListener(clickListener);
            this.itemLayout2.setOnClickListener(clickListener);
            this.itemLayout10.setOnClickListener(clickListener);
            this.itemLayout8.setOnClickListener(clickListener);
            this.itemLayout7.setOnClickListener(clickListener);
            this.itemLayout14.setOnClickListener(clickListener);
            this.itemLayout13.setOnClickListener(clickListener);
            this.itemLayout3.setOnClickListener(clickListener);
            this.itemLayout4.setOnClickListener(clickListener);
            this.itemLayout5.setOnClickListener(clickListener);
            this.itemLayout11.setOnClickListener(clickListener);
            this.itemLayout9.setOnClickListener(clickListener);
            this.textView6.setOnClickListener(clickListener);
        }
    }
}
