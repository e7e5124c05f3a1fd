/*
 * Shows hall income statistics in two pager tabs, each backed by its own DayIncomeFragment: index
 * 0 shows daily income and index 1 shows weekly income. The presenter holds the selected day, the
 * current week millis and the week's start and end dates. showDate turns these into the year and
 * month/day labels and asks the visible tab's fragment to request income. A date picker dialog
 * writes new dates back through onTimeSelected, and fragments push their totals through
 * onTotalChanged. onCreate builds the tabs, adds both fragments and sets the pager adapter; the
 * first onResume loads the initial dates.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jzxiang.pickerview.data.Type;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.hall.view.dialog.WeekPickerDialog;
import com.minevo.doudou.tabs.TabTitleAdapter;
import com.minevo.doudou.module_hall.income.DayIncomeFragment;
import com.minevo.doudou.module_hall.income.presenter.IncomeStatisticsPresenter;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicator;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicatorHelper;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.minevo.xchat_android_core.statistic.StatisticManager;
import com.minevo.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.minevo.xchat_android_library.base.MvpView;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.config.BasicConfig;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Decription 收益统计
 */
@CreatePresenter(IncomeStatisticsPresenter.class)
public class IncomeStatisticsActivity extends BaseMvpActivity<Object, IncomeStatisticsPresenter> implements MvpView,
        WeekPickerDialog.OnTimeSelectedListener, DayIncomeFragment.DayTotalListener {

    /**
     * ButterKnife.bind in onCreate fills these views through the generated binding class, so they
     * are null before that call.
     */
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_month_day_start)
    TextView tvMonthDayStart;
    @BindView(R.id.tv_month_day_end)
    TextView tvMonthDayEnd;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    /**
     * Holds 0 for the day tab and 1 for the week tab. It chooses which presenter dates are shown,
     * which fragment is queried and which picker mode opens.
     */
    private int pageType;

    /**
     * showDate reads fixed indexes, so the day fragment must be added first and the week fragment
     * second.
     */
    List<DayIncomeFragment> fragments = new ArrayList<>();

    /**
     * 标志位，标志已经初始化完成
     */
    private boolean dataLoaded = false;

    /**
     * Serves pages straight from the fragments list, so the page count equals the number of
     * fragments added. It is attached to the pager only after both have been added.
     */
    androidx.fragment.app.FragmentStatePagerAdapter pagerAdapter = new androidx.fragment.app.FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    };

    /**
     * Resets the presenter's dates, then passes the selected day plus the week start and end to
     * showDate. pageType is still 0 on the first resume, so only the day fragment is queried.
     */
    private void loadData() {
        IncomeStatisticsPresenter incomePresenter = getMvpPresenter();
        incomePresenter.initDates();
        String nowDate = incomePresenter.getStartDate();
        String nowDate2 = incomePresenter.getEndDate();
        String nowMonth = incomePresenter.getSelectedDate();
        showDate(nowMonth, nowDate, nowDate2);
    }

    /**
     * Expects hyphen-separated year-month-day strings, so parts 0, 1 and 2 are year, month and
     * day. Day mode reads only the first argument and week mode only the other two. Callers may
     * therefore pass "" for the unused ones, because the branch that would split them never runs.
     */
    private void showDate(String nowDate, String nowDate1, String nowDate2) {
        if (pageType == 0) {
            String[] dates = nowDate.split("-");
            tvYear.setText(String.format(getString(R.string.format_year), dates[0]));
            // The day view shows a single month/day label, so the end label is hidden. Week mode
            // shows it again below.
            tvMonthDayEnd.setVisibility(View.GONE);
            tvMonthDayStart.setText(String.format(getString(R.string.format_month_day), dates[1], dates[2]));
            // A day query passes an empty end date. The week query below passes both ends of the
            // range.
            fragments.get(0).requestIncome(nowDate, "");
        } else if (pageType == 1) {
            String[] dates = nowDate1.split("-");
            String[] dates2 = nowDate2.split("-");

            // The year comes from the week's start date only, even when the range's end is in
            // another year.
            tvYear.setText(String.format(getString(R.string.format_year), dates[0]));
            tvMonthDayEnd.setVisibility(View.VISIBLE);
            tvMonthDayStart.setText(String.format(getString(R.string.format_month_day), dates[1], dates[2]));
            tvMonthDayEnd.setText(String.format(getString(R.string.format_month_day), dates2[1], dates2[2]));
            fragments.get(1).requestIncome(nowDate1, nowDate2);
        }
    }

    /**
     * Builds the two tab titles. Tapping a tab moves the pager, and MagicIndicatorHelper.bind
     * keeps the indicator in step with swipes.
     */
    private void initTabs() {
        List<String> color = new ArrayList<>();
        color.add(ResourceUtils.getString(R.string.hall_activity_incomestatisticsactivity_03));
        color.add(ResourceUtils.getString(R.string.hall_activity_incomestatisticsactivity_04));

        TabTitleAdapter tabTitleAdapter = new TabTitleAdapter(color, 5);
        tabTitleAdapter.setOnTabSelectListener((position) -> viewPager.setCurrentItem(position));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(tabTitleAdapter);
        commonNavigator.setAdjustMode(true);

        indicator.setNavigator(commonNavigator);
        MagicIndicatorHelper.bind(indicator, viewPager);
        // The pager starts on its first page, so the mode starts as day.
        pageType = 0;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page switch stores the new mode and calls showDate again, so the newly
                // visible fragment re-requests its income on each switch.
                pageType = position;
                String nowMonth;
                IncomeStatisticsPresenter incomePresenter = getMvpPresenter();
                // Selecting the week tab also logs a statistics event. In week mode showDate uses
                // only the start and end dates, not nowMonth.
                if (pageType == 1) {
                    StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext(), StatisticsProtocol.Event.HALL_INCOME_WEEKLY_CLICK, ResourceUtils.getString(R.string.hall_activity_incomestatisticsactivity_05), null);
                    nowMonth = incomePresenter.getNowDate();
                } else {
                    nowMonth = incomePresenter.getSelectedDate();
                }
                showDate(nowMonth, incomePresenter.getStartDate(), incomePresenter.getEndDate());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Logs the income-entry click event before launching the screen.
     */
    public static void start(Context context) {
        StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext(), StatisticsProtocol.Event.HALL_INCOME_CLICK, ResourceUtils.getString(R.string.hall_activity_incomestatisticsactivity_01), null);
        Intent intent = new Intent(context, IncomeStatisticsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_statistics);
        ButterKnife.bind(this);

        initTitleBar(ResourceUtils.getString(R.string.hall_activity_incomestatisticsactivity_02));

        // initTabs runs before the fragments exist. This works because it only sets up listeners
        // and does not read the list.
        initTabs();

        DayIncomeFragment dayIncomeFragment = DayIncomeFragment.newInstance(0);
        // Both fragments report their totals back to this activity through onTotalChanged.
        dayIncomeFragment.setListener(this);
        fragments.add(dayIncomeFragment);

        DayIncomeFragment weekIncomeFragment = DayIncomeFragment.newInstance(1);
        weekIncomeFragment.setListener(this);
        fragments.add(weekIncomeFragment);

        // The adapter is set last, so the pager sees both fragments on its first layout.
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag makes the presenter's dates reset only on the first resume. Later resumes keep
        // dates the user picked.
        if (!dataLoaded) {
            dataLoaded = true;
            // 懒加载
            loadData();
        }
    }

    @Override
    public void onTotalChanged(long total) {
        // Both fragments share one total label, so the label shows whichever fragment reported
        // most recently. The presenter turns the raw long into display text.
        CharSequence value = getMvpPresenter().formatAmount(total);
        tvTotal.setText(value);
    }

    @Override
    public void onTimeSelected(long startTime, String startDate, String endDate) {
        IncomeStatisticsPresenter statisticsPresenter = getMvpPresenter();
        if (pageType == 0) {
            statisticsPresenter.setSelectedMillis(startTime);
            showDate(statisticsPresenter.getSelectedDate(), "", "");
        } else if (pageType == 1) {
            statisticsPresenter.setNowMillis(startTime);
            statisticsPresenter.setStartDate(startDate);
            statisticsPresenter.setEndDate(endDate);
            showDate("", startDate, endDate);
        }
    }

    /**
     * Both the arrow and the date group open the same picker, configured for the current mode.
     */
    @OnClick({R.id.iv_date_arrow, R.id.ll_day_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_date_arrow:
            case R.id.ll_day_group:
                IncomeStatisticsPresenter statisticsPresenter = getMvpPresenter();
                boolean isWeek = pageType == 1;
                WeekPickerDialog.Builder builder = new WeekPickerDialog.Builder();
                builder.setType(Type.YEAR_MONTH_DAY);
                builder.setTitle("");
                builder.setSelectorColor(getResources().getColor(R.color.line_color));
                builder.setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color));
                builder.setWheelItemTextSelectorColor(getResources().getColor(R.color.black));
                // The picker opens at the week millis in week mode and at the selected day millis
                // in day mode, so it reopens at the last choice.
                builder.setInitialMillis(isWeek ? statisticsPresenter.getNowMillis() : statisticsPresenter.getSelectedMillis());
                builder.setShowWeek(isWeek);
                WeekPickerDialog weekPickerDialog = builder.build();
                // The dialog reports back through onTimeSelected on this activity.
                weekPickerDialog.setCallback(this);
                weekPickerDialog.show(getSupportFragmentManager(), "year_month_day");
                break;
        }
    }
}
