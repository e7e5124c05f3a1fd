/*
 * Renders one member per row in an income list: avatar, row number, shortened nickname, formatted
 * user ID and total gold. Taps on the row container go to the adapter's item-child click listener.
 */
package com.minevo.doudou.module_hall.income.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.module_hall.income.bean.IncomeInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class IncomeAdapter extends BaseQuickAdapter<IncomeInfo, BaseViewHolder> {

    public IncomeAdapter(Context context, List<IncomeInfo> list) {
        super(R.layout.item_income);
    }

    private String formatIncome(long income){
        // For 123456 the quotient 12.3456 is truncated to 12.34. An even 20000 gives 2.00, because
        // setScale pads to two places.
        if (income > 10000) {
            String value = BigDecimal.valueOf(income).divide(BigDecimal.valueOf(10000))
                    .setScale(2, RoundingMode.DOWN)
                    .toString();
            return value + ResourceUtils.getString(R.string.income_adapter_incomeadapter_01);
        } else {
            return String.valueOf(income);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeInfo item) {
        if (item == null) return;
        ImageLoader.loadAvatar(mContext, item.getAvatar(), helper.getView(R.id.iv_avatar),true);
        helper.setText(R.id.tv_row_num, item.getRowNum());
        String nick = item.getNick();
        // Only names longer than four characters are cut, so abcdefg becomes abcd.... Null or
        // empty names pass through unchanged.
        if(!TextUtils.isEmpty(nick) && nick.length() > 4){
            nick = nick.substring(0,4) + "...";
        }
        helper.setText(R.id.tv_name, nick);
        helper.setText(R.id.tv_num, String.format(mContext.getString(R.string.me_user_id), item.getErbanNo()));
        helper.setText(R.id.tv_gold, formatIncome(item.getTotalGoldNum()));
        // No click handling happens here; the event reaches whatever item-child click listener the
        // owner sets on this adapter.
        helper.addOnClickListener(R.id.container);
    }

}
