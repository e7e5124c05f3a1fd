/*
 * Shows chat order bill rows, with both users' nicknames, both avatars and the amount. Whether a
 * row counts as spent gold or earned diamonds depends only on whether the gold count is nonzero.
 */
package com.minevo.doudou.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.CircleImageView;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.bills.bean.BillItemEntity;
import com.minevo.xchat_android_core.bills.bean.IncomeInfo;
import com.minevo.xchat_android_library.utils.TimeUtils;

import java.util.List;

public class ChatBillsAdapter extends BillBaseAdapter {

    public ChatBillsAdapter(List<BillItemEntity> data) {
        super(data);
        // Detail rows use the order layout, which holds two avatar views and the amount block.
        addItemType(2, R.layout.list_order_bills_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        IncomeInfo info=item.mChatInComeInfo;
        // Missing chat income info leaves the row unbound.
        if(info ==null){
            return;
        }
        // A nonzero gold count wins: goldNum 5 shows "5" with the gold-spent label. goldNum 0 with
        // diamondNum 3 shows "+3" with the gold-income label. The names are joined as target&user.
        helper.setVisible(R.id.rly_gold, true)
                .setText(R.id.tv_user_pro, info.getTargetNick() + "&" + info.getUserNick())
                .setText(R.id.tv_date, TimeUtils.formatDateTime(info.getRecordTime()))
                 .setText(R.id.tv_gold, info.getGoldNum()!=0?String.valueOf(info.getGoldNum()):"+"+info.getDiamondNum())
                .setText(R.id.tv_bill_type,info.getGoldNum()!=0?mContext.getString(R.string.gift_expend_gold):mContext.getString(R.string.gift_income_gold));
        // Avatars are cast to CircleImageView, so the layout ids must be that widget.
        CircleImageView userAvatar=(CircleImageView)helper.getView(R.id.user_avatar);
        CircleImageView proAvatar=(CircleImageView)helper.getView(R.id.pro_avatar);
        // User avatar goes to user_avatar, target avatar to pro_avatar, which matches the
        // target&user order only in reverse.
        ImageLoader.loadAvatar(mContext,info.getUserAvatar(),userAvatar);
        ImageLoader.loadAvatar(mContext,info.getTargetAvatar(),proAvatar);

    }
}
