/*
 * Shows per-member income for a day or a date range and opens a member's gift detail on tap.
 * dayType from the arguments decides whether the end time is used. requestIncome records the times
 * and asks the presenter; showIncome or showError then report the total to the listener and fill
 * or clear the adapter. Item-child clicks reuse the recorded times, with the same dayType rule, to
 * start IncomeDetailActivity.
 */
package com.minevo.doudou.module_hall.income;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpFragment;
import com.minevo.doudou.module_hall.income.view.DayIncomeView;
import com.minevo.doudou.module_hall.income.adapter.IncomeAdapter;
import com.minevo.doudou.module_hall.income.presenter.IncomePresenter;
import com.minevo.xchat_android_core.module_hall.income.bean.IncomeInfo;
import com.minevo.xchat_android_core.module_hall.income.bean.IncomeTotalInfo;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;

import java.util.List;

@CreatePresenter(IncomePresenter.class)
public class DayIncomeFragment extends BaseMvpFragment<DayIncomeView, IncomePresenter> implements DayIncomeView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;

    private IncomeAdapter adapter;

    /**
     * 1 means a range: both times are sent. Any other value sends the end as "", e.g.
     * requestIncome(S, E) with dayType 0 loads (S, "").
     */
    private int dayType;

    /**
     * Empty until the first requestIncome, so a click before any request passes empty times to the
     * detail screen.
     */
    private String startTime = "";
    private String endTime = "";
    private DayTotalListener listener;

    public static DayIncomeFragment newInstance(int dayType) {
        DayIncomeFragment dayIncomeFragment = new DayIncomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dayType", dayType);
        dayIncomeFragment.setArguments(bundle);
        return dayIncomeFragment;
    }

    /**
     * Totals here are longs, unlike the double totals of ClanIncomeFragment.
     */
    private void notifyTotalIncome(long total) {
        if (listener != null) {
            listener.onTotalChanged(total);
        }
    }

    public void setListener(DayTotalListener listener) {
        this.listener = listener;
    }

    @Override
    public void showError(String error) {
        hideStatus();
        showNoData();
        // The total is reset to 0 and the rows cleared so a failed reload does not leave the
        // previous period on screen.
        notifyTotalIncome(0);
        adapter.setNewData(null);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        if (bundle != null) {
            // A missing key falls back to 0, which takes the end-time-omitted path.
            dayType = bundle.getInt("dayType", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_day_income;
    }

    @Override
    public void onFindViews() {
        adapter = new IncomeAdapter(mContext, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<IncomeInfo> data = DayIncomeFragment.this.adapter.getData();
                // The list is read from the fragment's adapter, and an empty list ignores the
                // click.
                if (data.size() > 0) {
                    IncomeInfo incomeInfo = data.get(position);
                    // The same rule as requestIncome: only dayType 1 passes the end time to the
                    // detail screen.
                    if (dayType == 1) {
                        IncomeDetailActivity.start(mContext, incomeInfo, startTime, endTime);
                    } else {
                        IncomeDetailActivity.start(mContext, incomeInfo, startTime, "");
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void initiate() {

    }

    public void requestIncome(String startTime, String endTime) {
        // The times are saved before the load, so later clicks use the last requested range even
        // if that load fails.
        this.startTime = startTime;
        this.endTime = endTime;
        if (dayType == 1) {
            getMvpPresenter().loadIncome(startTime, endTime);
        } else {
            getMvpPresenter().loadIncome(startTime, "");
        }
    }

    @Override
    public void showIncome(IncomeTotalInfo incomeTotalInfo) {
        hideStatus();
        notifyTotalIncome(incomeTotalInfo.getTotal());
        // A null list keeps the old rows and shows the no-data state; the total has already been
        // reported.
        if (incomeTotalInfo.getVos() != null) {
            adapter.setNewData(incomeTotalInfo.getVos());
            adapter.notifyDataSetChanged();
        } else {
            showNoData();
        }
    }

    public interface DayTotalListener {
        void onTotalChanged(long total);
    }
}
