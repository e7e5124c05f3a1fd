/*
 * Shows each ChargeBean as a row with its name, its description and the Play price. The price is
 * read from the bean's SkuDetails, so every item added must already have SkuDetails set, as
 * loadChargeList in ChargeActivity ensures.
 */
package com.minevo.doudou.pay.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.xchat_android_core.pay.bean.ChargeBean;

public class ChargeAdapter extends BaseQuickAdapter<ChargeBean, BaseViewHolder> {

    public ChargeAdapter() {
        super(R.layout.list_item_charge);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeBean item) {
        if (item == null) {
            return;
        }
        // The description view's visibility is toggled by whether the description is empty.
        helper.setText(R.id.tv_title, item.getProdName())
                .setText(com.vele.ananplay.R.id.tv_desc, item.getProdDesc())
                .setText(R.id.item_charge_money, item.getSkuDetails().getPrice())
                .setGone(com.vele.ananplay.R.id.tv_desc, !TextUtils.isEmpty(item.getProdDesc()));
    }
}
