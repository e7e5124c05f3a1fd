/*
 * Shows one PrizeInfo in list_item_price: its image URL goes to an ImageView and its type
 * description to a TextView. setPrizeInfo, directly or through setVariable with BR.prizeInfo,
 * stores the item, sets bit 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings
 * takes and clears the flags under the lock and rewrites both views when either bit is set. A null
 * item passes a null URL, with R.drawable.default_cover, to the loader and clears the text.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.BR;
import com.minevo.doudou.R;

/**
 * Binding of list_item_price: shows its item.
 */
public class ListItemPriceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Holds the bound item; it is null until set. It is read only in executeBindings, so edits to
     * the item's own fields show only after another setPrizeInfo or invalidateAll.
     */
    protected com.minevo.xchat_android_core.room.box.bean.PrizeInfo mPrizeInfo;

    private final ImageView mboundView1;

    private final TextView mboundView2;

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        // Maps view ids to slots in the bindings array. The constructor reads slots 1 and 2, so
        // these numbers and the 3 passed to mapBindings must stay in step.
        sViewsWithIds.put(R.id.iv_prize, 1);
        sViewsWithIds.put(R.id.tv_prize_name, 2);
    }

    public ListItemPriceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemPriceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView2 = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit; 0x1 belongs to prizeInfo.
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
        // Other ids return false so the caller knows this layout lacks them. A value that is not a
        // PrizeInfo throws ClassCastException at the cast.
        if (BR.prizeInfo == variableId) {
            setPrizeInfo((com.minevo.xchat_android_core.room.box.bean.PrizeInfo) variable);
            return true;
        }
        return false;
    }

    public com.minevo.xchat_android_core.room.box.bean.PrizeInfo getPrizeInfo() {
        return mPrizeInfo;
    }

    public void setPrizeInfo(com.minevo.xchat_android_core.room.box.bean.PrizeInfo prizeInfo) {
        // The field is written before the flag is set, so the rebind that follows reads the new
        // item.
        this.mPrizeInfo = prizeInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property-change callbacks that BR.prizeInfo changed, before the views
        // are redrawn.
        notifyPropertyChanged(BR.prizeInfo);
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
        // 0x3 covers both bits. For example, construction leaves 0x2, setPrizeInfo raises it to
        // 0x3, and one pass then updates both views and resets the flags to 0.
        if ((dirtyFlags & 0x3L) != 0) {
            // Reading the field once into a local lets the image and the text come from the same
            // item.
            var prizeInfo = mPrizeInfo;
            com.minevo.doudou.image.ImageLoaderKt.load(this.mboundView1, prizeInfo == null ? null : prizeInfo.getPrizeImgUrl(), 0f, R.drawable.default_cover);
            this.mboundView2.setText(prizeInfo == null ? null : prizeInfo.getPrizeTypeDesc());
        }
    }

    public static ListItemPriceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemPriceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ListItemPriceBinding>inflateInternal(inflater, R.layout.list_item_price, root, attachToRoot, component);
    }

    public static ListItemPriceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemPriceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemPriceBinding bind(View view, Object component) {
        return (ListItemPriceBinding) bind(component, view, R.layout.list_item_price);
    }

}
