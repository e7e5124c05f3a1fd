package com.minevo.doudou.avroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.fragment.IntegerStringUtil;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.room.bean.RoomRankItem;

/**
 * Rows of the room rank pages. type 0: half-hour room ranking (room title, total); 1: in-room
 * contribution or charm ranking (nick, gold amount); 2: week star (nick, gift count). The first
 * three ranks wear the top-three badges instead of a number.
 */
public class RoomRankAdapter extends BaseQuickAdapter<RoomRankItem, BaseViewHolder> {

    private final int type;

    public RoomRankAdapter(int type, boolean isCharm) {
        super(R.layout.item_room_rank, null);
        // Charm and contribution rows look the same; isCharm only picks the list that is loaded.
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomRankItem item) {
        int rank = helper.getAdapterPosition() - getHeaderLayoutCount() + 1;
        TextView rankView = helper.getView(R.id.tv_rank);
        if (rank == 1) {
            rankView.setText("");
            rankView.setBackgroundResource(R.drawable.shape_room_rank_top_1);
        } else if (rank == 2) {
            rankView.setText("");
            rankView.setBackgroundResource(R.drawable.shape_room_rank_top_2);
        } else if (rank == 3) {
            rankView.setText("");
            rankView.setBackgroundResource(R.drawable.shape_room_rank_top_3);
        } else {
            rankView.setBackground(null);
            rankView.setText(IntegerStringUtil.intToString(rank));
        }
        ImageLoader.loadAvatar(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), true);
        helper.setText(R.id.tv_nick, type == 0 ? item.getRoomTitle() : item.getNick());
        long value = type == 1 ? item.getGoldAmount() : item.getTotalNum();
        helper.setText(R.id.tv_value, String.valueOf(value));
    }
}
