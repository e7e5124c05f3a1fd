/*
 * Binds a broadcast gift notice that shows the sender's and receiver's avatars and nicknames, the
 * gift image and a count. setBean stores the gift data and marks it dirty. executeBindings then
 * reads every field from the bean in one pass and pushes them to the views through the app's
 * ViewAdapter and TextViewBindingAdapter. The constructor maps a 10-slot view array, clears tags
 * and invalidates everything, so the first pass runs even before any bean is set.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.CircleImageView;
import com.minevo.xchat_android_core.noble.AllServiceGiftProtocol;

public class ServiceGiftBinding extends ServiceGiftBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.benefactor_container, 7);
        sViewsWithIds.put(R.id.give_text, 8);
        sViewsWithIds.put(R.id.receiver_container, 9);
    }
    private final FrameLayout rootLayout;

    // bit 0x1: bean changed, bit 0x2: everything invalidated
    private long mDirtyFlags = -1L;

    public ServiceGiftBinding(DataBindingComponent bindingComponent, View root) {
        // 10 is the slot count, covering indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ServiceGiftBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[1]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[2]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (ImageView) bindings[8]
            , (CircleImageView) bindings[3]
            , (RelativeLayout) bindings[9]
            , (TextView) bindings[4]
            );
        this.benefactorAvatar.setTag(null);
        this.benefactorNick.setTag(null);
        this.giftImage.setTag(null);
        this.giftNumText.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.receiverAvatar.setTag(null);
        this.receiverNick.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 5 is routed to setBean, and the cast throws ClassCastException if another
        // type is passed under that id. Any other id returns false.
        if (5 == variableId) {
            setBean((AllServiceGiftProtocol.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(AllServiceGiftProtocol.DataBean Bean) {
        this.mBean = Bean;
        // The bit is set under the lock that executeBindings uses, so a bean set during a rebind
        // still triggers another pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, since 0x2 alone already forces every
                // value to be recomputed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared atomically. A later setBean sets fresh bits for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every output starts as null or 0. With a null bean, null URLs and nicknames and a count
        // of 0 are bound, rather than any values from an earlier bean.
        java.lang.String nickNameString = null;
        int giftNumInt = 0;
        java.lang.String recvUserAvatarString = null;
        java.lang.String sendUserNickString = null;
        com.minevo.xchat_android_core.noble.AllServiceGiftProtocol.DataBean bean = mBean;
        java.lang.String sendUserAvatarString = null;
        java.lang.String recvUserNickString = null;
        java.lang.String giftUrlString = null;
        java.lang.String giftNumX = null;

        // Either bit triggers the same full recompute: a bean change (0x1) or a full invalidation
        // (0x2). For example, giftNum 12 gives the R.string.x text followed by 12, and a null bean
        // gives that text followed by 0.
        if ((dirtyFlags & 0x3L) != 0) {



                if (bean != null) {
                    // read bean.giftNum
                    giftNumInt = bean.getGiftNum();
                    // read bean.recvUserAvatar
                    recvUserAvatarString = bean.getRecvUserAvatar();
                    // read bean.recvUserNick
                    nickNameString = bean.getRecvUserNick();
                    // read bean.sendUserAvatar
                    sendUserAvatarString = bean.getSendUserAvatar();
                    // read bean.sendUserNick
                    sendUserNickString = bean.getSendUserNick();
                    // read bean.giftUrl
                    giftUrlString = bean.getGiftUrl();
                }


                // the gift count prefixed with the x string resource
                giftNumX = giftNumText.getResources().getString(R.string.x) + giftNumInt;
        }
        // Avatars go through setAvatarUrl and the gift picture through setNomalUrl. nickNameString
        // carries the receiver's nickname and lands in receiverNick.
        if ((dirtyFlags & 0x3L) != 0) {
            com.minevo.doudou.bindadapter.ViewAdapter.setAvatarUrl(this.benefactorAvatar, sendUserAvatarString);
            TextViewBindingAdapter.setText(this.benefactorNick, sendUserNickString);
            com.minevo.doudou.bindadapter.ViewAdapter.setNomalUrl(this.giftImage, giftUrlString);
            TextViewBindingAdapter.setText(this.giftNumText, giftNumX);
            com.minevo.doudou.bindadapter.ViewAdapter.setAvatarUrl(this.receiverAvatar, recvUserAvatarString);
            TextViewBindingAdapter.setText(this.receiverNick, nickNameString);
        }
    }
}
