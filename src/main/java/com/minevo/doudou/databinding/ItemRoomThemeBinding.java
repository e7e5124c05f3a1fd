/*
 * Data binding for item_room_theme that shows one BgInfo: the picture in ivTheme and the name in
 * tvName. setBgInfo stores the object, raises dirty bit 0x1 and requests a rebind. executeBindings
 * then reads mBgInfo and updates both views when that bit or the invalidateAll bit 0x2 is set. The
 * views are public final fields, taken from the array mapBindings fills using the id-to-index
 * table.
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
 * Binding of item_room_theme: the views its users reach, and its variables.
 */
public class ItemRoomThemeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Filled from slot 1 in the constructor. It receives the BgInfo picture on each rebind.
     */
    public final ImageView ivTheme;

    /**
     * Filled from slot 2; set to the BgInfo name, or null when there is none.
     */
    public final TextView tvName;

    /**
     * Read only in executeBindings. Assigning it directly, without setBgInfo, raises no dirty bit
     * and requests no rebind.
     */
    protected com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo mBgInfo;

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        // Indexes 1 and 2 must match the casts of bindings[1] and bindings[2] in the constructor.
        sViewsWithIds.put(R.id.iv_theme, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
    }

    public ItemRoomThemeBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots hold indexes 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemRoomThemeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivTheme = (ImageView) bindings[1];
        this.tvName = (TextView) bindings[2];
        setRootTag(root);
        // Turns the starting -1 into 0x2, so the first executeBindings pass fills both views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full refresh uses bit 0x2, which is distinct from bit 0x1 set by setBgInfo.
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
        // The value is cast to BgInfo, so another type under this id fails the cast.
        if (BR.bgInfo == variableId) {
            setBgInfo((com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo) variable);
            return true;
        }
        return false;
    }

    public com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo getBgInfo() {
        // Null until setBgInfo is called.
        return mBgInfo;
    }

    public void setBgInfo(com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo bgInfo) {
        this.mBgInfo = bgInfo;
        synchronized (this) {
            // OR-ing keeps a pending full refresh rather than dropping it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of BR.bgInfo before the rebind request.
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
        // Mask 0x3 matches either bit. For example, after only setBgInfo the flags are 0x1, and
        // 0x1 & 0x3 = 1, so both views are updated.
        if ((dirtyFlags & 0x3L) != 0) {
            var bgInfo = mBgInfo;
            // With a null bgInfo, null goes to the loader as the picture, along with default_cover
            // as the last argument.
            com.minevo.doudou.image.ImageLoaderKt.load(this.ivTheme, bgInfo == null ? null : bgInfo.getPic(), 0f, R.drawable.default_cover);
            this.tvName.setText(bgInfo == null ? null : bgInfo.getName());
        }
    }

    public static ItemRoomThemeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRoomThemeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemRoomThemeBinding>inflateInternal(inflater, R.layout.item_room_theme, root, attachToRoot, component);
    }

    public static ItemRoomThemeBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static ItemRoomThemeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRoomThemeBinding bind(View view, Object component) {
        // The cast holds because the view is bound against item_room_theme.
        return (ItemRoomThemeBinding) bind(component, view, R.layout.item_room_theme);
    }

}
