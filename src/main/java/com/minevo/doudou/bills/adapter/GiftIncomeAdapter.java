/*
 * Shows gift-received rows on the same layout as the gift-sent list. It prefixes the diamond count
 * with "+", colors it red and shows a diamond icon. It also shows the sender label and name, the
 * gift name and picture, and the time of day.
 */
package com.minevo.doudou.bills.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.bills.bean.BillItemEntity;
import com.minevo.xchat_android_core.bills.bean.IncomeInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.TimeUtils;

import java.util.List;

public class GiftIncomeAdapter  extends BillBaseAdapter {

    public GiftIncomeAdapter(List<BillItemEntity> data) {
        super(data);
        // Same layout as GiftExpendAdapter, so both must keep these view ids in step.
        addItemType(2, R.layout.list_expend_gift_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        IncomeInfo info=item.mGiftInComeInfo;
        // Missing gift income info leaves the row unbound.
        if(info ==null){
            return;
        }
        // diamondNum 12 shows "+12". The color and icon are set on every bind, so a recycled row
        // always shows them.
        helper.setText(R.id.tv_gift_income, "+"+info.getDiamondNum()+"")
                .setText(R.id.tv_send_name, ResourceUtils.getString(R.string.bills_adapter_giftincomeadapter_01)+info.getTargetNick())
                .setText(R.id.tv_user_name,info.getGiftName())
                .setText(R.id.gift_date, TimeUtils.formatTime(info.getRecordTime(),"HH:mm:ss"))
                .setTextColor(R.id.tv_gift_income, Color.parseColor("#ff1c32"))
                .setImageResource(R.id.image,R.drawable.ic_diamond);

        ImageView imgAvatar= (ImageView) helper.getView(R.id.img_avatar);
        // Loads the gift picture into the img_avatar slot, matching the expend list.
        ImageLoader.loadImage(mContext,info.getGiftPic(),imgAvatar);

    }
}
