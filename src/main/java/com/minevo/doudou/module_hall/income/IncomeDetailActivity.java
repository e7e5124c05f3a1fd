/*
 * Shows the gifts one member received in a time range. start logs a statistics event, then passes
 * the member's IncomeInfo and the two time strings as extras. onCreate builds a three-column grid,
 * reads those extras back, shows the avatar and nick, and asks the presenter for the details by
 * the member's receive uid. The presenter answers through showIncomeDetail or showError, which
 * fill the grid or show the no-data state.
 */
package com.minevo.doudou.module_hall.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.module_hall.income.view.IncomeDetailView;
import com.minevo.doudou.module_hall.income.adapter.IncomeDetailAdapter;
import com.minevo.doudou.module_hall.income.presenter.IncomeDetailPresenter;
import com.minevo.doudou.ui.widget.recycler.decoration.SpaceItemDecoration;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.xchat_android_core.module_hall.income.bean.IncomeGiftInfo;
import com.minevo.xchat_android_core.module_hall.income.bean.IncomeInfo;
import com.minevo.xchat_android_core.statistic.StatisticManager;
import com.minevo.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.config.BasicConfig;

import java.util.List;

@CreatePresenter(IncomeDetailPresenter.class)
public class IncomeDetailActivity extends BaseMvpActivity<IncomeDetailView, IncomeDetailPresenter> implements IncomeDetailView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private IncomeDetailAdapter adapter;
    @BindView(R.id.m_avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;

    private IncomeInfo incomeInfo;
    private String startTime;
    private String endTime;
    /**
     * Set only in onResume, so the request made there runs at most once per activity instance.
     */
    private boolean dataRequested = false;

    @Override
    public void showError(String error) {
        hideStatus();
        showNoData();
    }

    /**
     * The extra keys written here must match those read in onCreate; IncomeInfo travels as a
     * Serializable.
     */
    public static void start(Context context, IncomeInfo incomeInfo, String startTime, String endTime) {
        StatisticManager.Instance().onEvent(
                BasicConfig.INSTANCE.getAppContext(),
                StatisticsProtocol.Event.HALL_INCOME_DETAIL_CLICK,
                ResourceUtils.getString(R.string.module_hall_income_incomedetailactivity_01),
                null
        );
        Intent intent = new Intent(context, IncomeDetailActivity.class);
        intent.putExtra("incomeInfo", incomeInfo);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        ButterKnife.bind(this);
        initTitleBar(ResourceUtils.getString(R.string.module_hall_income_incomedetailactivity_02));
        adapter = new IncomeDetailAdapter(null);
        recyclerView.setAdapter(adapter);
        // Three columns with 10 dp spacing, e.g. 30 px on a density-3 screen.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        int spaceSize = DisplayUtils.dip2px(this, 10f);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spaceSize, spaceSize, true));
        incomeInfo = (IncomeInfo) getIntent().getSerializableExtra("incomeInfo");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        // Without the member info there is nothing to show, so the activity closes at once.
        if (incomeInfo != null) {
            ImageLoader.loadAvatar(this, incomeInfo.getAvatar(), mAvatar, true);
            tvName.setText(incomeInfo.getNick());
            getMvpPresenter().loadIncomeDetail(incomeInfo.getReciveUid(), startTime, endTime);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果数据还没请求，在onResume中请求
        if (!dataRequested && incomeInfo != null) {
            dataRequested = true;
            getMvpPresenter().loadIncomeDetail(incomeInfo.getReciveUid(), startTime, endTime);
        }
    }

    @Override
    public void showIncomeDetail(List<IncomeGiftInfo> incomeGiftInfoList) {
        hideStatus();
        // A null or empty result shows the no-data state and leaves the grid's previous items in
        // place.
        if (incomeGiftInfoList != null && incomeGiftInfoList.size() > 0) {
            adapter.setNewData(incomeGiftInfoList);
        } else {
            showNoData();
        }
    }
}
