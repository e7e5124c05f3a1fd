/*
 * Data binding for item_car_shop that shows one CarInfo: its picture in the iv_car image and its
 * name in the tv_car_name text. setData stores the object, sets dirty bit 0x1 and requests a
 * rebind. executeBindings then reads mData and updates both views whenever that bit or the
 * invalidateAll bit 0x2 is set. The two views are private fields, so callers change them only
 * through setData or the generic setVariable.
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
 * Binding of item_car_shop: shows its item.
 */
public class ItemCarShopBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * The value the views show. It is read only inside executeBindings, so changing it directly
     * without setData does not refresh the views.
     */
    protected com.minevo.xchat_android_core.decoration.car.bean.CarInfo mData;

    /**
     * iv_car, taken from slot 1 of the mapped views.
     */
    private final ImageView mboundView1;

    /**
     * tv_car_name, taken from slot 2 of the mapped views.
     */
    private final TextView mboundView2;

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        // These indexes must match the casts of bindings[1] and bindings[2] in the private
        // constructor.
        sViewsWithIds.put(R.id.iv_car, 1);
        sViewsWithIds.put(R.id.tv_car_name, 2);
    }

    public ItemCarShopBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots hold indexes 0 to 2, enough for the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemCarShopBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView2 = (TextView) bindings[2];
        setRootTag(root);
        // Sets the flags to 0x2, which replaces the starting -1 so the first pass is a full
        // refresh.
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
        // Accepts only the data id and casts the value to CarInfo. It returns true so the caller
        // knows the variable was taken.
        if (BR.data == variableId) {
            setData((com.minevo.xchat_android_core.decoration.car.bean.CarInfo) variable);
            return true;
        }
        return false;
    }

    public com.minevo.xchat_android_core.decoration.car.bean.CarInfo getData() {
        // Returns the last value passed to setData, or null before any call.
        return mData;
    }

    public void setData(com.minevo.xchat_android_core.decoration.car.bean.CarInfo data) {
        this.mData = data;
        synchronized (this) {
            // Marks only the data bit, keeping any pending invalidateAll bit.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners about BR.data before the rebind is scheduled.
        notifyPropertyChanged(BR.data);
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
        // Runs on either bit: 0x1 after setData, 0x2 after invalidateAll. For example, 0x1 & 0x3 =
        // 1.
        if ((dirtyFlags & 0x3L) != 0) {
            var data = mData;
            // With null data, null is passed as the picture and default_cover as the loader's last
            // argument; the name text is set to null.
            com.minevo.doudou.image.ImageLoaderKt.load(this.mboundView1, data == null ? null : data.getPic(), 0f, R.drawable.default_cover);
            this.mboundView2.setText(data == null ? null : data.getName());
        }
    }

    public static ItemCarShopBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCarShopBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflation goes through ViewDataBinding with the item_car_shop layout id, and it returns
        // this class.
        return ViewDataBinding.<ItemCarShopBinding>inflateInternal(inflater, R.layout.item_car_shop, root, attachToRoot, component);
    }

    public static ItemCarShopBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCarShopBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCarShopBinding bind(View view, Object component) {
        // The cast follows from binding the item_car_shop layout id.
        return (ItemCarShopBinding) bind(component, view, R.layout.item_car_shop);
    }

}
