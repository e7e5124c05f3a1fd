/*
 * Binds each HallInfo to an item_select_hall row showing the owner's avatar, the hall name and a
 * prefixed hall id. Taps on its apply-to-join button go to the adapter's item-child click
 * listener.
 */
package com.minevo.doudou.module_hall.hall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.module_hall.hall.bean.HallInfo;
import com.minevo.xchat_android_library.utils.DensityUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

public class SelectHallAdapter extends BaseQuickAdapter<HallInfo, BaseViewHolder> {

    public SelectHallAdapter() {
        super(R.layout.item_select_hall);
    }

    @Override
    protected void convert(BaseViewHolder helper, HallInfo item) {
        ImageView iv_avatar = helper.getView(R.id.iv_hall_avatar);
        ImageLoader.loadRoundedImage( mContext, item.getOwnerAvatar(), iv_avatar, R.drawable.default_cover, DensityUtils.dp2px(mContext, 8.0F));
        // The id label joins a localized prefix string with the hall id.
        helper.setText(R.id.tv_hall_name, item.getHallName())
                .setText(R.id.tv_hall_id, ResourceUtils.getString(R.string.hall_adapter_selecthalladapter_01)+ item.getHallId());
        // The listener is registered on every bind, so recycled rows keep reporting taps.
        helper.addOnClickListener(R.id.tv_apply_join);
    }
}
