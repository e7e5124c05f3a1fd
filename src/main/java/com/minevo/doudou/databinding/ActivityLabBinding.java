/*
 * Abstract data binding for activity_lab that exposes an edit text, a radio group, two radio
 * buttons, two text views and three buttons as final fields. The concrete binding that
 * inflateInternal returns fills them through the protected constructor. The static inflate
 * overloads inflate R.layout.activity_lab, and bind wraps an existing root; each uses the default
 * component unless one is passed.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.R;

/**
 * Binding of activity_lab: the views its users reach, and its variables.
 */
public abstract class ActivityLabBinding extends ViewDataBinding {
    public final EditText etChannel;

    public final RadioButton rbProduct;

    public final RadioGroup rgEnvironment;

    public final RadioButton rbTest;

    public final TextView tvChannel;

    public final TextView tvChannelResult;

    public final Button btnSetChannel;

    public final Button btnDefaultChannel;

    public final Button btnOtherChannel;

    /**
     * _localFieldCount goes to ViewDataBinding and sets how many observable fields the subclass
     * may register; each view argument is stored as given.
     */
    protected ActivityLabBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etChannel, RadioButton rbProduct, RadioGroup rgEnvironment, RadioButton rbTest, TextView tvChannel, TextView tvChannelResult, Button btnSetChannel, Button btnDefaultChannel, Button btnOtherChannel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etChannel = etChannel;
        this.rbProduct = rbProduct;
        this.rgEnvironment = rgEnvironment;
        this.rbTest = rbTest;
        this.tvChannel = tvChannel;
        this.tvChannelResult = tvChannelResult;
        this.btnSetChannel = btnSetChannel;
        this.btnDefaultChannel = btnDefaultChannel;
        this.btnOtherChannel = btnOtherChannel;
    }

    public static ActivityLabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The type argument only types the result; the object returned is the binding the library
        // creates for R.layout.activity_lab.
        return ViewDataBinding.<ActivityLabBinding>inflateInternal(inflater, R.layout.activity_lab, root, attachToRoot, component);
    }

    public static ActivityLabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLabBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLabBinding bind(View view, Object component) {
        // The root must come from activity_lab; the result is cast to this abstract type.
        return (ActivityLabBinding) bind(component, view, R.layout.activity_lab);
    }
}
