/*
 * Chooses the prize source for PrizeListFragment: getSingle, the request the base list view model
 * runs, goes to EggsModel when prizeType is 2 and to BoxModel for any other value, passing
 * seniorType in both cases.
 */
package com.minevo.doudou.avroom.goldbox;

import com.minevo.doudou.base.BaseListViewModel;
import com.minevo.doudou.databinding.FragmentBoxPrizeBinding;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.room.box.BoxModel;
import com.minevo.xchat_android_core.room.box.EggsModel;
import com.minevo.xchat_android_core.room.box.bean.PrizeInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class PrizeListViewModel extends BaseListViewModel<FragmentBoxPrizeBinding, PrizeInfo> {

    private int prizeType;// 1宝箱 2彩蛋
    private int seniorType;

    public PrizeListViewModel(FragmentBoxPrizeBinding binding, int prizeType, int seniorType) {
        super(binding);
        this.prizeType = prizeType;
        this.seniorType = seniorType;
    }

    @Override
    public Single<ServiceResult<List<PrizeInfo>>> getSingle() {
        // For example, the prizeType of 1 set by newInstance falls through to
        // BoxModel.get().getPrizes(seniorType).
        if (prizeType == 2){
            return EggsModel.get().getPrizes(seniorType);
        }else {
            return BoxModel.get().getPrizes(seniorType);
        }
    }
}
