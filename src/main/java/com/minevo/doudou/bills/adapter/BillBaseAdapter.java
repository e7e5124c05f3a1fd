/*
 * Base for the bill lists, which mix date header rows with bill detail rows. convert sends each
 * item by type: it fills a header itself and hands detail rows to the subclass's convertDetail.
 * Each subclass registers its own detail layout under type 2 in its constructor.
 */
package com.minevo.doudou.bills.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.xchat_android_core.bills.bean.BillItemEntity;
import com.minevo.xchat_android_library.utils.TimeUtils;

import java.util.List;

public abstract class BillBaseAdapter extends BaseMultiItemQuickAdapter<BillItemEntity, BaseViewHolder> {

    public BillBaseAdapter(List<BillItemEntity> data) {
        super(data);
        // item type 1 is the date title row, type 2 is the bill detail row
        addItemType(1, R.layout.list_income_gift_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillItemEntity item) {
        // Null items are skipped, so their recycled row keeps whatever was bound before.
        if(item ==null){
            return;
        }
        // Types other than 1 and 2 fall through and bind nothing.
        switch (item.getItemType()) {
            case 1:
                // time is a numeric string; a non-numeric value makes Long.parseLong throw
                // NumberFormatException here.
                helper.setText(R.id.tv_date, TimeUtils.formatTime(Long.parseLong(item.time),"yyyy-MM-dd"));
                break;
            case 2:
                convertDetail(helper, item);
                break;
        }
    }

    /**
     * Called only for type-2 rows; implementations read their own info field from the item.
     */
    public abstract void convertDetail(BaseViewHolder helper, BillItemEntity item);
}
