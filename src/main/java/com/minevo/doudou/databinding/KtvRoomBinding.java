/*
 * Binds the KTV room layout, sets one shared click listener on ten of its views and keeps an
 * optional music-player stub in step. The constructor maps the view tree into a 27-slot array,
 * passes the slots to the base class, clears the layout tags and marks everything dirty.
 * setClickListener and invalidateAll set dirty bits and request a rebind. executeBindings later
 * takes those bits under the instance lock, applies the listener and then rebinds the stub if it
 * has been inflated.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.widget.BottomView;
import com.minevo.doudou.avroom.widget.ClanPKView;
import com.minevo.doudou.avroom.widget.MessageView;
import com.minevo.doudou.avroom.widget.MicroView;
import com.minevo.doudou.ui.widget.Banner;

public class KtvRoomBinding extends KtvRoomBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots 11 to 26 of the bindings array. Slots 0 to 10 hold the root and the
     * tagged views whose tags the constructor clears. Every index cast in the constructor must
     * agree with this table and with the layout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_ktv_top, 11);
        sViewsWithIds.put(R.id.micro_view, 12);
        sViewsWithIds.put(R.id.layout_pk_mode, 13);
        sViewsWithIds.put(R.id.clan_pk_view, 14);
        sViewsWithIds.put(R.id.message_view, 15);
        sViewsWithIds.put(R.id.svga_box_critical, 16);
        sViewsWithIds.put(R.id.tv_dating_next, 17);
        sViewsWithIds.put(R.id.fl_speedy_message, 18);
        sViewsWithIds.put(R.id.rv_speedy_message, 19);
        sViewsWithIds.put(R.id.iv_close_speedy_message, 20);
        sViewsWithIds.put(R.id.bottom_view, 21);
        sViewsWithIds.put(R.id.banner_activities, 22);
        sViewsWithIds.put(R.id.banner_box, 23);
        sViewsWithIds.put(R.id.input_layout, 24);
        sViewsWithIds.put(R.id.input_edit, 25);
        sViewsWithIds.put(R.id.vs_music_player, 26);
    }
    private final RelativeLayout rootLayout;

    // bit 0x1: click listener changed, bit 0x2: everything invalidated
    private long mDirtyFlags = -1L;

    public KtvRoomBinding(DataBindingComponent bindingComponent, View root) {
        // 27 is the slot count, covering indices 0 to 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private KtvRoomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Banner) bindings[22]
            , (Banner) bindings[23]
            , (BottomView) bindings[21]
            , (ImageView) bindings[9]
            , (ClanPKView) bindings[14]
            , (FrameLayout) bindings[18]
            , (EditText) bindings[25]
            , (RelativeLayout) bindings[24]
            , (TextView) bindings[10]
            , (ImageView) bindings[20]
            , (TextView) bindings[2]
            , (SuperTextView) bindings[1]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[11]
            , (MessageView) bindings[15]
            , (MicroView) bindings[12]
            , (ImageView) bindings[8]
            , (RecyclerView) bindings[19]
            , (SVGAImageView) bindings[16]
            , (SuperTextView) bindings[17]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , new ViewStubProxy((ViewStub) bindings[26])
            );
        this.imageView9.setTag(null);
        this.textView10.setTag(null);
        this.textView2.setTag(null);
        this.superTextView1.setTag(null);
        this.imageView3.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView8.setTag(null);
        this.textView6.setTag(null);
        this.textView7.setTag(null);
        this.textView5.setTag(null);
        this.textView4.setTag(null);
        // Lets the stub, once inflated, create its own binding with this one as its container.
        this.vsMusicPlayer.setContainingBinding(this);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the current listener, even
        // if it is still null.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 3 is the only one this layout accepts. Any other id returns false, so the
        // caller can tell nothing was applied.
        if (3 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        // The bit is set under the same lock that executeBindings uses to read and clear the
        // flags, so a change made during a rebind is not lost.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, because 0x2 already forces every
                // binding and any earlier bits add nothing.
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
        // The layout binds no observable fields, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one step under the lock. Any change arriving after
        // this sets new bits and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // The mask 0x3 covers both bits. Flags of 0x1 after setClickListener, or 0x2 after
        // invalidateAll, both reach these assignments, and flags of 0 skip them. A null listener
        // is assigned too, which clears the listener on all ten views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.imageView9.setOnClickListener(clickListener);
            this.textView10.setOnClickListener(clickListener);
            this.textView2.setOnClickListener(clickListener);
            this.superTextView1.setOnClickListener(clickListener);
            this.imageView3.setOnClickListener(clickListener);
            this.imageView8.setOnClickListener(clickListener);
            this.textView6.setOnClickListener(clickListener);
            this.textView7.setOnClickListener(clickListener);
            this.textView5.setOnClickListener(clickListener);
            this.textView4.setOnClickListener(clickListener);
        }
        // the music player stub, once inflated, is bound together with this layout
        if (vsMusicPlayer.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(vsMusicPlayer.getBinding());
        }
    }
}
