/*
 * Shows withdrawal bill rows: the record time, the diamond count with a label chosen by its sign,
 * and the money amount with a sign prefix.
 */
package com.minevo.doudou.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.xchat_android_core.bills.bean.BillItemEntity;
import com.minevo.xchat_android_core.bills.bean.IncomeInfo;
import com.minevo.xchat_android_library.utils.ParseUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.TimeUtils;

import java.util.List;

public class WithdrawBillsAdapter extends BillBaseAdapter {
    public WithdrawBillsAdapter(List<BillItemEntity> data) {
        super(data);
        // Registers the withdraw layout for type 2, which holds tv_diamondNum and tv_money.
        addItemType(2, R.layout.list_withdraw_bills_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        IncomeInfo info = item.mWithdrawInfo;
        // Missing withdraw info leaves the row unbound.
        if (info == null) {
            return;
        }
        // A negative diamond count takes the first label string, while zero or more takes the
        // second, and both use pattern "0.0". Money gets "+" only when it is zero or more, with
        // pattern "0.00".
        helper.setText(R.id.tv_date, TimeUtils.formatDateTime(info.getRecordTime()))
                .setText(R.id.tv_diamondNum, (info.getDiamondNum() < 0 ? ResourceUtils.getString(R.string.bills_adapter_withdrawbillsadapter_01) : ResourceUtils.getString(R.string.bills_adapter_withdrawbillsadapter_02)) + ParseUtil.formatNumber(info.getDiamondNum(), "0.0") + ResourceUtils.getString(R.string.bills_adapter_withdrawbillsadapter_03))
                .setText(R.id.tv_money, (info.getMoney() < 0 ? "" : "+")  + ParseUtil.formatNumber(info.getMoney(), "0.00"));
    }
}
