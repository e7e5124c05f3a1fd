/*
 * Binds public chat hall messages: each row shows the message content and the sender's avatar with
 * 10 dp rounded corners and default_cover as the placeholder.
 */
package com.minevo.doudou.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.public_chat_hall.bean.HomeHallMsgInfo;
import com.minevo.xchat_android_library.utils.DensityUtils;

public class HomeHallAdapter extends BaseQuickAdapter<HomeHallMsgInfo, BaseViewHolder> {
    public HomeHallAdapter() {
        super(R.layout.item_home_hall);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeHallMsgInfo item) {
        helper.setText(R.id.tv_title, item.getContent());

        ImageView imageView = helper.getView(R.id.iv_avatar);
        ImageLoader.loadRoundImage(mContext, item.getSenderAvatar(), imageView,
                R.drawable.default_cover, DensityUtils.dp2px(mContext, 10));
    }
}
