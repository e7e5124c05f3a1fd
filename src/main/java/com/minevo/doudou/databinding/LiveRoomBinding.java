/*
 * Binds the live room layout by mapping 23 views into the ChatroomGameMainBinding base. It then
 * attaches one shared click listener to btnClose, ivBg3, llRight, ivIcon2 and tvCount.
 * setClickListener sets bit 0x4 and invalidateAll sets bit 0x8, and each then requests a rebind.
 * executeBindings takes and clears the flags under the lock and reapplies the listener when either
 * bit is set.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.widget.GiftV2View;
import com.minevo.xchat_android_core.room.bean.RoomInfo;

public class LiveRoomBinding extends ChatroomGameMainBinding {

    private static final ViewDataBinding.IncludedLayouts bindingComponent = null;

    /**
     * Ids listed here fill slots 6 to 22. Slots 0 to 5 are the views this class binds, with slot 0
     * the root RelativeLayout.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.fl_title, 6);
        viewIdMap.put(com.vele.ananplay.R.id.tv_room_tag, 7);
        viewIdMap.put(R.id.iv_beautiful, 8);
        viewIdMap.put(R.id.room_id, 9);
        viewIdMap.put(R.id.room_lock, 10);
        viewIdMap.put(R.id.tv_online_num, 11);
        viewIdMap.put(R.id.red_dot, 12);
        viewIdMap.put(R.id.fm_content, 13);
        viewIdMap.put(R.id.gift_view, 14);
        viewIdMap.put(R.id.fl_svga_dating, 15);
        viewIdMap.put(R.id.svga_dating, 16);
        viewIdMap.put(R.id.ll_dating_svga_time, 17);
        viewIdMap.put(R.id.tv_dating_second, 18);
        viewIdMap.put(R.id.iv_dating_svga_close, 19);
        viewIdMap.put(R.id.room_car_svga, 20);
        viewIdMap.put(R.id.fl_lucky_gift_notify, 21);
        viewIdMap.put(R.id.fl_box_notify, 22);
    }

    private long dirtyFlags = -1L;

    private final RelativeLayout rootLayout;

    public LiveRoomBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 23, bindingComponent, viewIdMap));
    }

    private LiveRoomBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
        , (FrameLayout) bindings[22]
        , (FrameLayout) bindings[21]
        , (FrameLayout) bindings[15]
        , (FrameLayout) bindings[6]
        , (FrameLayout) bindings[13]
        , (GiftV2View) bindings[14]
        , (ImageButton) bindings[1]
        , (ImageView) bindings[8]
        , (ImageView) bindings[19]
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[17]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[12]
        , (SVGAImageView) bindings[20]
        , (TextView) bindings[9]
        , (ImageView) bindings[10]
        , (ImageView) bindings[4]
        , (TextView) bindings[2]
        , (SVGAImageView) bindings[16]
        , (TextView) bindings[18]
        , (TextView) bindings[11]
        , (SuperTextView) bindings[7]
        );
        // Clearing the tags that mapBindings used to find these views leaves the tags free for
        // other use.
        this.btnClose.setTag(null);
        this.ivBg3.setTag(null);
        this.llRight.setTag(null);
        this.rootLayout =  (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivIcon2.setTag(null);
        this.tvCount.setTag(null);
        setRootTag(root);
        // Forces a first binding pass even if setClickListener is never called; the five views
        // then receive a null listener.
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
            // Assigned rather than ORed, because a full refresh supersedes any pending bit.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int i1) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by variable id: 13 to setRoomInfo, 6 to setGameVisible and 3 to
        // setClickListener. Any other id returns false, and a value of the wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        if (13 == variableId) {
            setRoomInfo((RoomInfo) variable);
        }
        else if (6 == variableId) {
            setGameVisible((Boolean) variable);
        }
        else if (3 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRoomInfo(RoomInfo roomInfo) {
    }
    @Override
    public void setGameVisible(Boolean gameVisible) {
    }
    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // Bit 0x4 marks the listener as changed. notifyPropertyChanged(3) informs observers of
        // that variable id, and requestRebind schedules executeBindings.
        this.mClickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A listener set during binding then
        // raises a new bit and causes another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        // Mask 0xc matches bit 0x4 or 0x8. A null listener detaches clicks from all five views.
        // Otherwise the listener receives the clicked View as its argument, which is how it can
        // tell the views apart.
        if ((dirtyFlags & 0xcL) != 0) {
            this.btnClose.setOnClickListener(clickListener);
            this.ivBg3.setOnClickListener(clickListener);
            this.llRight.setOnClickListener(clickListener);
            this.ivIcon2.setOnClickListener(clickListener);
            this.tvCount.setOnClickListener(clickListener);
        }
    }
}
