/*
 * Shows gift-sent rows: the gold spent with a gold icon, the recipient label and name, the gift
 * name and picture, and the send time as HH:mm:ss. The date itself comes from the header rows the
 * base class binds.
 */
package com.minevo.doudou.bills.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.bills.bean.BillItemEntity;
import com.minevo.xchat_android_core.bills.bean.ExpendInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.TimeUtils;

import java.util.List;

public class GiftExpendAdapter extends BillBaseAdapter {

    public GiftExpendAdapter(List<BillItemEntity> data) {
        super(data);
        // Shares this layout with GiftIncomeAdapter, which uses the same ids with diamond values.
        addItemType(2, R.layout.list_expend_gift_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        ExpendInfo info=item.mGiftExpendInfo;
        // Missing gift expend info leaves the row unbound.
        if(info ==null){
            return;
        }
        // The gold count is turned into text as it is, with no sign, so 20 shows "20". Unlike the
        // income adapter, no text color is set, so the layout's color applies.
        helper.setText(R.id.tv_gift_income, info.getGoldNum()+"")
                .setText(R.id.tv_send_name, ResourceUtils.getString(R.string.bills_adapter_giftexpendadapter_01)+info.getTargetNick())
                .setText(R.id.tv_user_name, info.getGiftName())
                .setText(R.id.gift_date, TimeUtils.formatTime(info.getRecordTime(), "HH:mm:ss"))
                .setImageResource(R.id.image,R.drawable.icon_gold);
        ImageView imgAvatar= (ImageView) helper.getView(R.id.img_avatar);
        // Loads the gift picture into the img_avatar slot, not a user avatar.
        ImageLoader.loadImage(mContext,info.getGiftPic(),imgAvatar);
    }
}
