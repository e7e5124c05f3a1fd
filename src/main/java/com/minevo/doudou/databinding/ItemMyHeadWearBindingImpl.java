/*
 * Binds the item_my_head_wear row to one HeadWearInfo. The constructor receives seven views found
 * through the id-to-index table and passes them to the superclass ItemMyHeadWearBinding, which
 * also holds mHeadWearInfo. setHeadWearInfo records the object, raises dirty bit 0x1 and schedules
 * a rebind. executeBindings then loads the picture into ivHeadWear and the name into tvName. The
 * other five views are not written here.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.BR;
import com.minevo.doudou.R;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;

/**
 * Binds item_my_head_wear to ItemMyHeadWearBinding.
 */
public class ItemMyHeadWearBindingImpl extends ItemMyHeadWearBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        // Indexes 1 to 7 are read back by the constructor in the same order, so an entry here and
        // its cast there must stay in step.
        sViewsWithIds.put(R.id.iv_head_wear, 1);
        sViewsWithIds.put(R.id.bg_head_wear, 2);
        sViewsWithIds.put(R.id.rl_head_wear, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_desc, 5);
        sViewsWithIds.put(R.id.ll_head_wear, 6);
        sViewsWithIds.put(R.id.view_line, 7);
    }

    public ItemMyHeadWearBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots cover indexes 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemMyHeadWearBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must fit the view type in the layout; bindings[7] is kept as a plain View.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (RelativeLayout) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (LinearLayout) bindings[6], (View) bindings[7]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full refresh, separate from 0x1 for headWearInfo.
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
        // Only the headWearInfo id is accepted; other ids return false so a caller can tell the
        // variable was not taken.
        if (BR.headWearInfo == variableId) {
            setHeadWearInfo((com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo) variable);
            return true;
        }
        return false;
    }

    public void setHeadWearInfo(com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo headWearInfo) {
        this.mHeadWearInfo = headWearInfo;
        synchronized (this) {
            // OR keeps a pending 0x2 set by invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change before the rebind is requested.
        notifyPropertyChanged(BR.headWearInfo);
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
        // Mask 0x3 covers both bits, so either setHeadWearInfo or invalidateAll leads to the
        // update. For example, 0x2 & 0x3 = 2, which is not zero.
        if ((dirtyFlags & 0x3L) != 0) {
            var headWearInfo = mHeadWearInfo;
            // A null headWearInfo passes a null picture, with default_cover as the loader's last
            // argument, and sets a null name.
            com.minevo.doudou.image.ImageLoaderKt.load(this.ivHeadWear, headWearInfo == null ? null : headWearInfo.getPic(), 0f, R.drawable.default_cover);
            this.tvName.setText(headWearInfo == null ? null : headWearInfo.getName());
        }
    }
}
