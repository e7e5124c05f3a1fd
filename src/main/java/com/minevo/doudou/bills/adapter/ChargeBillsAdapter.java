/*
 * Shows recharge bill rows, filling the title, amount text and record time from the item's charge
 * ExpendInfo.
 */
package com.minevo.doudou.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.xchat_android_core.bills.bean.BillItemEntity;
import com.minevo.xchat_android_core.bills.bean.ExpendInfo;
import com.minevo.xchat_android_library.utils.TimeUtils;

import java.util.List;

public class ChargeBillsAdapter extends BillBaseAdapter{

    public ChargeBillsAdapter(List<BillItemEntity> data) {
        super(data);
        // Layout also reused by RedBagBillsAdapter, so the view ids below must exist in it.
        addItemType(2, R.layout.list_charge_bills_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        ExpendInfo info=item.mChargeExpendInfo;
        // Rows whose charge info is missing are left unbound.
        if(info ==null){
            return;
        }
        String rechargeSrc=info.getTitle();
        // The amount uses getShowStr as given; no sign or formatting is added here.
        helper.setText(R.id.tv_gold, rechargeSrc)
                .setText(R.id.tv_money, info.getShowStr())
                .setText(R.id.tv_charge_time, TimeUtils.formatDateTime(info.getRecordTime()));
    }
}
