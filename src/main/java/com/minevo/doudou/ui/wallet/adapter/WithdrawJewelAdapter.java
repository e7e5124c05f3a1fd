/*
 * Binds each withdrawal option into a withdraw_item row. The cash amount goes into the gold text,
 * and the diamond amount sits between two localized strings. The item's isSelected flag sets the
 * selected state of the frame and the gold text, and picks the gold text's currency icon.
 */
package com.minevo.doudou.ui.wallet.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.xchat_android_core.withdraw.bean.WithdrwaListInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

public class WithdrawJewelAdapter extends BaseQuickAdapter<WithdrwaListInfo, BaseViewHolder> {

    public WithdrawJewelAdapter() {
        super(R.layout.withdraw_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrwaListInfo item) {

        helper.setText(R.id.item_charge_gold, item.getCashNum()+"");
        // The diamond count is concatenated between the two string resources, so whatever each
        // resource holds appears directly before and after the number.
        helper.setText(R.id.item_charge_money, ResourceUtils.getString(R.string.wallet_adapter_withdrawjeweladapter_01) +item.getDiamondNum() +ResourceUtils.getString(R.string.wallet_adapter_withdrawjeweladapter_02));

        FrameLayout selectView = (FrameLayout) helper.itemView.findViewById(R.id.select_withdraw);
        selectView.setSelected(item.isSelected);
        TextView tvGold = helper.getView(R.id.item_charge_gold);
        tvGold.setSelected(item.isSelected);
        // Selected rows get the white currency icon and unselected rows the black one; the diamond
        // icon on the other text never changes.
        tvGold.setCompoundDrawablesWithIntrinsicBounds(item.isSelected ? R.drawable.ic_rmb_white : R.drawable.ic_rmb_black, 0, 0, 0);

        TextView tvMoney = helper.getView(R.id.item_charge_money);
        boolean isSelected = item.isSelected;
        tvMoney.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_diamond, 0, 0, 0);
    }
}
