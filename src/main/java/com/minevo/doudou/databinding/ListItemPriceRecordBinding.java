/*
 * Concrete binding for list_item_price_record that fills views declared in PriceRecordItemBinding
 * from a PrizeInfo. The constructor maps four ids to slots 1 to 4 and passes those views to the
 * superclass in that order. setPrizeInfo sets bit 0x1 and invalidateAll sets bit 0x2;
 * executeBindings writes the prize image and type description when either bit is set. Only
 * prizeIcon and nameText are written here.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.BR;
import com.minevo.doudou.R;
import com.minevo.xchat_android_core.room.box.bean.PrizeInfo;

/**
 * Binds list_item_price_record to PriceRecordItemBinding.
 */
public class ListItemPriceRecordBinding extends PriceRecordItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        // These slot numbers must match the bindings indexes cast in the constructor; mapBindings
        // allocates 5 slots for them.
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.prize_icon, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.time_text, 4);
    }

    public ListItemPriceRecordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ListItemPriceRecordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor: root layout, prize icon, name
        // text, then time text.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        setRootTag(root);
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
        // Unknown ids return false; a value for BR.prizeInfo that is not a PrizeInfo fails the
        // cast.
        if (BR.prizeInfo == variableId) {
            setPrizeInfo((com.minevo.xchat_android_core.room.box.bean.PrizeInfo) variable);
            return true;
        }
        return false;
    }

    public void setPrizeInfo(com.minevo.xchat_android_core.room.box.bean.PrizeInfo prizeInfo) {
        // mPrizeInfo is the field declared in the superclass, so the stored item lives there
        // rather than in this class.
        this.mPrizeInfo = prizeInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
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
        // Runs when the item changed (0x1) or the whole binding was invalidated (0x2). With flags
        // at 0 the views are left as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item still runs this block: nameText is cleared and the loader gets a null
            // URL with the default cover.
            var prizeInfo = mPrizeInfo;
            com.minevo.doudou.image.ImageLoaderKt.load(this.prizeIcon, prizeInfo == null ? null : prizeInfo.getPrizeImgUrl(), 0f, R.drawable.default_cover);
            this.nameText.setText(prizeInfo == null ? null : prizeInfo.getPrizeTypeDesc());
        }
    }
}
