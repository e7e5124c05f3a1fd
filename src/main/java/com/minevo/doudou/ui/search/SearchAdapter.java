/*
 * Binds SearchRoomInfo results into list_item_search rows, using SearchViewHolder, which looks up
 * its views once. displayMode chooses between a room row (title plus online count) and a user row
 * (nickname only). roomType 5 adds an op button and showSend adds a send button, both hidden on
 * the current user's own row. Those two buttons are registered with addOnClickListener, so taps
 * reach the adapter's item child click listener, not a listener of its own.
 */
package com.minevo.doudou.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.utils.EmojiFilter;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.room.bean.SearchRoomInfo;

public class SearchAdapter extends BaseQuickAdapter<SearchRoomInfo, SearchAdapter.SearchViewHolder> {

    private int displayMode = 1; // 1-房间模式 2-用户模式
    /**
     * Defaults to 0; only 5 shows the op button.
     */
    private int roomType = 0;

    /**
     * Set through setShowSend and read on each bind.
     */
    private boolean showSend;

    public SearchAdapter() {
        // Leaves displayMode 1 and roomType 0, giving room rows with no op button.
        super(R.layout.list_item_search);
    }

    public void setShowSend(boolean sendMode){
        showSend = sendMode;
    }

    /**
     * param displayMode 搜索结果是房间数据还是用户数据
     * param roomType 房间类型
     */
    public SearchAdapter(int displayMode, int roomType) {
        super(R.layout.list_item_search);
        this.displayMode = displayMode;
        this.roomType = roomType;
    }

    @Override
    protected void convert(SearchViewHolder helper, SearchRoomInfo item) {
        // Hidden first, so a recycled row never keeps a count from a previous bind.
        helper.onlineNum.setVisibility(View.GONE);
        if (displayMode == 2) {
            // Emoji matching EmojiFilter's regex become "?"; a null nickname gives an empty
            // string.
            helper.userName.setText(item.getNick() != null ? item.getNick().replaceAll(EmojiFilter.getRegex(), "?") : "");
            helper.onlineNum.setVisibility(View.GONE);
        } else {
            // Any displayMode other than 2 is handled as room mode.
            helper.userName.setText(item.getTitle() != null ? item.getTitle().replaceAll(EmojiFilter.getRegex(), "?") : "");
            helper.onlineNum.setVisibility(View.VISIBLE);
            // Concatenated to a String because setText with an int would be read as a resource id.
            helper.onlineNum.setText(item.getOnlineNum() + "");
        }
        // The op button shows only in roomType 5 and never on the current user's own row.
        if (roomType == 5 && !UserUtils.isMyself(item.getUid())) {
            helper.opView.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.stv_op);
        } else {
            helper.opView.setVisibility(View.GONE);
        }

        // Hidden on the user's own row, so nobody can send to themselves.
        if (showSend && !UserUtils.isMyself(item.getUid())) {
            helper.sendView.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.tv_send);
        }else{
            helper.sendView.setVisibility(View.GONE);
        }

        ImageLoader.loadNobleAvatar(mContext, item.getAvatar(), helper.nobleAvatar);
        // Formats erbanNo through the me_user_id string resource.
        helper.erbanNo.setText(mContext.getString(R.string.me_user_id, item.getErbanNo()));
        // Gender 1 selects icon_man; any other value, including 0, selects icon_women.
        helper.sexIcon.setImageResource(item.getGender() == 1 ? R.drawable.icon_man :
                R.drawable.icon_women);

    }


    /**
     * Caches the row's views so convert avoids repeated findViewById calls.
     */
    static class SearchViewHolder extends BaseViewHolder {

        TextView userName;
        TextView erbanNo;
        ImageView nobleAvatar;
        TextView onlineNum;
        SuperTextView opView;
        ImageView sexIcon;
        SuperTextView sendView;

        public SearchViewHolder(View containerView) {
            super(containerView);
            userName = containerView.findViewById(R.id.user_name);
            TextView roomTitle = containerView.findViewById(R.id.room_title);
            erbanNo = containerView.findViewById(R.id.erban_no);
            RelativeLayout container = containerView.findViewById(R.id.container);
            nobleAvatar = containerView.findViewById(R.id.noble_avatar_view);
            sexIcon = containerView.findViewById(R.id.sex);
            onlineNum = containerView.findViewById(R.id.tv_online_num);
            opView = containerView.findViewById(R.id.stv_op);
            sendView = containerView.findViewById(R.id.tv_send);
        }
    }

}
