/*
 * Abstract base for the room settings screen (activity_room_setting), exposing the owner-options
 * container, the room-type and play-type rows, and three Switch widgets. It declares no binding
 * variables, so the settings state lives only in the widgets and is read from or written to them
 * by the caller. The static helpers inflate or bind with R.layout.activity_room_setting, using the
 * default component when none is given.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.donkingliang.labels.LabelsView;
import com.minevo.doudou.R;
import com.minevo.doudou.base.TitleBar;

/**
 * Binding of activity_room_setting: the views its users reach, and its variables.
 */
public abstract class RoomSettingBinding extends ViewDataBinding {
    public final LinearLayout ownerOptionLayout;

    public final TextView tvRoomType;

    public final RelativeLayout layoutPlayType;

    public final Switch switchAudioQuality;

    public final Switch switchAnimationEffect;

    public final Switch switchLeaveMode;

    public final TextView tvPlayType;

    /**
     * Arguments are positional and many share a type, such as RelativeLayout, TextView and
     * EditText. A subclass must follow this exact order, or a field would silently get a
     * neighbouring view. Only seven of them are kept in fields.
     */
    protected RoomSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout unused0, RelativeLayout unused1, RelativeLayout unused2, LinearLayout ownerOptionLayout, TextView unused4, LabelsView unused5, RelativeLayout unused6, RelativeLayout unused7, EditText unused8, TextView unused9, TextView tvRoomType, EditText unused11, TextView unused12, RelativeLayout layoutPlayType, Switch switchAudioQuality, Switch switchAnimationEffect, Switch switchLeaveMode, TitleBar unused17, TextView unused18, TextView unused19, TextView unused20, TextView tvPlayType, TextView unused22) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ownerOptionLayout = ownerOptionLayout;
        this.tvRoomType = tvRoomType;
        this.layoutPlayType = layoutPlayType;
        // The three switches carry no binding expressions here, so their checked state changes
        // only through direct calls on these views.
        this.switchAudioQuality = switchAudioQuality;
        this.switchAnimationEffect = switchAnimationEffect;
        this.switchLeaveMode = switchLeaveMode;
        this.tvPlayType = tvPlayType;
    }

    /**
     * With attachToRoot false the view is returned detached, and root serves only for layout
     * parameters.
     */
    public static RoomSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RoomSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<RoomSettingBinding>inflateInternal(inflater, R.layout.activity_room_setting, root, attachToRoot, component);
    }

    /**
     * With a null parent, no layout parameters from a parent apply and the caller must attach the
     * view.
     */
    public static RoomSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RoomSettingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on the binding for activity_room_setting being a RoomSettingBinding
     * subclass.
     */
    public static RoomSettingBinding bind(View view, Object component) {
        return (RoomSettingBinding) bind(component, view, R.layout.activity_room_setting);
    }
}
