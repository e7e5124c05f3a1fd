// Stand-in for TimePickerDialog 1.0.1 (jzxiang; com.jzxiang.pickerview.config.PickerConfig): the options of
// a picker (wheels shown, colours, texts, unit suffixes, limits, start time, callback).
package com.jzxiang.pickerview.config;

import android.graphics.Color;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.data.WheelCalendar;
import com.jzxiang.pickerview.listener.OnDateSetListener;

public class PickerConfig {

    public Type mType = Type.ALL;
    public int mThemeColor = 0xFFE60012;
    public String mCancelString = "Cancel";
    public String mSureString = "Sure";
    public String mTitleString = "TimePicker";
    public int mWheelTVNormalColor = 0xFF999999;
    public int mWheelTVSelectorColor = Color.BLACK;
    public int mWheelTVSize = 12;
    public boolean cyclic = true;
    public String mYear = "";
    public String mMonth = "";
    public String mDay = "";
    public String mHour = "";
    public String mMinute = "";
    public WheelCalendar mMinCalendar = new WheelCalendar(0);
    public WheelCalendar mMaxCalendar = new WheelCalendar(0);
    public WheelCalendar mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
    public OnDateSetListener mCallBack;
}
