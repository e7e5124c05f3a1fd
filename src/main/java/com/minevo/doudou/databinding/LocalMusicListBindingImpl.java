/*
 * Concrete data binding for the local music list. The constructor asks mapBindings to fill a
 * nine-slot array, passes the slots to the superclass and clears the binding tags. It then marks
 * everything dirty so a first bind is scheduled. setClickListener and invalidateAll set bits in
 * mDirtyFlags under the object's lock. executeBindings snapshots and clears those bits, and when
 * either bit is set it puts the current listener on the back, more and empty-state views.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;

public class LocalMusicListBindingImpl extends LocalMusicListBinding {

    /**
     * This layout has no include tags, so mapBindings gets no included-layout table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots in the bindings array, for views that are found by ID instead of by
     * binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Bit 0x1 marks a new click listener and bit 0x2 a full invalidation. The initial all-ones
     * value is overwritten by invalidateAll when the constructor finishes.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots 4 to 8 are filled by ID lookup. Slots 0 to 3 are the root and the tagged views,
        // which the constructor reads as bindings[0] to [3].
        sViewsWithIds.put(R.id.image_bg, 4);
        sViewsWithIds.put(R.id.transparent_view, 5);
        sViewsWithIds.put(R.id.title_layout, 6);
        sViewsWithIds.put(R.id.empty_bg, 7);
        sViewsWithIds.put(com.vele.ananplay.R.id.recycler_view, 8);
    }

    public LocalMusicListBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        // Nine slots, indices 0 through 8, covering every index used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LocalMusicListBindingImpl(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // Each slot is cast to the superclass's positional parameter type. A view whose real type
        // does not match its slot makes construction throw ClassCastException.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (LinearLayout) bindings[7],
                (ImageView) bindings[3],
                (ImageView) bindings[4],
                (RecyclerView) bindings[8],
                (ImageView) bindings[2],
                (RelativeLayout) bindings[6],
                (View) bindings[5]

        );
        // Clears the binding tags that mapBindings used to find the tagged views.
        this.ivBack.setTag(null);
        this.ivMore.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivEmpty.setTag(null);
        // Links the root view to this binding so the runtime can look the binding up from the
        // view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags instead of ORing them in. A value of 2 is enough because
            // executeBindings tests the 0x3 mask, so the listener is reapplied.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 3 is the only one recognised. Any other id returns false and the value is
        // ignored.
        if (3 == variableId) {
            this.setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // The field is written outside the lock. Only the dirty bit is updated under
        // synchronization.
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers with the same id that setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The read and the reset happen together under the lock. A setter that runs after this
        // re-marks its bit and is picked up by the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.mClickListener;

        // Example: after setClickListener the flags are 0x1, and 0x1 & 0x3 = 1, so all three views
        // get the listener. After invalidateAll the flags are 0x2, which is also non-zero. A null
        // listener is passed through unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivBack.setOnClickListener(clickListener);
            this.ivMore.setOnClickListener(clickListener);
            this.ivEmpty.setOnClickListener(clickListener);
        }
    }
}
