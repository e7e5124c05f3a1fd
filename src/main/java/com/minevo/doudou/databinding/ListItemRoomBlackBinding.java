/*
 * Fills the list_item_room_black row from a UserInfo: the avatar goes to an ImageView through
 * loadAvatar and the nick to a TextView. The btn_remove view is handed to ItemRoomBlackBinding,
 * while the avatar and nickname views stay private here. setUserInfo sets bit 0x1 and
 * invalidateAll sets bit 0x2; executeBindings rewrites both views when either bit is set.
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
 * Binds list_item_room_black to ItemRoomBlackBinding.
 */
public class ListItemRoomBlackBinding extends ItemRoomBlackBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final ImageView mboundView2;

    private final TextView mboundView3;

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        // Slot 1 becomes the superclass's button view; slots 2 and 3 are kept in private fields of
        // this class. A mapBindings size of 4 covers all three.
        sViewsWithIds.put(R.id.btn_remove, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_nickname, 3);
    }

    public ListItemRoomBlackBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListItemRoomBlackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView3 = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full rebind, kept apart from the 0x1 bit used for userInfo.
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
        // Only BR.userInfo is accepted; a value of another type for it throws ClassCastException
        // at the cast.
        if (BR.userInfo == variableId) {
            setUserInfo((com.minevo.xchat_android_core.user.bean.UserInfo) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setUserInfo(com.minevo.xchat_android_core.user.bean.UserInfo userInfo) {
        // The field is declared in the superclass. Here the override also sets the dirty bit and
        // triggers a rebind, so the row updates.
        this.mUserInfo = userInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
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
        // For example, right after construction the flags are 0x2 and this block still runs,
        // showing a null avatar URL and empty nickname until a UserInfo is set.
        if ((dirtyFlags & 0x3L) != 0) {
            var userInfo = mUserInfo;
            com.minevo.doudou.image.ImageLoaderKt.loadAvatar(this.mboundView2, userInfo == null ? null : userInfo.getAvatar());
            this.mboundView3.setText(userInfo == null ? null : userInfo.getNick());
        }
    }
}
