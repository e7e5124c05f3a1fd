/*
 * Concrete data binding that shows a DataBean's message in the inherited titleView. mapBindings
 * fills three slots: the root, the tagged title text and the background image found by ID.
 * setDataBean stores the bean in the inherited dataBean field and sets a dirty bit under the
 * object's lock. executeBindings then snapshots the bits and writes the message text when bit 0x1
 * or 0x2 is set.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.minevo.doudou.R;
import com.minevo.xchat_android_core.noble.AllServiceRankProtocol;

public class RankMessageBinding extends GiftAllServiceRankBinding {

    /**
     * The layout has no include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bit 0x1 marks a new DataBean and bit 0x2 a full invalidation. The constructor's
     * invalidateAll replaces the initial all-ones value.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 2 is found by ID. Slot 1, titleView, comes from its binding tag, and slot 0 is the
        // root.
        sViewsWithIds.put(R.id.iv_bg, 2);
    }

    public RankMessageBinding(@Nullable DataBindingComponent bindingComponent,
                              @NonNull View root) {
        // Three slots, indices 0 to 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RankMessageBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Positional order follows the superclass constructor: the background image first, then
        // the title text.
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the binding tag on the tagged views once they have been found.
        this.titleView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A value of 2 on its own satisfies the 0x3 mask in executeBindings, so the text is
            // rewritten.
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
        // Only variable id 4 is handled. Any other id returns false.
        if (4 == variableId) {
            this.setDataBean((AllServiceRankProtocol.DataBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDataBean(@Nullable AllServiceRankProtocol.DataBean giftRankingBeanBean) {
        // Written to the inherited field outside the lock. Only the dirty bit is guarded.
        this.dataBean = giftRankingBeanBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                        Object object, int fieldId) {
        // No observable fields are bound, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and reset happen atomically, so a setDataBean that runs afterwards is
        // handled by the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String dataBeanMessage = null;
        AllServiceRankProtocol.DataBean dataBean = this.dataBean;

        long dirtyFlagsAndNumberOne = (dirtyFlags & 0x3L);
        if (dirtyFlagsAndNumberOne != 0L) {

            // A null bean leaves dataBeanMessage null, and that null is passed to setText.
            if (dataBean != null) {
                dataBeanMessage = dataBean.getMessage();
            }
        }
        // Repeats the mask test. For example, flags 0x1 after setDataBean gives 0x1 & 0x3 = 1, so
        // the title text is set.
        if (dirtyFlagsAndNumberOne != 0L) {
            TextViewBindingAdapter.setText(titleView, dataBeanMessage);
        }
    }
}
