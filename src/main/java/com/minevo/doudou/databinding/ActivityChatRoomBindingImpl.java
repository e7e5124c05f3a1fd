/*
 * Wires the activity_chat_room layout to the view fields of ActivityChatRoomBinding. The static id
 * table names six views by slot, mapBindings gathers them from the root, and the constructor casts
 * each slot and hands it to the superclass, wrapping the ViewStub in a ViewStubProxy. There are no
 * variables, so after invalidateAll the binding only clears its flags when a pass runs.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import com.minevo.doudou.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binds activity_chat_room to ActivityChatRoomBinding.
 */
public class ActivityChatRoomBindingImpl extends ActivityChatRoomBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        // Slot numbers 1 to 6 match the indexes the private constructor reads; slot 0 is the root.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.svga_background, 2);
        sViewsWithIds.put(R.id.iv_bg, 3);
        sViewsWithIds.put(R.id.svga_effect, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.view_stub, 6);
    }

    public ActivityChatRoomBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots hold the root and the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityChatRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (SVGAImageView) bindings[2], (ImageView) bindings[3], (SVGAImageView) bindings[4], (TextView) bindings[5], new ViewStubProxy((android.view.ViewStub) bindings[6]));
        // Tells the proxy which binding contains it, so the layout the stub later inflates can be
        // tied back to this binding.
        this.viewStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // No variables are declared, so every id returns false.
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
