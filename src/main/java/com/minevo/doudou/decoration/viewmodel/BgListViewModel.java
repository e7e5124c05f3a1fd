/*
 * Builds the request that loads a list of backgrounds. It loads either the current user's own
 * backgrounds or one store's paged catalogue. Callers set mine and storeId before the list loads,
 * because getSingle reads both each time it runs.
 */
package com.minevo.doudou.decoration.viewmodel;

import com.minevo.doudou.base.BaseListViewModel;
import com.minevo.doudou.databinding.FragmentRecyclerViewBinding;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.decoration.backgroud.BackgroundModel;
import com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class BgListViewModel
        extends BaseListViewModel<FragmentRecyclerViewBinding, BgInfo> {

    /**
     * When true, getSingle ignores storeId, page and pageSize.
     */
    private boolean mine;
    private String storeId;

    public BgListViewModel(FragmentRecyclerViewBinding binding) {
        super(binding);
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @Override
    public Single<ServiceResult<List<BgInfo>>> getSingle() {
        // The user branch asks by uid alone, with no paging. The store branch passes storeId as
        // set, which is null if setStoreId was never called, plus the inherited page and pageSize
        // turned into strings.
        return mine ? BackgroundModel.get()
                .getBgListByUser(AuthModel.get().getCurrentUid() + "")
                : BackgroundModel.get().getBgList(storeId, page + "", pageSize + "");
    }
}
