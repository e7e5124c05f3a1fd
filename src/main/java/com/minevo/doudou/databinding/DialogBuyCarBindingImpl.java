/*
 * Fills the dialog_buy_car views from a CarInfo. setCarInfo stores the value and sets dirty bit
 * 0x1, invalidateAll sets bit 0x2, and both request a rebind. The later executeBindings pass takes
 * and clears the flags under the object lock. When either bit is set, it loads the car picture and
 * writes the name into the two views that the base class does not expose.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.BR;
import com.minevo.doudou.R;

/**
 * Binds dialog_buy_car to DialogBuyCarBinding.
 */
public class DialogBuyCarBindingImpl extends DialogBuyCarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final ImageView mboundView4;

    private final TextView mboundView5;

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.tv_buy, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        // Slots 4 and 5 stay private in mboundView4 and mboundView5. Slots 1 to 3 go to the base
        // class's public fields.
        sViewsWithIds.put(R.id.iv_car, 4);
        sViewsWithIds.put(R.id.tv_car_name, 5);
    }

    public DialogBuyCarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the ids fill slots 1 to 5, and the constructor does not read slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogBuyCarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView5 = (TextView) bindings[5];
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
        if (BR.carInfo == variableId) {
            // A value of the wrong type fails the cast with a ClassCastException. null passes
            // through and clears the car.
            setCarInfo((com.minevo.xchat_android_core.decoration.car.bean.CarInfo) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCarInfo(com.minevo.xchat_android_core.decoration.car.bean.CarInfo carInfo) {
        this.mCarInfo = carInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding are told that carInfo changed before the views refresh on the
        // scheduled pass.
        notifyPropertyChanged(BR.carInfo);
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
        // For example, right after construction the flags are 0x2, and 0x2 & 0x3 is nonzero. The
        // views are therefore filled even though mCarInfo is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            var carInfo = mCarInfo;
            // With a null CarInfo, the picture url passed is null, along with 0f and
            // R.drawable.default_cover, and the name text below is set to null.
            com.minevo.doudou.image.ImageLoaderKt.load(this.mboundView4, carInfo == null ? null : carInfo.getPic(), 0f, R.drawable.default_cover);
            this.mboundView5.setText(carInfo == null ? null : carInfo.getName());
        }
    }
}
