/*
 * Lists blacklisted users. onCreate binds the layout, shows the loading state, sets up a
 * RecyclerView with BlackListAdapter and asks BlackListManagePresenter to load the list. The
 * presenter answers either with showBlackList, which shows the no-data state for an empty list and
 * otherwise replaces the adapter data, or with showError, which shows the network-error state and
 * a toast. onReloadDate retries the same load.
 */
package com.minevo.doudou.ui.im.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.databinding.ActivityFriendBlackListManageBinding;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.List;

/**
 * 黑名单管理
 */
@CreatePresenter(BlackListManagePresenter.class)
public class BlackListManageActivity extends BaseMvpActivity<BlackListDataView, BlackListManagePresenter> implements BlackListDataView, View.OnClickListener {

    private ActivityFriendBlackListManageBinding binding;
    private BlackListAdapter adapter;

    private void initView() {
        showLoading();
        binding.ivBack.setOnClickListener(this);

        // The adapter is attached before loadBlackList is called, so the result callback has an
        // adapter to fill.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlackListAdapter(binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);

        // 显示黑名单
        getMvpPresenter().loadBlackList();
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BlackListManageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_friend_black_list_manage);
        initView();
    }

    @Override
    public void showBlackList(List<NimUserInfo> loadBlackUserInfos) {
        if (CollectionUtils.isEmpty(loadBlackUserInfos)) {
            showNoData();
        } else {
            hideStatus();
            adapter.setNewData(loadBlackUserInfos);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is given this listener, so any click here closes the screen.
        finish();
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();
        // A retry goes back to the loading state before reloading, the same path initView takes.
        showLoading();
        getMvpPresenter().loadBlackList();
    }

    @Override
    public void showError(Throwable error) {
        showNetworkErr();
        toast(ResourceUtils.getString(R.string.im_avtivity_blacklistmanageactivity_01));
    }
}
