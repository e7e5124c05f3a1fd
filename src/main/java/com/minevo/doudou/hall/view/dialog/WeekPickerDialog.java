/*
 * Bottom-anchored date picker built as a DialogFragment, which can also show the Monday-to-Sunday
 * week containing the chosen date. The Builder collects picker options, an initial time and the
 * week flag, and build() passes them through newInstance into plain fields. createContentView sets
 * the toolbar texts and a DatePickerController over the inflated layout, then recomputes the week
 * bounds whenever the wheels change. Confirming rebuilds the picked date to minute precision and
 * hands it to the OnTimeSelectedListener, along with the week's first and last day strings.
 */
package com.minevo.doudou.hall.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.minevo.doudou.R;
import com.minevo.xchat_android_library.utils.TimeUtils;

import java.util.Calendar;

public class WeekPickerDialog extends DialogFragment implements View.OnClickListener {
    com.jzxiang.pickerview.config.PickerConfig pickerOptions;
    /**
     * A value of 0 or less is replaced by the current time when the content view is built.
     */
    private long initialMillis;
    private DatePickerController calendarHelper;
    private long selectedMillis;                // 选定的日期
    private OnTimeSelectedListener callback;

    RelativeLayout weekGroup;               // 星期选择控件
    TextView firstDayText;
    TextView lastDayText;
    private boolean showWeekGroup;
    /**
     * yyyy-MM-dd bounds of the week last computed by updateWeekDays. They are filled even when the
     * week row is hidden and are passed to the callback as they are.
     */
    private String firstDay;
    private String lastDay;

    private void setup(com.jzxiang.pickerview.config.PickerConfig options, long curTimeMillis, boolean showWeekGroup) {
        this.pickerOptions = options;
        this.initialMillis = curTimeMillis;
        this.showWeekGroup = showWeekGroup;
    }

    /**
     * The only factory, used by Builder.build; the settings live in fields rather than in fragment
     * arguments.
     */
    private static WeekPickerDialog newInstance(com.jzxiang.pickerview.config.PickerConfig options, long curTimeMilli, boolean showWeekGroup) {
        WeekPickerDialog dialog = new WeekPickerDialog();
        dialog.setup(options, curTimeMilli, showWeekGroup);
        return dialog;
    }

    /**
     * Monday is taken as the first day. DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so
     * Wednesday (4) steps back 2 days and Monday (2) steps back 0.
     */
    private void updateWeekDays(Calendar calendar) {
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        long millis;
        if (week == Calendar.SUNDAY) {          // 星期天算作本周的最后一天
            // For Sunday (1) this is 7 - 1 = 6 days back, landing on the Monday before it.
            millis = calendar.getTimeInMillis() - (7 - week) * 24 * 60 * 60 * 1000L;
        } else {
            millis = calendar.getTimeInMillis() - (week - 2) * 24 * 60 * 60 * 1000L;
        }
        // Make the week last to be Sunday
        firstDay = TimeUtils.format(millis, "yyyy-MM-dd");
        firstDayText.setText(firstDay);
        // The last day is always six days after the first, which makes it the Sunday.
        lastDay = TimeUtils.format(millis + 6 * 24 * 60 * 60 * 1000L, "yyyy-MM-dd");
        lastDayText.setText(lastDay);
    }

