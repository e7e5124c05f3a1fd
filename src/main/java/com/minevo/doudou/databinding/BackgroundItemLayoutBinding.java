/*
 * Binds one BgInfo item to a card showing a cover picture, a name, a label-type marker, an
 * optional background image and a status line. setBgInfo and invalidateAll set bits in dirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock, and when
 * bit 0x1 or 0x2 is set it recomputes every shown value from the current item. The status text
 * comes from one of two branches, chosen by the status field and recorded as local bit 0x20 or
 * 0x10.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.minevo.doudou.R;
import com.minevo.doudou.bindadapter.ViewAdapter;
import com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo;

public class BackgroundItemLayoutBinding extends MyBgItemBinding {

    private static final ViewDataBinding.IncludedLayouts bindingComponent = null;

    /**
     * Ids listed here fill slots 6 to 8 of the array that mapBindings returns. Slots 0 to 5 are
     * the views this class binds, with slot 0 the root CardView.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.iv_dynaic, 6);
        viewIdMap.put(R.id.tv_try_drive, 7);
        viewIdMap.put(R.id.view_select, 8);
    }

    private long dirtyFlags = -1L;

    private final ImageView coverImage;
    private final TextView nameText;
    private final TextView statusText;

    public BackgroundItemLayoutBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 9, bindingComponent, viewIdMap));
    }

    private BackgroundItemLayoutBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
        , (ImageView) bindings[6]
        , (ImageView) bindings[3]
        , (ImageView) bindings[2]
        , (CardView) bindings[0]
        , (ImageView) bindings[7]
        , (View) bindings[8]
        );
        // Clearing the tags that mapBindings used to find these views leaves the tags free for
        // other use.
        this.ivBg.setTag(null);
        this.ivSelected.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.nameText = (TextView) bindings[4];
        this.nameText.setTag(null);
        this.statusText = (TextView) bindings[5];
        this.statusText.setTag(null);
        this.cardView.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills all views even if setBgInfo
        // is never called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than ORed, because a full refresh covers any pending bit.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int i1) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted. Other ids return false, and a value that is not a BgInfo throws
        // ClassCastException.
        if (1 == variableId) {
            setBgInfo((BgInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBgInfo(BgInfo bgInfo) {
        this.mBgInfo = bgInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A setBgInfo during binding then
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BgInfo bgInfo = mBgInfo;
        long bgInfoDirty = dirtyFlags & 0x3L;
        boolean enabled = true;
        boolean showExpireDays;
        int ivBgVisibility;
        String pic;
        String name;
        int labelType;

        if (bgInfoDirty != 0) {
            int status;
            int comeFrom;
            // A null item falls back to status 0 and comeFrom 0 with no picture or name. The card
            // then shows the R.string.xiajia label and a visible ivBg.
            if (bgInfo != null) {
                pic = bgInfo.getPic();
                name = bgInfo.getName();
                status = bgInfo.getStatus();
                labelType = bgInfo.getLabelType();
                comeFrom = bgInfo.getComeFrom();
            } else {
                comeFrom = 0;
                status = 0;
                pic = null;
                name = null;
                labelType = 0;
            }

            // status 1 shows the remaining days, any other status an inactive label
            showExpireDays = status == 1;
            // comeFrom 1 hides ivBg with GONE, so it takes no space; any other value shows it.
            boolean hideBg = comeFrom == 1;
            if (bgInfoDirty != 0) {
                if (showExpireDays) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= hideBg ? 0x80L : 0x40L;
            }
            ivBgVisibility = hideBg ? View.GONE : View.VISIBLE;
        } else {
            ivBgVisibility = 0;
            showExpireDays = false;
            pic = null;
            name = null;
            labelType = 0;
        }

        long inactiveDirty = dirtyFlags & 0x10L;
        String inactiveText;
        if (inactiveDirty != 0) {
            // isEnable() must return exactly 1 to get the R.string.guoqi text. Any other value, or
            // a null item, gives R.string.xiajia.
            if ((bgInfo != null ? bgInfo.isEnable() : 0) != 1) {
                enabled = false;
            }
            if (inactiveDirty != 0) {
                dirtyFlags |= enabled ? 0x8L : 0x4L;
            }
            inactiveText = statusText.getResources().getString(enabled ? R.string.guoqi : R.string.xiajia);
        } else {
            inactiveText = null;
        }

        String statusLabel;
        if ((dirtyFlags & 0x20L) != 0) {
            int expireDays = bgInfo != null ? bgInfo.getExpireDays() : 0;
            // For example, getExpireDays() of 5 yields the R.string.surplus text, then 5, then the
            // R.string.day text, joined with no spaces.
            String remaining = statusText.getResources().getString(R.string.surplus) + expireDays;
            statusLabel = remaining + statusText.getResources().getString(R.string.day);
        } else {
            statusLabel = null;
        }

        long textDirty = dirtyFlags & 0x3L;
        if (textDirty != 0) {
            if (!showExpireDays) {
                statusLabel = inactiveText;
            }
        } else {
            statusLabel = null;
        }

        if (textDirty != 0) {
            this.ivBg.setVisibility(ivBgVisibility);
            ViewAdapter.setLimiteType(this.ivSelected, labelType);
            ViewAdapter.setNomalUrl(this.coverImage, pic);
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.statusText, statusLabel);
        }
    }
}
