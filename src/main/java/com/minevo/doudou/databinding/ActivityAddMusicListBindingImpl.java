/*
 * Ties the views of activity_add_music_list to the fields of ActivityAddMusicListBinding and
 * applies its one variable, the click listener. setClickListener stores the listener and marks it
 * dirty, and requestRebind schedules executeBindings, which sets it on the back, action, add and
 * delete views. Dirty bits live in mDirtyFlags, 0x1 for the listener and 0x2 for invalidateAll,
 * and are read and cleared under the object's lock.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.minevo.doudou.BR;
import com.minevo.doudou.R;

/**
 * Binds activity_add_music_list to ActivityAddMusicListBinding.
 */
public class ActivityAddMusicListBindingImpl extends ActivityAddMusicListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings fills; these 13 ids take slots 1 to
     * 13 of the 14.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_action, 3);
        sViewsWithIds.put(R.id.ll_container, 4);
        sViewsWithIds.put(R.id.iv_cover, 5);
        sViewsWithIds.put(R.id.iv_gif, 6);
        sViewsWithIds.put(R.id.iv_add, 7);
        sViewsWithIds.put(R.id.ll_bottom_layout, 8);
        sViewsWithIds.put(R.id.iv_delete, 9);
        sViewsWithIds.put(R.id.rv_music_list, 10);
        sViewsWithIds.put(R.id.tv_empty, 11);
        sViewsWithIds.put(R.id.rl_delete, 12);
        sViewsWithIds.put(R.id.v_line, 13);
    }

    public ActivityAddMusicListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityAddMusicListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type of its superclass field, so a view whose type changes in
        // the layout fails here with a ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3], (LinearLayout) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (ImageView) bindings[7], (LinearLayout) bindings[8], (ImageView) bindings[9], (RecyclerView) bindings[10], (TextView) bindings[11], (RelativeLayout) bindings[12], (View) bindings[13]);
        // Tags the root with this binding, so a later lookup of the root's binding finds this
        // object.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings applies the listener.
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
        // Any other variable id returns false, telling the caller this layout has no such
        // variable.
        if (BR.clickListener == variableId) {
            setClickListener((OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observable fields, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing in one locked step means a setClickListener during the bind
            // sets a fresh bit for another pass instead of being lost.
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        // The views that hand their clicks to the handler (the ids its onClick switches on).
        if ((dirtyFlags & 0x3L) != 0) {
            // The mask 0x3 matches either bit, so after setClickListener (0x1) or invalidateAll
            // (0x2) all four views get the current listener, even a null one.
            this.ivBack.setOnClickListener(clickListener);
            this.ivAction.setOnClickListener(clickListener);
            this.ivAdd.setOnClickListener(clickListener);
            this.ivDelete.setOnClickListener(clickListener);
        }
    }
}