    void confirmSelection() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field first, so seconds and milliseconds are 0 instead of carrying
        // over from now: picking 14:30 yields exactly 14:30:00.000 local time.
        calendar.clear();
        calendar.set(Calendar.YEAR, calendarHelper.getYear());
        // Calendar.MONTH counts from 0, so the controller's month is shifted down by one: 1
        // becomes Calendar.JANUARY.
        calendar.set(Calendar.MONTH, calendarHelper.getMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendarHelper.getDay());
        calendar.set(Calendar.HOUR_OF_DAY, calendarHelper.getHour());
        calendar.set(Calendar.MINUTE, calendarHelper.getMinute());
        selectedMillis = calendar.getTimeInMillis();
        // With no callback the selection is dropped, but the dialog still closes.
        if (callback != null) {
            callback.onTimeSelected(selectedMillis, firstDay, lastDay);
        }
        dismiss();
    }

    View createContentView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_time_picker, null);
        Context context = contentView.getContext();
        TextView cancelTv = (TextView) contentView.findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(this);
        cancelTv.setTextColor(context.getResources().getColor(R.color.color_999999));
        TextView sureTv = (TextView) contentView.findViewById(R.id.tv_sure);
        sureTv.setOnClickListener(this);
        sureTv.setTextColor(context.getResources().getColor(R.color.appColor));
        TextView titleTv = (TextView) contentView.findViewById(R.id.tv_title);
        View toolbar = contentView.findViewById(R.id.toolbar);
        weekGroup = (RelativeLayout) contentView.findViewById(R.id.rl_week_group);
        firstDayText = (TextView) contentView.findViewById(R.id.tv_week_first_day);
        lastDayText = (TextView) contentView.findViewById(R.id.tv_week_last_day);
        // Hiding the row only affects what is displayed; updateWeekDays still runs below.
        weekGroup.setVisibility(showWeekGroup ? View.VISIBLE : View.GONE);
        titleTv.setText(pickerOptions.mTitleString);
        cancelTv.setText(pickerOptions.mCancelString);
        sureTv.setText(pickerOptions.mSureString);
        toolbar.setBackgroundColor(context.getResources().getColor(R.color.white));

        calendarHelper = new DatePickerController(contentView, pickerOptions);
        Calendar curTime = Calendar.getInstance();
        // This fallback also covers a Builder on which setInitialMillis was never called, because
        // initialMillis then stays 0.
        if (initialMillis <= 0) {
            initialMillis = System.currentTimeMillis();
        }
        curTime.setTimeInMillis(initialMillis);
        // Fills the week labels for the starting date before any wheel moves.
        updateWeekDays(curTime);
        // One Calendar is reused by every wheel change, and only its year, month and day are
        // overwritten, which is enough to fix the date updateWeekDays formats.
        final Calendar selectedTime = Calendar.getInstance();
        calendarHelper.setOnDateChangedListener(() -> {
            // the latest week.
            int year = calendarHelper.getYear();
            int month = calendarHelper.getMonth();
            int day = calendarHelper.getDay();
            selectedTime.set(Calendar.YEAR, year);
            selectedTime.set(Calendar.MONTH, month - 1);
            selectedTime.set(Calendar.DAY_OF_MONTH, day);
            updateWeekDays(selectedTime);
        });
        return contentView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            confirmSelection();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options and the callback live only in fields, so a picker restored by the system
        // has neither: it is closed instead of shown again.
        if (pickerOptions == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return;
        }
        // Keeps the host activity's soft keyboard hidden while the picker is open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(createContentView());
        return dialog;
    }


    @Override
    public void onResume() {
        super.onResume();
        Window dialogWindow = getDialog().getWindow();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content height,
        // pinned to the bottom. This runs in onResume because the dialog window exists by then.
        dialogWindow.setLayout(-1, -2);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    public void setCallback(OnTimeSelectedListener callback) {
        this.callback = callback;
    }

    public static class Builder {
        com.jzxiang.pickerview.config.PickerConfig pickerOptions;
        long initialMillis;
        boolean showWeekGroup;
        public Builder() {
            pickerOptions = new com.jzxiang.pickerview.config.PickerConfig();
        }

        /**
         * Each call builds a new dialog, but every dialog from one Builder shares this Builder's
         * PickerConfig object.
         */
        public WeekPickerDialog build() {
            return newInstance(pickerOptions, initialMillis, showWeekGroup);
        }

        /**
         * Sets both the fallback time used for the week labels and the wheels' starting calendar.
         */
        public Builder setInitialMillis(long initialMillis) {
            this.initialMillis = initialMillis;
            pickerOptions.mCurrentCalendar = new com.jzxiang.pickerview.data.WheelCalendar(initialMillis);
            return this;
        }

        public Builder setSelectorColor(int color) {
            pickerOptions.mThemeColor = color;
            return this;
        }

        public Builder setTitle(String title) {
            pickerOptions.mTitleString = title;
            return this;
        }

        public Builder setType(Type type) {
            pickerOptions.mType = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            pickerOptions.mWheelTVNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            pickerOptions.mWheelTVSelectorColor = color;
            return this;
        }

        public Builder setShowWeek(boolean showWeek) {
            this.showWeekGroup = showWeek;
            return this;
        }
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(long millis, String firstDay, String lastDay);
    }
}
