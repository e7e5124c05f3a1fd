/*
 * Shows a grid of received gifts that stays collapsed to eight cells until a drop icon is tapped.
 * setGifts supplies the list, getItemCount caps how many cells show according to the shared
 * isExpanded flag, and onBindViewHolder decides for each cell whether it shows a gift, the drop
 * icon or nothing. Tapping the icon flips isExpanded and rebinds every cell, so the count and the
 * layout change together.
 */
package com.minevo.doudou.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.user.bean.GiftWallInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is its own click listener, and only the drop icon is given it.
 */
public class GiftWallAdapter extends RecyclerView.Adapter<GiftWallAdapter.GiftViewHolder>
        implements View.OnClickListener {
    private List<GiftWallInfo> gifts;
    /**
     * Shared by every cell and by getItemCount; starts collapsed.
     */
    private boolean isExpanded = false;
    private Context context;

    public GiftWallAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        // gifts is non-null here because getItemCount returns zero until setGifts has run.
        GiftWallInfo giftWallInfo = gifts.get(position);
        // A gift id of -9999 turns the cell into the drop icon, rotated 180 degrees while
        // expanded; -9998 hides both gift and icon and leaves an empty cell.
        if (giftWallInfo.getGiftId() == -9999) {
            holder.giftGroup.setVisibility(View.GONE);
            holder.dropIcon.setVisibility(View.VISIBLE);
            holder.dropIcon.setRotation(isExpanded ? 180 : 0);
            holder.dropIcon.setEnabled(true);
            holder.dropIcon.setOnClickListener(this);
        } else if (giftWallInfo.getGiftId() == -9998) {
            holder.giftGroup.setVisibility(View.GONE);
            holder.dropIcon.setVisibility(View.GONE);
            holder.dropIcon.setEnabled(false);
        } else {
            holder.giftName.setText(giftWallInfo.getGiftName());
            holder.giftCount.setText("X" + giftWallInfo.getReciveCount());
            // While collapsed, the eighth cell shows the drop icon instead of its gift. Example:
            // with 12 gifts, the collapsed grid shows positions 0 to 6 plus the icon at 7; after a
            // tap all 12 gifts show and position 7 is an ordinary gift.
            if (position == 7 && !isExpanded) {
                holder.giftGroup.setVisibility(View.GONE);
                holder.dropIcon.setVisibility(View.VISIBLE);
                holder.dropIcon.setRotation(isExpanded ? 180 : 0);
                holder.dropIcon.setEnabled(true);
                holder.dropIcon.setOnClickListener(this);
            } else {
                holder.giftGroup.setVisibility(View.VISIBLE);
                holder.dropIcon.setVisibility(View.GONE);
                // Disabling the icon here matters because holders are reused, and this one may
                // have been the enabled drop icon for another position.
                holder.dropIcon.setEnabled(false);
                ImageLoader.loadIcon(context, giftWallInfo.getPicUrl(), holder.giftImage);
            }
        }
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gift_wall_info, parent, false);
        GiftViewHolder giftViewHolder = new GiftViewHolder(itemView);
        return giftViewHolder;
    }

    public void setGifts(List<GiftWallInfo> list) {
        // Null is stored as an empty list so later size checks need no null test; a non-null list
        // is kept as given.
        gifts = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (gifts == null) {
            return 0;
        }
        int size = gifts.size();
        // Lists of eight or fewer always show in full, whatever isExpanded holds.
        if (size > 8) {
            return isExpanded ? size : 8;
        } else {
            return size;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_drop:
                // A full refresh is needed because both the item count and the content of position
                // 7 change.
                isExpanded = !isExpanded;
                notifyDataSetChanged();
                break;
        }
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder {
        private ImageView giftImage;
        private ImageView dropIcon;
        private TextView giftName;
        private TextView giftCount;
        private LinearLayout giftGroup;

        public GiftViewHolder(View itemView) {
            super(itemView);
            giftImage = itemView.findViewById(R.id.gift_img);
            giftName = itemView.findViewById(R.id.gift_name);
            giftCount = itemView.findViewById(R.id.gift_num);
            dropIcon = itemView.findViewById(R.id.iv_drop);
            giftGroup = itemView.findViewById(R.id.ll_gift_group);
        }
    }
}
