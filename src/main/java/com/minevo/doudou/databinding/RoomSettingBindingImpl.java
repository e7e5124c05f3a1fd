/*
 * Concrete data binding for the room settings layout. The static sViewsWithIds table maps each
 * view id to a slot in the array that ViewDataBinding.mapBindings fills from the root. The private
 * constructor casts those slots into the superclass's view fields and then marks the binding
 * dirty. No variables or observable fields are bound, so executeBindings only clears the dirty
 * flags.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.donkingliang.labels.LabelsView;
import com.minevo.doudou.R;
import com.minevo.doudou.base.TitleBar;

public class RoomSettingBindingImpl extends RoomSettingBinding {
    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each put assigns a view id its index in the bindings array. Index 0 is not listed here; the
     * constructor reads bindings[0] as the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout llRoot;

    /**
     * Starts at -1, so every bit is set and hasPendingBindings reports true until the first pass.
     * The constructor's invalidateAll then replaces it with 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.name_edit, 3);
        sViewsWithIds.put(R.id.pwd_text, 4);
        sViewsWithIds.put(R.id.pwd_edit, 5);
        sViewsWithIds.put(R.id.topic_text, 6);
        sViewsWithIds.put(R.id.topic_edit, 7);
        sViewsWithIds.put(R.id.rl_play_type, 8);
        sViewsWithIds.put(R.id.play_type_text, 9);
        sViewsWithIds.put(R.id.tv_play_type, 10);
        sViewsWithIds.put(R.id.label_layout, 11);
        sViewsWithIds.put(R.id.labels_text, 12);
        sViewsWithIds.put(R.id.labels_view, 13);
        sViewsWithIds.put(R.id.manager_layout, 14);
        sViewsWithIds.put(R.id.black_layout, 15);
        sViewsWithIds.put(R.id.audio_layout, 16);
        sViewsWithIds.put(R.id.switch_audio, 17);
        sViewsWithIds.put(R.id.gift_layout, 18);
        sViewsWithIds.put(R.id.switch_gift, 19);
        sViewsWithIds.put(R.id.leave_layout, 20);
        sViewsWithIds.put(R.id.tv_leave_mode, 21);
        sViewsWithIds.put(R.id.switch_leave, 22);
        sViewsWithIds.put(R.id.tv_save, 23);
    }

    public RoomSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 24 passed to mapBindings is the array size: slot 0 plus the indices 1 to 23 used in
        // sViewsWithIds. A new table entry needs an index below this size.
        this(
                bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 24,  RoomSettingBindingImpl.sIncludes,
                        RoomSettingBindingImpl.sViewsWithIds)
        );
    }

    private RoomSettingBindingImpl(
            DataBindingComponent bindingComponent, View root,
            Object[] bindings
    ) {
        // localFieldCount is 0 because no observable fields are tracked. The casts follow the
        // superclass constructor's parameter order, not slot order: slot 16 (audio_layout) comes
        // first and slot 23 (tv_save) last. A view of another type at any id makes its cast throw
        // ClassCastException.
        super(
                bindingComponent,
                root,
                0,
                (RelativeLayout) bindings[16],
                (RelativeLayout) bindings[15],
                (RelativeLayout) bindings[18],
                (LinearLayout) bindings[11],
                (TextView) bindings[12],
                (LabelsView) bindings[13],
                (RelativeLayout) bindings[20],
                (RelativeLayout) bindings[14],
                (EditText) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[9],
                (EditText) bindings[5],
                (TextView) bindings[4],
                (RelativeLayout) bindings[8],
                (Switch) bindings[17],
                (Switch) bindings[19],
                (Switch) bindings[22], 
                (TitleBar) bindings[1],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[21],
                (TextView) bindings[10],
                (TextView) bindings[23]);
        llRoot = ((LinearLayout) bindings[0]);
        // Clears the root's view tag once mapping is done. setRootTag then records this binding on
        // the root view so the library can find it from there.
        llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled and stores nothing; there is no variable state in
        // this class for it to update.
        return true;
    }

    @Override
    protected void executeBindings() {
        // Nothing beyond view references is bound, so a pass only resets the flags.
        // hasPendingBindings then returns false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock guards mDirtyFlags against concurrent reads in hasPendingBindings and
            // executeBindings. requestRebind then schedules the pass through the library.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

}
