// Stand-in for TimePickerDialog 1.0.1 (jzxiang; com.jzxiang.pickerview.wheel.OnWheelChangedListener): told
// when a WheelView's current item changes.
package com.jzxiang.pickerview.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
