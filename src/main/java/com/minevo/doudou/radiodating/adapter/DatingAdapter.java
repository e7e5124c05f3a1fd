/*
 * Binds each BroadCastMessage to a row in the dating broadcast list: emoticon text, online count,
 * optional room tag, nickname, gender icon and rounded avatar. Tapping a row opens the sender's
 * room through AVRoomActivity when there is one. Avatar taps go to the child click listener that
 * the host sets on the adapter.
 */
package com.minevo.doudou.radiodating.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.dating.bean.BroadCastMessage;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_library.utils.DensityUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

public class DatingAdapter extends BaseQuickAdapter<BroadCastMessage, BaseViewHolder> {

    public DatingAdapter() {
        super(R.layout.item_radio_dating_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, BroadCastMessage item) {
        RelativeLayout rl_item_message = helper.getView(R.id.rl_item_message);

        ImageView ivGender = helper.getView(com.vele.ananplay.R.id.iv_gender);
        TextView tvContent = helper.getView(com.vele.ananplay.R.id.tv_content);
        // All spaces are removed before emoticon codes are turned into images at 0.4 scale.
        tvContent.setText(MoonUtil.replaceEmoticons(mContext, item.text.replaceAll(" ", ""), 0.4f, 0));
        helper.setText(com.vele.ananplay.R.id.tv_online, item.onLineNum + ResourceUtils.getString(R.string.radiodating_adapter_datingadapter_01));
        // BaseViewHolder.setGone shows the view when the flag is true, so the tag appears only for
        // a non-empty roomTag.
        helper.setGone(com.vele.ananplay.R.id.tv_room_tag, !TextUtils.isEmpty(item.roomTag));
        helper.setText(com.vele.ananplay.R.id.tv_room_tag, item.roomTag);
        helper.setText(com.vele.ananplay.R.id.message_item_nickname, item.nick);
        // 1 picks the male icon; every other value, including 0, picks the female one.
        ivGender.setImageResource((item.gender == 1 ? R.drawable.icon_man : R.drawable.icon_women));
        ImageView imageView = helper.getView(R.id.send_avatar);
        ImageLoader.loadCornerImage(mContext, item.avatar, imageView, R.drawable.default_cover, DensityUtils.dip2px(mContext, 8));
        rl_item_message.setOnClickListener(view -> {
            // Rows with roomId 0 or below ignore taps, and the event is logged only when a room is
            // opened.
            if (item.roomId > 0) {
                StatUtil.onEvent("radiodatingpage_room", ResourceUtils.getString(R.string.radiodating_adapter_datingadapter_02));
                AVRoomActivity.startWithWorkAuthor(mContext, item.roomId, 4, item.nick, item.uid);
            }
        });
        // Registered here and handled by whatever OnItemChildClickListener the host sets.
        helper.addOnClickListener(R.id.send_avatar);
    }
}
