/*
 * Shows red packet withdrawal rows: a packet count between two label strings, and the creation
 * time. Unlike the other subclasses, this class registers no type-2 layout of its own.
 */
package com.minevo.doudou.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.xchat_android_core.bills.bean.BillItemEntity;
import com.minevo.xchat_android_core.bills.bean.RedBagInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.TimeUtils;

public class WithdrawRedBillsAdapter extends BillBaseAdapter {
    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        // Reads the same mRedBagInfo field as RedBagBillsAdapter; a null value leaves the row
        // unbound.
        RedBagInfo info = item.mRedBagInfo;
        if (info == null) {
            return;
        }
        // The packet count is joined as given, with no sign or formatting.
        helper.setText(R.id.tv_diamondNum, ResourceUtils.getString(R.string.bills_adapter_withdrawredbillsadapter_01) + info.getPacketNum() + ResourceUtils.getString(R.string.bills_adapter_withdrawredbillsadapter_02))
                .setText(R.id.tv_date, TimeUtils.formatDateTime(info.getCreateTime()));
    }

    /**
     * Protected with no data argument, so only subclasses or same-package code can build one, and
     * null is passed as the initial data.
     */
    protected WithdrawRedBillsAdapter() {
        super(null);
    }
}
