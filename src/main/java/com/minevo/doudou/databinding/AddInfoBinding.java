/*
 * Abstract data-binding class for the activity_add_info layout. It holds the avatar, nickname,
 * signature, gender radio buttons, save and tip views as final fields, and leaves setClickListener
 * to a concrete subclass. Callers get an instance from inflate, which goes through the
 * data-binding runtime, and the runtime creates that subclass.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.R;
import com.minevo.doudou.base.TitleBar;
import com.minevo.doudou.common.widget.CircleImageView;

public abstract class AddInfoBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView civAvatar;
    @NonNull
    public final EditText etNickname;
    @NonNull
    public final EditText etSignature;
    @NonNull
    public final RadioButton rbFemale;
    @NonNull
    public final RadioButton rbMale;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvTip;
    /**
     * Holds the listener that the subclass's setClickListener stores. This class itself never
     * attaches it to any view.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Arguments arrive by position, not in field order. rbMale and rbFemale share a type, so
     * swapping them would still compile but bind the wrong buttons.
     */
    protected AddInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView civAvatar, EditText etNickname, TextView tvSave, RadioButton rbMale, RadioButton rbFemale, TitleBar titleBar, TextView tvTip, EditText etSignature) {
        super(_bindingComponent, _root, _localFieldCount);
        this.civAvatar = civAvatar;
        this.etNickname = etNickname;
        this.tvSave = tvSave;
        this.rbMale = rbMale;
        this.rbFemale = rbFemale;
        this.tvTip = tvTip;
        this.etSignature = etSignature;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clicker);

    @NonNull
    public static AddInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the overload below with the process-wide default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AddInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attach set to false, the root comes back detached, and the
        // inflater does not apply its layout_* attributes.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_info, null, false, component);
    }

}
