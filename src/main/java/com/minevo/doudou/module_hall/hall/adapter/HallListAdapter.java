/*
 * Binds each HallInfo to an item_hall row, showing the hall name and the owner's avatar with
 * corners rounded by 8 dp, falling back to default_cover.
 */
package com.minevo.doudou.module_hall.hall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.module_hall.hall.bean.HallInfo;

public class HallListAdapter extends BaseQuickAdapter<HallInfo, BaseViewHolder> {

    public HallListAdapter() {
        super(R.layout.item_hall);
    }

    @Override
    protected void convert(BaseViewHolder helper, HallInfo item) {
        ImageView iv_avatar = helper.getView(R.id.iv_hall_avatar);
        // ScreenUtil turns the 8 dp radius into pixels without needing a context.
        ImageLoader.loadRoundedImage( mContext, item.getOwnerAvatar(), iv_avatar, R.drawable.default_cover, ScreenUtil.dip2px(8.0F));
        helper.setText(R.id.tv_hall_name, item.getHallName());
    }
}
