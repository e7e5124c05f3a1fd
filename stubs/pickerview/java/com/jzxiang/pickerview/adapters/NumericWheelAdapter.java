// Stand-in for TimePickerDialog 1.0.1 (jzxiang; com.jzxiang.pickerview.adapters.NumericWheelAdapter): the
// numbers min..max, each formatted and followed by the unit.
package com.jzxiang.pickerview.adapters;

import android.content.Context;

import com.jzxiang.pickerview.config.PickerConfig;

import java.util.Locale;

public class NumericWheelAdapter implements WheelViewAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;
    private final String unit;
    private PickerConfig mPickerConfig;

    /**
     * The context is ignored here, unlike the library's adapter, which passes it to its
     * text-adapter base class to build a view for each item.
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, String unit) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.unit = unit;
    }

    public void setConfig(PickerConfig config) {
        this.mPickerConfig = config;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        String text = format != null ? String.format(Locale.getDefault(), format, value) : Integer.toString(value);
        return unit == null ? text : text + unit;
    }

    @Override
    public int getTextColor(boolean selected) {
        PickerConfig config = mPickerConfig != null ? mPickerConfig : new PickerConfig();
        return selected ? config.mWheelTVSelectorColor : config.mWheelTVNormalColor;
    }

    @Override
    public int getTextSize() {
        return mPickerConfig != null ? mPickerConfig.mWheelTVSize : new PickerConfig().mWheelTVSize;
    }
}
