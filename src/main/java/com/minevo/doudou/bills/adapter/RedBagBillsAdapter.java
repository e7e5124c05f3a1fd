/*
 * Shows red packet bill rows on the recharge layout: the packet type text, a signed packet amount
 * with a unit suffix, and the creation time.
 */
package com.minevo.doudou.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.xchat_android_core.bills.bean.BillItemEntity;
import com.minevo.xchat_android_core.bills.bean.RedBagInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.TimeUtils;

import java.util.List;

public class RedBagBillsAdapter extends BillBaseAdapter {
    public RedBagBillsAdapter(List<BillItemEntity> data) {
        super(data);
        // Reuses the recharge row layout, so tv_gold holds the type text, not a gold count.
        addItemType(2, R.layout.list_charge_bills_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        RedBagInfo info = item.mRedBagInfo;
        // Missing red packet info leaves the row unbound.
        if (info == null) {
            return;
        }
        // The amount always gets "+", so a packet count of 8 shows "+8" followed by the suffix
        // string.
        helper.setText(R.id.tv_gold, info.getTypeStr())
                .setText(R.id.tv_money, "+" + info.getPacketNum() + ResourceUtils.getString(R.string.bills_adapter_redbagbillsadapter_01))
                .setText(R.id.tv_charge_time, TimeUtils.formatDateTime(info.getCreateTime()));
    }
}
