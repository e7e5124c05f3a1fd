/*
 * Shows one gift record in the dialog_gift_all_service views. setData stores the record and sets
 * dirty bit 0x1, and invalidateAll sets bit 0x2. Each requests a rebind. executeBindings later
 * swaps the flags to zero under the lock and, if either bit was set, writes the sender and
 * receiver nicknames, loads the gift image and builds the count text, all from the current record.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.BR;
import com.minevo.doudou.R;

/**
 * Binds dialog_gift_all_service to DialogGiftAllServiceBinding.
 */
public class DialogGiftAllServiceBindingImpl extends DialogGiftAllServiceBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final TextView mboundView2;

    private final TextView mboundView3;

    private final ImageView mboundView4;

    private final TextView mboundView5;

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        // Slot 1 becomes the base class's rootLayout. Slots 2 to 5 are kept privately as
        // mboundView2 to mboundView5.
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.tv_send_nick, 2);
        sViewsWithIds.put(R.id.tv_recv_nick, 3);
        sViewsWithIds.put(R.id.iv_gift, 4);
        sViewsWithIds.put(R.id.tv_gift_num, 5);
    }

    public DialogGiftAllServiceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots, one per mapped id from 1 to 5. The constructor does not read slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogGiftAllServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[1]);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView3 = (TextView) bindings[3];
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
        if (BR.data == variableId) {
            // A value of another type fails the cast with a ClassCastException. null is accepted.
            setData((com.minevo.xchat_android_core.noble.AllServiceGiftProtocol.DataBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(com.minevo.xchat_android_core.noble.AllServiceGiftProtocol.DataBean data) {
        // The record is stored before the dirty bit is set, so the next pass reads this record.
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks observing the binding. The views themselves change only when
        // executeBindings runs.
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
        // For example, right after construction the flags are 0x2, so this branch runs once even
        // with mData still null.
        if ((dirtyFlags & 0x3L) != 0) {
            var bean = mData;
            this.mboundView2.setText(bean == null ? null : bean.getSendUserNick());
            this.mboundView3.setText(bean == null ? null : bean.getRecvUserNick());
            // A null record passes a null url together with R.drawable.default_cover.
            com.minevo.doudou.image.ImageLoaderKt.load(this.mboundView4, bean == null ? null : bean.getGiftUrl(), 0f, R.drawable.default_cover);
            // The text is the R.string.x resource followed by the count. A count of 5 gives that
            // string plus "5", and a null record gives that string plus "0".
            this.mboundView5.setText(this.mboundView5.getResources().getString(R.string.x) + (bean == null ? 0 : bean.getGiftNum()));
        }
    }
}
