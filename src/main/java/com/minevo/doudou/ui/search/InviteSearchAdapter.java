/*
 * Binds search results for the invite screen into item_invite_search rows, showing a gender icon,
 * avatar, nickname and an ID line.
 */
package com.minevo.doudou.ui.search;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.room.bean.SearchRoomInfo;

public class InviteSearchAdapter extends BaseQuickAdapter<SearchRoomInfo, BaseViewHolder> {

    public InviteSearchAdapter() {
        // Starts with null data; the activity fills it later through its list helper.
        super(R.layout.item_invite_search, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRoomInfo item) {
        ((ImageView) helper.getView(R.id.sex)).setImageResource(item.getGender() == 1 ?
                R.drawable.icon_home_page_male : R.drawable.icon_home_page_female);
        // Unlike the other rows there is no null check on item, so data must not contain null
        // entries.
        ImageLoader.loadAvatar(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
        // The ID is prefixed literally: erbanNo 12345 shows "ID:12345".
        helper.setText(R.id.tv_member_name, item.getNick()).setText(R.id.tv_id, "ID:" + item.getErbanNo());
    }
}
