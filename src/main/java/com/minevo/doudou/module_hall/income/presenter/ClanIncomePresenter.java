/*
 * Holds date state for an income screen: the current instant, a selected day, and a
 * Monday-to-Sunday week as yyyy-MM-dd strings, plus an amount formatter. initDates must run first;
 * until then the millis are zero and the date strings null. The setters replace values
 * independently, without any consistency check.
 */
package com.minevo.doudou.module_hall.income.presenter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpPresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.TimeUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

public class ClanIncomePresenter extends BaseMvpPresenter<Object> {
	private long selectedMillis;
	private long nowMillis;
    private String startDate;
	private String endDate;

	public String getSelectedDate() {
		return TimeUtils.formatTime(selectedMillis, "yyyy-MM-dd");
	}

	public long getSelectedMillis() {
		return selectedMillis;
	}

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public long getNowMillis() {
		return nowMillis;
	}

    public void initDates() {
	    nowMillis = System.currentTimeMillis();
	    selectedMillis = nowMillis;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(selectedMillis);
        int mWay = c.get(Calendar.DAY_OF_WEEK);
        long startTime;
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. On Sunday the start goes back six
        // days; otherwise it goes back (day − 2) days, so Wednesday (4) goes back two days to
        // Monday. The time of day is carried along, and only the formatted date is used.
        if(mWay == 1){
            startTime = c.getTimeInMillis() - (7 - mWay)*24*60*60*1000;
        }else{
            startTime = c.getTimeInMillis() - (mWay - 2)*24*60*60*1000;
        }
        // The int products stay in range, since six days is 518,400,000 ms.
        long endTime = startTime + 6*24*60*60*1000;//结束时间
        startDate = TimeUtils.formatTime(startTime, "yyyy-MM-dd");
        endDate = TimeUtils.formatTime(endTime, "yyyy-MM-dd");
    }

    public SpannableString formatAmount(double income) {
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
        SpannableString ss;
        if (income > 10000) {
            String value = BigDecimal.valueOf(income).divide(BigDecimal.valueOf(10000))
                    .setScale(2, RoundingMode.DOWN)
                    .toString();
            value = value + ResourceUtils.getString(R.string.income_presenter_clanincomepresenter_01);
            ss = new SpannableString(value);
            ss.setSpan(sizeSpan, value.length() - 3, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // The double prints as, for example, 500.0, and its last two characters, taken from
            // the unit string, are drawn at half size.
            String value = income + ResourceUtils.getString(R.string.income_presenter_clanincomepresenter_02);
            ss = new SpannableString(value);
            ss.setSpan(sizeSpan, value.length() - 2, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }


    public void setSelectedMillis(long selectedMillis) {
		this.selectedMillis = selectedMillis;
	}

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setNowMillis(long nowMillis) {
		this.nowMillis = nowMillis;
	}
}
