/*
 * Builds the request that loads a list of headwear. It loads either the current user's own items
 * or one store's paged catalogue, and it also offers a call to wear a chosen item. Callers set
 * mine and storeId before the list loads, because getSingle reads both each time it runs.
 */
package com.minevo.doudou.decoration.viewmodel;

import com.minevo.doudou.base.BaseListViewModel;
import com.minevo.doudou.databinding.FragmentRecyclerViewBinding;
import com.minevo.doudou.utils.net.NetErrorConsumer;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.decoration.headwear.HeadwearModel;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class HeadwearListViewModel
        extends BaseListViewModel<FragmentRecyclerViewBinding, HeadWearInfo> {

    private boolean mine;
    private String storeId;

    public HeadwearListViewModel(FragmentRecyclerViewBinding binding) {
        super(binding);
        // Replaces the inherited page size, so store requests ask for 12 items per page.
        pageSize = 12;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * 佩戴头饰
     */
    public Single<String> wearHeadWear(String headWearId) {
        // NetErrorConsumer sees an error as a side effect, and the error still reaches the
        // subscriber.
        return HeadwearModel.get()
                .userMyHeadWear(headWearId)
                .doOnError(new NetErrorConsumer(true));
    }

    @Override
    public Single<ServiceResult<List<HeadWearInfo>>> getSingle() {
        // The user branch fetches by the numeric uid with no paging. The store branch parses
        // storeId, which throws if storeId is null or not numeric.
        return mine ? HeadwearModel.get()
                .getHeadWearList(AuthModel.get().getCurrentUid())
                : HeadwearModel.get().getStoreHeadWearList(Long.parseLong(storeId), page + "", pageSize + "");
    }
}
