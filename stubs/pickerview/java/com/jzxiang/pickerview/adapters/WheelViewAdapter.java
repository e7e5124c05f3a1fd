// Stand-in for TimePickerDialog 1.0.1 (jzxiang; com.jzxiang.pickerview.adapters.WheelViewAdapter): the items
// of a WheelView, as texts, and the colours and size they are drawn with.
package com.jzxiang.pickerview.adapters;

public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);

    int getTextColor(boolean selected);

    /** Text size in sp. */
    int getTextSize();
}
