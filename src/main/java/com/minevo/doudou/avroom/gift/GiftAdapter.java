/*
 * Shows gifts as selectable cards in a RecyclerView. setGifts swaps in the list and redraws it,
 * and onBindViewHolder fills each card from its GiftInfo, choosing a highlighted or plain
 * background by comparing the position with selectedPosition. Each holder reports clicks with the
 * position it was last bound to. The style field chooses both the inflated layout and the
 * background drawables, so one adapter instance keeps a single look.
 */
package com.minevo.doudou.avroom.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.gift.bean.GiftInfo;
import com.minevo.xchat_android_library.utils.config.BasicConfig;

import java.util.List;
import java.util.Locale;

public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 2 inflates list_item_gift and any other value inflates the black layout; 1 puts the black
     * drawables on layoutGiftItem, and any other value puts the white drawable on itemLayout.
     */
    public int style;
    private Context context;
    private List<GiftInfo> gifts;
    /**
     * Starts at 0, so the first gift is highlighted until a caller chooses another position.
     */
    private int selectedPosition;
    /**
     * When false, the "xN" count label is still filled in but hidden.
     */
    private boolean showCount;
    private OnGiftClickListener onItemClickListener;

    GiftAdapter(Context context, int style) {
        this.context = context;
        this.style = style;
    }

    public List<GiftInfo> getGifts() {
        return gifts;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also means onBindViewHolder is never called against
        // it.
        return gifts == null ? 0 : gifts.size();
    }

    public void setGifts(List<GiftInfo> gifts) {
        this.gifts = gifts;
        // Every item is redrawn, since the list is replaced wholesale rather than compared with
        // the old one.
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index and redraws nothing, so the caller has to notify the adapter
        // before the highlight moves.
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemClickListener(OnGiftClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GiftViewHolder holder = (GiftViewHolder) viewHolder;
        GiftInfo gs = gifts.get(position);
        holder.giftName.setText(gs.getGiftName());
        holder.giftGold.setText(String.valueOf(gs.getGoldPrice()));
        holder.setPosition(position);
        ImageLoader.loadImage(BasicConfig.INSTANCE.getAppContext(), gs.getGiftUrl(), holder.giftImage);
        // itemView's selected state mirrors the highlight, so state-based drawables in the layout
        // can react too.
        boolean selected = position == selectedPosition;
        holder.itemView.setSelected(selected);
        if (selected) {
            if (style == 1) {
                holder.layoutGiftItem.setBackgroundResource(R.drawable.bg_gift_dialog_item_black_selected);
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.bg_gift_dialog_item_white_selected);
            }
        } else {
            if (style == 1) {
                holder.layoutGiftItem.setBackgroundResource(R.drawable.shape_gift_dialog_item_bg_black_normal);
            } else {
                // Resource 0 removes the background, leaving the plain white card.
                holder.itemLayout.setBackgroundResource(0);
            }
        }
        holder.effectIcon.setVisibility(gs.isHasEffect() ? View.VISIBLE : View.GONE);
        holder.limitTimeIcon.setVisibility(gs.isHasTimeLimit() ? View.VISIBLE : View.GONE);
        holder.newIcon.setVisibility(gs.isHasLatest() ? View.VISIBLE : View.GONE);
        // Locale.CHINA only fixes digit formatting; a count of 3 shows "x3".
        holder.countText.setText(String.format(Locale.CHINA, "x%d", gs.getCount()));
        holder.countText.setVisibility(showCount ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(style == 2 ? R.layout.list_item_gift : R.layout.list_item_gift_black, viewGroup, false);
        return new GiftViewHolder(v);
    }

    class GiftViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        /**
         * Set on every bind, so a recycled holder reports the gift it currently shows, not the one
         * it was created for.
         */
        int position;

        private View layoutGiftItem;
        private ImageView giftImage;
        private TextView giftGold;
        private TextView giftName;
        private ImageView effectIcon;
        private ImageView newIcon;
        private ImageView limitTimeIcon;
        private TextView countText;
        private View itemLayout;

        GiftViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            layoutGiftItem = itemView.findViewById(R.id.layout_gift_item);
            giftImage = (ImageView) itemView.findViewById(R.id.gift_image);
            giftGold = (TextView) itemView.findViewById(R.id.gift_gold);
            giftName = (TextView) itemView.findViewById(R.id.gift_name);
            effectIcon = (ImageView) itemView.findViewById(R.id.icon_gift_effect);
            newIcon = (ImageView) itemView.findViewById(R.id.icon_gift_new);
            limitTimeIcon = (ImageView) itemView.findViewById(R.id.icon_gift_limit_time);
            countText = (TextView) itemView.findViewById(R.id.tv_count);
            itemLayout = itemView.findViewById(R.id.rl_gift_item);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive before a listener is set are dropped.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        }
    }

    public interface OnGiftClickListener {
        void onItemClick(View view, int position);
    }
}
