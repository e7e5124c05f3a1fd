/*
 * Abstract base for the room title editor (activity_room_title_edit), exposing the title and
 * description EditTexts, their count TextViews and the TitleBar, plus a click-listener variable.
 * The concrete subclass implements setClickListener; setClick only forwards to it. The inflate and
 * bind overloads call ViewDataBinding with R.layout.activity_room_title_edit, using the default
 * component when none is given.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.R;
import com.minevo.doudou.base.TitleBar;

/**
 * Binding of activity_room_title_edit: the views its users reach, and its variables.
 */
public abstract class RoomTitleEditBinding extends ViewDataBinding {
    public final EditText etDesc;

    public final EditText etTitle;

    public final TitleBar titleBar;

    public final TextView tvDescCount;

    public final TextView tvTitleCount;

    /**
     * Nothing in this class assigns this field; it stays null until a subclass's setClickListener
     * stores a listener.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Views are taken by position, and two EditTexts and two TextViews sit next to each other, so
     * a swapped subclass call would compile yet mix up title and description.
     */
    protected RoomTitleEditBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etDesc, EditText etTitle, TitleBar titleBar, TextView tvDescCount, TextView tvTitleCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etDesc = etDesc;
        this.etTitle = etTitle;
        this.titleBar = titleBar;
        this.tvDescCount = tvDescCount;
        this.tvTitleCount = tvTitleCount;
    }

    /**
     * The concrete binding implements this, and the click handling of the layout's views depends
     * on that implementation.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /** What the layout calls the click handler; the views get it through setClickListener. */
    public void setClick(View.OnClickListener click) {
        setClickListener(click);
    }

    /**
     * Inflates with the default component; attachToRoot false returns the view without adding it
     * to root.
     */
    public static RoomTitleEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RoomTitleEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<RoomTitleEditBinding>inflateInternal(inflater, R.layout.activity_room_title_edit, root, attachToRoot, component);
    }

    /**
     * A null parent means the inflated view is detached and gets no parent layout parameters.
     */
    public static RoomTitleEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RoomTitleEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the binding for activity_room_title_edit is a RoomTitleEditBinding
     * subclass.
     */
    public static RoomTitleEditBinding bind(View view, Object component) {
        return (RoomTitleEditBinding) bind(component, view, R.layout.activity_room_title_edit);
    }
}
