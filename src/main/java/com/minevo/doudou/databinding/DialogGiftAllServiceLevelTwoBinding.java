/*
 * Fills the gift broadcast dialog's views from one DataBean. Construction maps six tagged views
 * into fields and schedules a first pass. setDataBean stores the bean, sets dirty bit 0 and
 * requests a rebind, and the rebind runs executeBindings, which copies the sender nick, receiver
 * nick, gift image and gift count into the views. The dirty bits are read and cleared under the
 * object's lock, so a setter that races with a pass either lands in that pass or leaves a bit for
 * the next one.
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
 * Binding of dialog_gift_all_service_level_two: the views its users reach, and its variables.
 */
public class DialogGiftAllServiceLevelTwoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; the private constructor reads slots 1
     * to 6 by the same numbers, so the table and the casts must change together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Filled from slot 1 and left for callers to use; executeBindings never writes to it.
     */
    public final ImageView ivGoto;

    /**
     * Filled from slot 2 and, like ivGoto, left to callers.
     */
    public final TextView messageView;

    protected com.minevo.xchat_android_core.noble.AllServiceGiftProtocol.DataBean mDataBean;

    /**
     * Slots 3 to 6 are private because only executeBindings writes them.
     */
    private final TextView mboundView3;

    private final TextView mboundView4;

    private final ImageView mboundView5;

    private final TextView mboundView6;

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_goto, 1);
        sViewsWithIds.put(R.id.message_view, 2);
        sViewsWithIds.put(R.id.tv_send_nick, 3);
        sViewsWithIds.put(R.id.tv_recv_nick, 4);
        sViewsWithIds.put(R.id.iv_gift, 5);
        sViewsWithIds.put(R.id.tv_gift_num, 6);
    }

    public DialogGiftAllServiceLevelTwoBinding(DataBindingComponent bindingComponent, View root) {
        // The array size is 7 so that indices 1 through 6, the highest being 6 in sViewsWithIds,
        // all exist.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DialogGiftAllServiceLevelTwoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange can return false.
        super(bindingComponent, root, 0);
        this.ivGoto = (ImageView) bindings[1];
        this.messageView = (TextView) bindings[2];
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView6 = (TextView) bindings[6];
        setRootTag(root);
        // Replaces the initial -1 with just the 0x2 bit and schedules the first pass, so the views
        // show their no-bean values before any bean arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: the 0x2 bit alone is enough, because the 0x3 mask in
            // executeBindings includes it.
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
        // Any other id returns false, so the caller learns this binding has no such variable.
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
        // The field is written before the bit is set, so a pass that sees bit 0 also sees the new
        // bean.
        this.mDataBean = dataBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dataBean);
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
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so the views are
        // filled even though no bean has been set yet.
        if ((dirtyFlags & 0x3L) != 0) {
            // Read once into a local so all four views come from the same bean even if setDataBean
            // runs during the pass.
            var bean = mDataBean;
            this.mboundView3.setText(bean == null ? null : bean.getSendUserNick());
            this.mboundView4.setText(bean == null ? null : bean.getRecvUserNick());
            // With no bean, the URL passed is null; 0f and default_cover are always passed to the
            // loader as given.
            com.minevo.doudou.image.ImageLoaderKt.load(this.mboundView5, bean == null ? null : bean.getGiftUrl(), 0f, R.drawable.default_cover);
            // The count is appended after the string resource, for example a count of 12 gives the
            // resource text followed by 12, and no bean gives the resource text followed by 0.
            this.mboundView6.setText(this.mboundView6.getResources().getString(R.string.x) + (bean == null ? 0 : bean.getGiftNum()));
        }
    }

    public static DialogGiftAllServiceLevelTwoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the app-wide default component when the caller has none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogGiftAllServiceLevelTwoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<DialogGiftAllServiceLevelTwoBinding>inflateInternal(inflater, R.layout.dialog_gift_all_service_level_two, root, attachToRoot, component);
    }

    public static DialogGiftAllServiceLevelTwoBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the inflater does not apply the root's XML
        // layout params.
        return inflate(inflater, null, false);
    }

    public static DialogGiftAllServiceLevelTwoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogGiftAllServiceLevelTwoBinding bind(View view, Object component) {
        // Hands this layout's id to ViewDataBinding and casts the result to this class.
        return (DialogGiftAllServiceLevelTwoBinding) bind(component, view, R.layout.dialog_gift_all_service_level_two);
    }

}
