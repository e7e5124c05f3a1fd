/*
 * Lists the gifts behind an income, with picture, name, gold price and quantity per row. The price
 * is a two-colour string: the number in the app colour, then the unit suffix in grey, with values
 * above ten thousand expressed in tens of thousands.
 */
package com.minevo.doudou.module_hall.income.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.module_hall.income.bean.IncomeGiftInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class IncomeDetailAdapter extends BaseQuickAdapter<IncomeGiftInfo, BaseViewHolder> {

    public IncomeDetailAdapter(List<IncomeGiftInfo> list) {
        super(R.layout.item_income_gift, list);
    }

    private SpannableString formatGoldPrice(long goldPrice){
        // Colours are resolved through mContext on every bind, so the adapter must already be
        // attached to a context.
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.appColor));
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_999999));

        SpannableString ss;
        if (goldPrice > 10000) {
            // Divides and truncates to two places in one step, so 123456 becomes 12.34.
            String s = BigDecimal.valueOf(goldPrice).divide(BigDecimal.valueOf(10000), 2, RoundingMode.DOWN).toString();
            ss = new SpannableString(s + ResourceUtils.getString(R.string.income_adapter_incomedetailadapter_01));
            ss.setSpan(fcs1, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Grey covers exactly the three characters after the number, so this relies on the
            // unit string having at least three characters.
            ss.setSpan(fcs2, s.length(), s.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String value = String.valueOf(goldPrice);
            ss = new SpannableString(value + ResourceUtils.getString(R.string.income_adapter_incomedetailadapter_02));
            ss.setSpan(fcs1, 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Small values use the same pattern but grey only two suffix characters. For 500, the
            // digits 500 are coloured, then the next two characters are greyed.
            ss.setSpan(fcs2, value.length(), value.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeGiftInfo item) {
        if(item == null) return;
        ImageLoader.loadImage(mContext, item.getPicUrl(), helper.getView(R.id.iv_gift));
        helper.setText(R.id.tv_gift_name, item.getGiftName());
        helper.setText(R.id.tv_gift_gold, formatGoldPrice(item.getGoldPrice()));
        // The quantity is prefixed with X, so 3 gifts show as X3.
        helper.setText(R.id.tv_gift_num, "X" + item.getGiftNum());
    }

}
