package com.minevo.xchat_android_core.bills.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a bills list: type 1 is a date title row (time holds epoch milliseconds as a decimal
 * string), type 2 a detail row carrying the record of its list.
 */
public class BillItemEntity implements MultiItemEntity {

    public static final int ITEM_DATE = 1;
    public static final int ITEM_NORMAL = 2;

    private final int itemType;

    public String time;

    public ExpendInfo mChargeExpendInfo;
    public ExpendInfo mGiftExpendInfo;
    public IncomeInfo mChatInComeInfo;
    public IncomeInfo mGiftInComeInfo;
    public IncomeInfo mWithdrawInfo;
    public RedBagInfo mRedBagInfo;

    public BillItemEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
