/*
 * Data binding for a user info view whose single variable, a UserInfo, drives the avatar image and
 * the nickname text. setUserInfo stores the object, sets dirty bit 0 and requests a rebind.
 * executeBindings later snapshots and clears mDirtyFlags under the object's lock. If either bit
 * was set, it pushes the avatar URL through ViewAdapter.setAvatarUrl and the nick through
 * TextViewBindingAdapter.setText. The tags view, description and send text are exposed as views
 * only, with no bound values.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.minevo.doudou.R;
import com.minevo.doudou.bindadapter.ViewAdapter;
import com.minevo.doudou.common.widget.CircleImageView;
import com.minevo.doudou.ui.widget.TagsView;
import com.minevo.xchat_android_core.user.bean.UserInfo;

public class UserInfoBindingImpl extends UserInfoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // bit 0: userInfo changed, bit 1: full rebind requested
    private long mDirtyFlags = -1;

    static {
        // Lists only the views with no binding expressions. Slots 0 to 2 hold the root, avatar and
        // nickname views, whose tags the constructor clears.
        sViewsWithIds.put(R.id.tags_view, 3);
        sViewsWithIds.put(R.id.tv_user_desc, 4);
        sViewsWithIds.put(R.id.tv_send, 5);
    }

    public UserInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 6 covers slots 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, UserInfoBindingImpl.sIncludes, UserInfoBindingImpl.sViewsWithIds));
    }

    private UserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (CircleImageView) bindings[1], (TagsView) bindings[3], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[2]);
        rootLayout.setTag(null);
        ivAvatar.setTag(null);
        tvNickname.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        UserInfo user;
        String nick;
        String avatar;
        // Taking and zeroing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        user = this.userInfo;
        // Mask 3 takes both bits, so either a full invalidate or a new userInfo refreshes the
        // views. For example, after construction the flags are 2, and 3 & 2 = 2, so the views are
        // written even before any setUserInfo call.
        long userInfoDirty = 3 & dirtyFlags;
        avatar = null;
        nick = null;
        // With a null userInfo, avatar and nick stay null and are still passed to both adapters
        // below.
        if (userInfoDirty != 0 && user != null) {
            avatar = user.getAvatar();
            nick = user.getNick();
        }

        if (userInfoDirty != 0) {
            ViewAdapter.setAvatarUrl(this.ivAvatar, avatar);
            TextViewBindingAdapter.setText(this.tvNickname, nick);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 15 is the only id accepted, matching the id that setUserInfo reports through
        // notifyPropertyChanged. Any other id returns false and leaves the binding unchanged.
        if (15 == variableId) {
            this.setUserInfo(((UserInfo) variable));
            return true;
        }

        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean hasPending = this.mDirtyFlags != 0 ? true : false;
            return hasPending;
        }
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        synchronized (this) {
            // The OR keeps a pending full-rebind bit from an earlier invalidateAll.
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 0 is replaced. The mask of 3 in
            // executeBindings still refreshes the same views either way.
            this.mDirtyFlags = 2;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never mark anything dirty.
        return false;
    }
}
