/*
 * Keeps date state for an income statistics screen: the current instant, a selected day, and the
 * Monday-to-Sunday week around today as yyyy-MM-dd text, plus an amount formatter. Callers run
 * initDates first. The setters then let the view move the selected day or range without any
 * consistency check.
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

public class IncomeStatisticsPresenter extends BaseMvpPresenter<Object> {
	private long selectedMillis;
	private long nowMillis;
    private String startDate;
	private String endDate;

	public String getSelectedDate() {
		return TimeUtils.formatTime(selectedMillis, "yyyy-MM-dd");
	}

	public String getNowDate() {
		return TimeUtils.formatTime(nowMillis, "yyyy-MM-dd");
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
        // Both fields share one clock reading, so getNowDate and getSelectedDate agree until a
        // setter changes one of them.
        selectedMillis = nowMillis = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(selectedMillis);
        int mWay = c.get(Calendar.DAY_OF_WEEK);
        long startTime;
        // Sunday is 1 in Calendar, so on a Sunday the range starts six days earlier. On Friday (6)
        // it starts four days earlier, on Monday.
        if(mWay == 1){
            startTime = c.getTimeInMillis() - (7 - mWay)*24*60*60*1000;
        }else{
            startTime = c.getTimeInMillis() - (mWay - 2)*24*60*60*1000;
        }
        long endTime = startTime + 6*24*60*60*1000;//结束时间
        startDate = TimeUtils.formatTime(startTime, "yyyy-MM-dd");
        endDate = TimeUtils.formatTime(endTime, "yyyy-MM-dd");
    }

    public SpannableString formatAmount(long income) {
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
        SpannableString ss;
        if (income > 10000) {
            // valueOf with scale 4 reads the long as tens of thousands directly. So 123456 becomes
            // 12.3456, truncated to 12.34, and 20000 gives 2.00.
            String value = BigDecimal.valueOf(income, 4)
                    .setScale(2, RoundingMode.DOWN)
                    .toString();
            value = value + ResourceUtils.getString(R.string.income_presenter_incomestatisticspresenter_01);
            ss = new SpannableString(value);
            // The last three characters, taken from the unit string, are drawn at half size.
            ss.setSpan(sizeSpan, value.length() - 3, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String diamond = ResourceUtils.getString(R.string.income_presenter_incomestatisticspresenter_02);
            String value = String.valueOf(income) + diamond;
            ss = new SpannableString(value);
            // Here the half-size span covers exactly the suffix, whatever its length.
            ss.setSpan(sizeSpan, value.length() - diamond.length(), value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
