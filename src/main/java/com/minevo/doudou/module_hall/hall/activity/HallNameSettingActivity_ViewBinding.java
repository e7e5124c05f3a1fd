/*
 * Connects the hall-name settings screen to its layout: the constructor looks up the name input
 * and the clear button in the source view and routes the button's clicks to the activity's
 * onViewClicked. unbind reverses this by clearing the field, detaching the listener and dropping
 * the target, so the binding can be cleared only once.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.LimitEditText;

public class HallNameSettingActivity_ViewBinding implements Unbinder {
    private HallNameSettingActivity target;

    private View ivEditClear;

    public HallNameSettingActivity_ViewBinding(final HallNameSettingActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail at bind time if the id is absent or has the wrong type, rather
        // than leaving a null field.
        target.etHallName = Utils.findRequiredViewAsType(source, R.id.et_hall_name, "field 'etHallName'", LimitEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_edit_clear, "method 'onViewClicked'");
        ivEditClear = view;
        // The debouncing listener filters out rapid repeat clicks before forwarding them to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HallNameSettingActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etHallName = null;

        ivEditClear.setOnClickListener(null);
        ivEditClear = null;
    }
}
