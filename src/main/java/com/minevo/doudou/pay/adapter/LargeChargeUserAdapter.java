/*
 * Shows each UserInfo as a row with its nickname, an "ID:" label built from getErbanNo and an
 * avatar loaded through ImageLoaderKt.
 */
package com.minevo.doudou.pay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoaderKt;
import com.minevo.xchat_android_core.user.bean.UserInfo;

public class LargeChargeUserAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public LargeChargeUserAdapter() {
        super(R.layout.list_item_large_charge_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        // A null item leaves the row with whatever it showed before.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_nickname, item.getNick())
                .setText(R.id.tv_id, "ID:" + item.getErbanNo());
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageLoaderKt.loadAvatar(ivAvatar, item.getAvatar());
    }
}
