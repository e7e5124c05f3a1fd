/*
 * Binds the car detail layout to three inputs: a flag that shows the detail panel, a selected flag
 * and a click listener. On each pass it updates only the views touched by inputs that changed.
 * Each setter stores its value, sets its bit in mDirtyFlags under this object's lock and asks for
 * a rebind. executeBindings takes and clears the bits in one step and runs only the blocks whose
 * masks match. invalidateAll sets 0x20, a bit every mask contains, so the first pass after
 * construction applies all three inputs, and setVariable routes an integer id to the matching
 * setter.
 */
package com.minevo.doudou.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.R;

public class CarDetailBinding extends CarDetailBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_bg, 7);
        sViewsWithIds.put(R.id.iv_avatar, 8);
        sViewsWithIds.put(R.id.iv_head_wear, 9);
        sViewsWithIds.put(R.id.view_indicator, 10);
        sViewsWithIds.put(R.id.viewpager, 11);
        sViewsWithIds.put(R.id.tv_old_price, 12);
        sViewsWithIds.put(R.id.tv_price, 13);
        sViewsWithIds.put(R.id.tv_day, 14);
        sViewsWithIds.put(R.id.tv_description, 15);
        sViewsWithIds.put(R.id.rl_car_detail, 16);
        sViewsWithIds.put(R.id.tv_title, 17);
        sViewsWithIds.put(R.id.svga_car_play, 18);
        sViewsWithIds.put(R.id.tv_car_name, 19);
        sViewsWithIds.put(R.id.tv_car_price, 20);
        sViewsWithIds.put(R.id.iv_close, 21);
        sViewsWithIds.put(R.id.tv_buy, 22);
        sViewsWithIds.put(R.id.tv_buy_cancel, 23);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final android.widget.RelativeLayout carDetailLayout;

    public CarDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the array length, one past the highest slot, 23.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, includes, sViewsWithIds));
    }
    private CarDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (com.minevo.doudou.common.widget.CircleImageView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[18]
            , (TextView) bindings[5]
            , (TextView) bindings[23]
            , (TextView) bindings[22]
            , (TextView) bindings[19]
            , (com.minevo.doudou.ui.widget.DMTextView) bindings[20]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (com.minevo.doudou.ui.widget.DMTextView) bindings[12]
            , (com.minevo.doudou.ui.widget.DMTextView) bindings[13]
            , (TextView) bindings[6]
            , (TextView) bindings[17]
            , (com.minevo.doudou.ui.widget.magicindicator.MagicIndicator) bindings[10]
            , (androidx.viewpager.widget.ViewPager) bindings[11]
            );
        // Clears the binding tags that mapBindings used to find these views; setRootTag below lets
        // the binding be found again from the root.
        this.tvBuyNow.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.carDetailLayout = (android.widget.RelativeLayout) bindings[3];
        this.carDetailLayout.setTag(null);
        this.tvBuyCancel.setTag(null);
        this.ivClose.setTag(null);
        this.tvCarName.setTag(null);
        this.ivHeadWear.setTag(null);
        setRootTag(root);
        // Without this first full pass, no view would get its visibility or listener until a
        // setter ran.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, because 0x20 alone triggers every block; this also replaces the
     * all-ones value the flag field starts with.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when the id is one of the five handled here; any other id changes nothing
     * and returns false. A value of the wrong type for a matched id throws ClassCastException at
     * its cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setCurrentPage((java.lang.Integer) variable);
        }
        else if (14 == variableId) {
            setShowCarDetail((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else if (9 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (17 == variableId) {
            setCarInfo((com.minevo.doudou.decoration.viewmodel.DecorationDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrentPage(@Nullable java.lang.Integer CurrentPage) {
    }
    /**
     * Bit 0x2 makes the next pass rerun only the blocks masked with 0x22, leaving listeners and
     * selection views as they are.
     */
    @Override
    public void setShowCarDetail(@Nullable java.lang.Boolean ShowCarDetail) {
        this.showCarDetail = ShowCarDetail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Bit 0x8 reruns the blocks masked with 0x28, which set visibility on the cancel button, the
     * close icon and the car name.
     */
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setCarInfo(@Nullable com.minevo.doudou.decoration.viewmodel.DecorationDetailViewModel CarInfo) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets
            // fresh bits for the next pass rather than having them cleared at the end.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showCarDetail = this.showCarDetail;
        int showCarDetailViewVISIBLEViewGONE = 0;
        int ivCloseViewVISIBLEViewINVISIBLE = 0;
        android.view.View.OnClickListener listener = this.listener;
        java.lang.Boolean selected = this.selected;
        int selectedViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x22L) != 0) {
                // safeUnbox turns a null Boolean into false, so a null flag hides the detail
                // layout with GONE. Example: after setShowCarDetail(true) the flags are 0x2, 0x2 &
                // 0x22 is nonzero, and the layout becomes VISIBLE.
                boolean showCarDetailBoolean = ViewDataBinding.safeUnbox(showCarDetail);
                if ((dirtyFlags & 0x22L) != 0) {
                    if (showCarDetailBoolean) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }

                showCarDetailViewVISIBLEViewGONE = ((showCarDetailBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x28L) != 0) {
                boolean selectedBoolean = ViewDataBinding.safeUnbox(selected);
                if ((dirtyFlags & 0x28L) != 0) {
                    if (selectedBoolean) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    }
                }

                selectedViewVISIBLEViewGONE = ((selectedBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // The close icon uses INVISIBLE instead of GONE, so when nothing is selected it
                // keeps its space while the cancel button and car name collapse.
                ivCloseViewVISIBLEViewINVISIBLE = ((selectedBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // After invalidateAll the flags are 0x20, and 0x20 & 0x24 is nonzero, so the five views
        // get the listener on the first pass even if setListener was never called.
        if ((dirtyFlags & 0x24L) != 0) {
            this.tvBuyNow.setOnClickListener(listener);
            this.tvBuyCancel.setOnClickListener(listener);
            this.ivClose.setOnClickListener(listener);
            this.tvCarName.setOnClickListener(listener);
            this.ivHeadWear.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.carDetailLayout.setVisibility(showCarDetailViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.tvBuyCancel.setVisibility(selectedViewVISIBLEViewGONE);
            this.ivClose.setVisibility(ivCloseViewVISIBLEViewINVISIBLE);
            this.tvCarName.setVisibility(selectedViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x2L: showCarDetail
        0x4L: listener
        0x8L: selected
        0x20L: invalidate all
    flag mapping end
    */
}
