/*
 * Binds the dialog_gift_all_service_level_three layout to one gift record. Unlike the other dialog
 * bindings, this single class holds both the public views and the rebind logic. Five views are
 * exposed as public fields, and four are kept private for the sender nickname, receiver nickname,
 * gift image and gift count. setDataBean stores the record and sets dirty bit 0x1, invalidateAll
 * sets bit 0x2, and each requests a rebind. executeBindings then takes and clears the flags under
 * the object lock and refreshes the four private views from the current record. The static inflate
 * and bind helpers create or attach this binding with the default component when none is given.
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
 * Binding of dialog_gift_all_service_level_three: the views its users reach, and its variables.
 */
public class DialogGiftAllServiceLevelThreeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled by the static block below. Each entry sends one view id to its slot in the array that
     * mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ImageView ivBackground;

    public final ImageView ivClose;

    public final ImageView ivFloat;

    public final ImageView ivGive;

    public final ImageView ivGoto;

    /**
     * The gift record shown by the private views. It is null until setDataBean runs, and
     * getDataBean returns it unchanged.
     */
    protected com.minevo.xchat_android_core.noble.AllServiceGiftProtocol.DataBean mDataBean;

    /**
     * mboundView6 to mboundView9 are not exposed to callers. executeBindings is their only writer
     * here.
     */
    private final TextView mboundView6;

    private final TextView mboundView7;

    private final ImageView mboundView8;

    private final TextView mboundView9;

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        // Slots 1 to 5 become the public image views. Slots 6 to 9 are the private text and image
        // views that executeBindings fills.
        sViewsWithIds.put(R.id.iv_background, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.iv_float, 3);
        sViewsWithIds.put(R.id.iv_give, 4);
        sViewsWithIds.put(R.id.iv_goto, 5);
        sViewsWithIds.put(R.id.tv_send_nick, 6);
        sViewsWithIds.put(R.id.tv_recv_nick, 7);
        sViewsWithIds.put(R.id.iv_gift, 8);
        sViewsWithIds.put(R.id.tv_gift_num, 9);
    }

    public DialogGiftAllServiceLevelThreeBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots, indexed by the values in sViewsWithIds. The ids fill 1 to 9, and slot 0 is
        // not read by the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private DialogGiftAllServiceLevelThreeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.ivBackground = (ImageView) bindings[1];
        this.ivClose = (ImageView) bindings[2];
        this.ivFloat = (ImageView) bindings[3];
        this.ivGive = (ImageView) bindings[4];
        this.ivGoto = (ImageView) bindings[5];
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView9 = (TextView) bindings[9];
        setRootTag(root);
        // This sets the flags to 0x2 and schedules the first pass, so the four private views are
        // written once even before any record is set.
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
            // True from construction until a pass clears the flags, and again after any
            // setDataBean or invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.dataBean is accepted. Any other id returns false, and a value of the wrong type
        // throws a ClassCastException at the cast.
        if (BR.dataBean == variableId) {
            setDataBean((com.minevo.xchat_android_core.noble.AllServiceGiftProtocol.DataBean) variable);
            return true;
        }
        return false;
    }

    public com.minevo.xchat_android_core.noble.AllServiceGiftProtocol.DataBean getDataBean() {
        return mDataBean;
    }

    public void setDataBean(com.minevo.xchat_android_core.noble.AllServiceGiftProtocol.DataBean dataBean) {
        // The record is stored before bit 0x1 is raised, so a pass that sees the bit reads this
        // record.
        this.mDataBean = dataBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Callbacks observing the binding hear about dataBean before the views change on the
        // requested pass.
        notifyPropertyChanged(BR.dataBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing under one lock means a setDataBean during the pass either is seen
        // now or leaves its bit set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The 0x3 mask covers both bits, so a new record (0x1) and an invalidateAll (0x2) each
        // lead to the same full refresh of all four views.
        if ((dirtyFlags & 0x3L) != 0) {
            var bean = mDataBean;
            this.mboundView6.setText(bean == null ? null : bean.getSendUserNick());
            this.mboundView7.setText(bean == null ? null : bean.getRecvUserNick());
            // With a null record, the gift image gets a null url alongside
            // R.drawable.default_cover.
            com.minevo.doudou.image.ImageLoaderKt.load(this.mboundView8, bean == null ? null : bean.getGiftUrl(), 0f, R.drawable.default_cover);
            // The R.string.x resource is followed by the count. A count of 12 gives that string
            // plus "12", and a null record gives that string plus "0".
            this.mboundView9.setText(this.mboundView9.getResources().getString(R.string.x) + (bean == null ? 0 : bean.getGiftNum()));
        }
    }

    public static DialogGiftAllServiceLevelThreeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogGiftAllServiceLevelThreeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates dialog_gift_all_service_level_three and returns the binding built for that
        // layout, typed as this class.
        return ViewDataBinding.<DialogGiftAllServiceLevelThreeBinding>inflateInternal(inflater, R.layout.dialog_gift_all_service_level_three, root, attachToRoot, component);
    }

    public static DialogGiftAllServiceLevelThreeBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching, so the root comes back unattached.
        return inflate(inflater, null, false);
    }

    public static DialogGiftAllServiceLevelThreeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogGiftAllServiceLevelThreeBinding bind(View view, Object component) {
        // The cast expects the binding built for this layout id.
        return (DialogGiftAllServiceLevelThreeBinding) bind(component, view, R.layout.dialog_gift_all_service_level_three);
    }

}
