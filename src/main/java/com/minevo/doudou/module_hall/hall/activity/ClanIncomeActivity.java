/*
 * Shows a hall's income on two pages, a single day and a date range, under a header with the year,
 * a start month-day, an optional end month-day and a total. The chosen dates live in
 * ClanIncomePresenter. The activity reads them, formats the header and asks the matching
 * ClanIncomeFragment to request income, and the fragment reports the sum back through
 * onTotalChanged. The first onResume, page switches and picker selections all go through
 * showSingleDate or showDateRange. Those methods index the fragments list by page, so onCreate
 * must fill the list before onResume runs.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jzxiang.pickerview.data.Type;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.hall.view.dialog.WeekPickerDialog;
import com.minevo.doudou.module_hall.income.ClanIncomeFragment;
import com.minevo.doudou.module_hall.income.presenter.ClanIncomePresenter;
import com.minevo.doudou.tabs.TabTitleAdapter;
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

@CreatePresenter(ClanIncomePresenter.class)
public class ClanIncomeActivity extends BaseMvpActivity<Object, ClanIncomePresenter>
        implements MvpView, WeekPickerDialog.OnTimeSelectedListener, ClanIncomeFragment.ClanTotalListener {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.tv_month_day_start)
    TextView tvMonthDayStart;
    @BindView(R.id.tv_month_day_end)
    TextView tvMonthDayEnd;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    /**
     * Index 0 is the day fragment and index 1 the range fragment. This order must match the page
     * positions and the values currentPage takes.
     */
    List<ClanIncomeFragment> fragments = new ArrayList<>();
    /**
     * Ensures only the first onResume initialises the dates, so returning to the screen keeps the
     * user's selection.
     */
    private boolean dataLoaded = false;
    /**
     * Mirrors the ViewPager position, 0 or 1. It decides which presenter dates the picker reads
     * and writes.
     */
    private int currentPage;

    /**
     * Shows a single day and requests its income on the first page.
     */
    private void showSingleDate(String startDate, String endDate) {
        // The date must have at least three '-'-separated parts: the first gives the year, and the
        // second and third give the month and day. Fewer parts throw
        // ArrayIndexOutOfBoundsException.
        String[] startDays = startDate.split("-");
        tvYear.setText(String.format(getString(R.string.format_year), startDays[0]));
        // A single day has no end, so the end label is hidden. showDateRange makes it visible
        // again.
        tvMonthDayEnd.setVisibility(View.GONE);
        tvMonthDayStart.setText(String.format(getString(R.string.format_month_day), startDays[1], startDays[2]));
        fragments.get(0).requestIncome(startDate, endDate);
    }

    /**
     * Shows a date range and requests its income on the second page.
     */
    private void showDateRange(String startDate, String endDate) {
        String[] startDays = startDate.split("-");
        String[] endDays = endDate.split("-");
        tvYear.setText(String.format(getString(R.string.format_year), startDays[0]));
        tvMonthDayEnd.setVisibility(View.VISIBLE);
        tvMonthDayStart.setText(String.format(getString(R.string.format_month_day), startDays[1], startDays[2]));
        tvMonthDayEnd.setText(String.format(getString(R.string.format_month_day), endDays[1], endDays[2]));
        fragments.get(1).requestIncome(startDate, endDate);
    }

    /**
     * Loading income data
     */
    private void loadIncomeData() {
        ClanIncomePresenter presenter = getMvpPresenter();
        // initDates must run first so that getSelectedDate has a value to return.
        presenter.initDates();
        showSingleDate(presenter.getSelectedDate(), presenter.getSelectedDate());
    }

    /**
     * getItem returns the instances already in fragments rather than creating new ones. The page
     * count follows that list.
     */
    FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    };

    private void initViewPager() {
        List<String> titles = new ArrayList<>();
        titles.add(ResourceUtils.getString(R.string.hall_activity_clanincomeactivity_02));
        titles.add(ResourceUtils.getString(R.string.hall_activity_clanincomeactivity_03));
        // Tapping a tab moves the pager. MagicIndicatorHelper.bind moves the indicator when the
        // user swipes.
        TabTitleAdapter tabTitleAdapter = new TabTitleAdapter(titles, 5);
        tabTitleAdapter.setOnTabSelectListener(index -> {
            viewPager.setCurrentItem(index);
        });
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(tabTitleAdapter);
        navigator.setAdjustMode(true);
        indicator.setNavigator(navigator);
        MagicIndicatorHelper.bind(indicator, viewPager);
        currentPage = 0;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page switch re-requests income for the stored dates of that page. Switching
                // to the range page also logs a statistics event.
                currentPage = position;
                ClanIncomePresenter presenter = getMvpPresenter();
                if (currentPage == 1) {
                    StatisticManager.Instance().onEvent(
                            BasicConfig.INSTANCE.getAppContext(),
                            StatisticsProtocol.Event.HALL_INCOME_WEEKLY_CLICK,
                            ResourceUtils.getString(R.string.hall_activity_clanincomeactivity_04),
                            null
                    );
                    showDateRange(presenter.getStartDate(), presenter.getEndDate());
                } else {
                    showSingleDate(presenter.getSelectedDate(), presenter.getSelectedDate());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_income);
        ButterKnife.bind(this);
        initTitleBar(ResourceUtils.getString(R.string.hall_activity_clanincomeactivity_01));
        initViewPager();
        // The key matches start. A missing extra gives hall id 0.
        long hallId = getIntent().getLongExtra("clanId", 0);
        ClanIncomeFragment dayFragment = ClanIncomeFragment.newInstance(0, hallId);
        dayFragment.setListener(this);
        fragments.add(dayFragment);
        ClanIncomeFragment weekFragment = ClanIncomeFragment.newInstance(1, hallId);
        weekFragment.setListener(this);
        fragments.add(weekFragment);
        // The adapter is attached only after both fragments are in the list, so getCount is 2 from
        // the start.
        viewPager.setAdapter(pagerAdapter);
    }


    @OnClick({R.id.iv_date_arrow, R.id.ll_day_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_date_arrow:
            case R.id.ll_day_group:
                ClanIncomePresenter presenter = getMvpPresenter();
                // The range page opens the picker in week mode at getNowMillis. The day page opens
                // it at the selected day's millis.
                boolean isWeek = currentPage == 1 ? true : false;
                WeekPickerDialog.Builder builder = new WeekPickerDialog.Builder();
                builder.setType(Type.YEAR_MONTH_DAY);
                builder.setTitle("");
                builder.setSelectorColor(getResources().getColor(R.color.line_color));
                builder.setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color));
                builder.setWheelItemTextSelectorColor(getResources().getColor(R.color.black));
                builder.setInitialMillis(isWeek ? presenter.getNowMillis() : presenter.getSelectedMillis());
                builder.setShowWeek(isWeek);
                WeekPickerDialog dialog = builder.build();
                // The selection comes back through onTimeSelected.
                dialog.setCallback(this);
                dialog.show(getSupportFragmentManager(), "year_month_day");
                break;
        }
    }

    public static void start(Context context, long hallId) {
        Intent intent = new Intent(context, ClanIncomeActivity.class);
        intent.putExtra("clanId", hallId);
        context.startActivity(intent);
    }

    @Override
    public void onTotalChanged(double total) {
        // The presenter formats the total for display.
        tvTotal.setText(getMvpPresenter().formatAmount(total));
    }

    /**
     * On the day page, only the millis are stored and the formatted date is read back. On the
     * range page, the millis and the start and end strings built by the picker are stored and then
     * shown and requested directly.
     */
    @Override
    public void onTimeSelected(long millis, String start, String end) {
        ClanIncomePresenter presenter = getMvpPresenter();
        if (currentPage == 0) {
            presenter.setSelectedMillis(millis);
            showSingleDate(presenter.getSelectedDate(), presenter.getSelectedDate());
        } else if (currentPage == 1) {
            presenter.setNowMillis(millis);
            presenter.setStartDate(start);
            presenter.setEndDate(end);
            showDateRange(start, end);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!dataLoaded) {
            dataLoaded = true;
            loadIncomeData();
        }
    }
}
