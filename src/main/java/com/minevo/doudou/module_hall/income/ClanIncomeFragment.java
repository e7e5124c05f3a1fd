/*
 * Shows a clan's income list for a time range. The host calls requestIncome with start and end
 * strings; the presenter loads with the clan id from the arguments and replies through
 * showClanIncome or showError. Both replies pass a total to the registered listener (0 on error)
 * and then fill or clear the adapter, which onFindViews creates before any reply can arrive.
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

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpFragment;
import com.minevo.doudou.module_hall.income.view.ClanIncomeView;
import com.minevo.doudou.module_hall.income.adapter.ClanIncomeAdapter;
import com.minevo.doudou.module_hall.income.presenter.ClanIncomeFragmentPresenter;
import com.minevo.xchat_android_core.module_hall.income.bean.ClanTotalIncomeInfo;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;

@CreatePresenter(ClanIncomeFragmentPresenter.class)
public class ClanIncomeFragment extends BaseMvpFragment<ClanIncomeView, ClanIncomeFragmentPresenter> implements ClanIncomeView {


    /**
     * Read from the arguments again on each requestIncome call, so the fragment must have been
     * created through newInstance.
     */
    private long clanId;
    private ClanIncomeAdapter adapter;
    private ClanTotalListener listener;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;

    /**
     * dayType is stored in the arguments, but only onInitArguments reads it here, into a local.
     */
    public static ClanIncomeFragment newInstance(int dayType, long clanId) {
        ClanIncomeFragment dayIncomeFragment = new ClanIncomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dayType", dayType);
        bundle.putLong("clanId", clanId);
        dayIncomeFragment.setArguments(bundle);
        return dayIncomeFragment;
    }

    private void notifyTotalIncome(double total) {
        if (listener != null) {
            listener.onTotalChanged(total);
        }
    }

    @Override
    public void showClanIncome(ClanTotalIncomeInfo clanTotalIncomeInfo) {
        // A null income list shows the no-data state but keeps the rows already in the adapter;
        // the total is still forwarded first.
        hideStatus();
        notifyTotalIncome(clanTotalIncomeInfo.getTotal());
        if (clanTotalIncomeInfo.getIncome() != null) {
            adapter.setNewData(clanTotalIncomeInfo.getIncome());
        } else {
            showNoData();
        }
    }

    public void requestIncome(String startTime, String endTime) {
        // getArguments() is dereferenced directly, so calling this on a fragment not built by
        // newInstance throws.
        clanId = getArguments().getLong("clanId");
        getMvpPresenter().loadClanIncome(clanId, startTime, endTime);
    }

    public void setListener(ClanTotalListener listener) {
        this.listener = listener;
    }

    /**
     * On error the listener gets a total of 0 and the list is emptied, so the header and the rows
     * agree.
     */
    @Override
    public void showError(String error) {
        hideStatus();
        showNoData();
        notifyTotalIncome(0);
        adapter.setNewData(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses mView, which super.onCreateView is expected to inflate; the unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void initiate() {

    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void onFindViews() {
        adapter = new ClanIncomeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        if (bundle != null) {
            int dayType = bundle.getInt("dayType", 0);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_day_income;
    }

    /**
     * Totals here are doubles, unlike the long totals of DayIncomeFragment.
     */
    public interface ClanTotalListener {
        void onTotalChanged(double total);
    }
}
