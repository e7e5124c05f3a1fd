/*
 * Supplies the request for each page of prize records: getSingle passes the base class's current
 * page, a pageSize raised to 300, the sort type string and the uid from UserUtils, and goes to
 * EggsModel when recordType is 2 and to BoxModel otherwise.
 */
package com.minevo.doudou.avroom.goldbox;

import com.minevo.doudou.base.BaseListViewModel;
import com.minevo.doudou.databinding.FragmentRecyclerViewBindNoBgBinding;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.room.box.BoxModel;
import com.minevo.xchat_android_core.room.box.EggsModel;
import com.minevo.xchat_android_core.room.box.bean.PrizeInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class PrizeRecordViewModel extends BaseListViewModel<FragmentRecyclerViewBindNoBgBinding, PrizeInfo> {

    private String type;
    private int recordType;// 1宝箱 2彩蛋

    public PrizeRecordViewModel(FragmentRecyclerViewBindNoBgBinding binding, String type, int recordType) {
        super(binding);
        this.type = type;
        this.recordType = recordType;
        // Overrides the base page size after super(binding), so every request asks for up to 300
        // records.
        this.pageSize = 300;
    }

    @Override
    public Single<ServiceResult<List<PrizeInfo>>> getSingle() {
        if (recordType == 2){
            return EggsModel.get().getPrizeRecord(page, pageSize, type, UserUtils.getUserUid());
        }else {
            return BoxModel.get().getPrizeRecord(page, pageSize, type, UserUtils.getUserUid());
        }

    }
}
