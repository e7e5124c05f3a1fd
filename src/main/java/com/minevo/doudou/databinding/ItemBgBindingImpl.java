/*
 * Fills the item_bg views from one BgInfo variable. Setting it raises a dirty bit and schedules a
 * rebind; executeBindings later loads the picture into bgImage and writes the name into bgName.
 * The four views are found once through the id-to-index table and handed to the superclass
 * ItemBgBinding, where they and mBgInfo are kept as fields.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.BR;
import com.minevo.doudou.R;
import com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo;

/**
 * Binds item_bg to ItemBgBinding.
 */
public class ItemBgBindingImpl extends ItemBgBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        // Indexes 1 to 4 are slots in the array mapBindings fills; the constructor reads them back
        // by the same numbers, so the two must stay in step.
        sViewsWithIds.put(R.id.bg_image, 1);
        sViewsWithIds.put(R.id.bg_container, 2);
        sViewsWithIds.put(R.id.bg_icon, 3);
        sViewsWithIds.put(R.id.bg_name, 4);
    }

    public ItemBgBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots means indexes 0 to 4, matching the highest index 4 used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemBgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (RelativeLayout) bindings[2], (ImageView) bindings[3], (TextView) bindings[4]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit. Bit 0x1 is reserved for bgInfo, so the two never
            // collide.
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
        // Only the bgInfo id is accepted, and a value that is not a BgInfo fails the cast.
        if (BR.bgInfo == variableId) {
            setBgInfo((com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo) variable);
            return true;
        }
        return false;
    }

    public void setBgInfo(com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo bgInfo) {
        this.mBgInfo = bgInfo;
        synchronized (this) {
            // OR-ing keeps a pending 0x2 from invalidateAll instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bgInfo);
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
        // Mask 0x3 covers both bits, so either a new bgInfo or invalidateAll triggers the update.
        // For example, flags 0x2 give 0x2 & 0x3 = 2, which is not zero. Only bgImage and bgName
        // are written; bg_container and bg_icon are left as inflated.
        if ((dirtyFlags & 0x3L) != 0) {
            var bgInfo = mBgInfo;
            // A null bgInfo still writes both views, passing a null picture and a null name, with
            // default_cover as the loader's last argument.
            com.minevo.doudou.image.ImageLoaderKt.load(this.bgImage, bgInfo == null ? null : bgInfo.getPic(), 0f, R.drawable.default_cover);
            this.bgName.setText(bgInfo == null ? null : bgInfo.getName());
        }
    }
}
