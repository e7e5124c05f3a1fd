// Stand-in for TimePickerDialog 1.0.1 (jzxiang; com.jzxiang.pickerview.listener.OnDateSetListener): gets the
// moment chosen in a TimePickerDialog.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
