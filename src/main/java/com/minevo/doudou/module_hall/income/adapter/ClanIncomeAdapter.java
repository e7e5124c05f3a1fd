/*
 * Renders one row per clan hall income record, showing three income figures, a rank, the hall name
 * and the avatar. Each figure goes through the same formatter, which prefixes a plus sign and
 * expresses values above ten thousand in tens of thousands.
 */
package com.minevo.doudou.module_hall.income.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.module_hall.income.bean.ClanIncomeInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ClanIncomeAdapter extends BaseQuickAdapter<ClanIncomeInfo, BaseViewHolder> {

    public ClanIncomeAdapter() {
        super(R.layout.item_clan_income);
    }

    private String formatIncome(double income){
        // Only values strictly above 10000 are shortened. For 123456.0 the quotient is 12.3456,
        // truncated to 12.34 and followed by the unit string. Exactly 10000 stays raw.
        if (income > 10000) {
            String value = BigDecimal.valueOf(income).divide(BigDecimal.valueOf(10000))
                    .setScale(2, RoundingMode.DOWN)
                    .toString();
            return "+" + value + ResourceUtils.getString(R.string.income_adapter_clanincomeadapter_01);
        } else {
            // A double concatenates in Java's double text, so 500 appears as +500.0.
            return "+" + income;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ClanIncomeInfo item) {
        // The rank is the holder's layout position plus one, so the first row shows 1.
        helper.setText(R.id.tv_bag_income, formatIncome(item.getBagIncome()))
                .setText(R.id.tv_normal_gift_income, formatIncome(item.getNormalGiftIncome()))
                .setText(R.id.tv_room_income, formatIncome(item.getRoomIncome()))
                .setText(R.id.tv_hall_number, String.valueOf(helper.getLayoutPosition() + 1))
                .setText(R.id.tv_hall_name, item.getHallName());
        ImageLoader.loadImage(mContext, item.getHallAvatar(), helper.getView(R.id.iv_hall_avatar));
    }

}
