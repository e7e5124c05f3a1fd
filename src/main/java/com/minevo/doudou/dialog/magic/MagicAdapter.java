/*
 * Shows the gift dialog's magic list as selectable cells and tracks which one is picked. The style
 * picks both the cell layout (2 gets the plain layout, any other value the dark one) and the
 * backgrounds (1 gets dark ones, any other value white ones). selectedPosition starts at 0 and is
 * the only state shared by binding, clicks and getSelectedMagic. A tap rebinds the old and new
 * rows so both redraw their highlight.
 */
package com.minevo.doudou.dialog.magic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.magic.bean.MagicInfo;

import java.util.List;

/**
 * The gift dialog's magic tab: one cell per magic (icon and price) in the gift cells' style
 * (1 dark, 2 white); a tap selects the cell, the first one is selected at the start.
 */
public class MagicAdapter extends RecyclerView.Adapter<MagicAdapter.MagicViewHolder> {

    private final Context context;
    private final List<MagicInfo> magics;
    private final int style;
    /**
     * Index of the selected cell, 0 until a tap; it is not reset when the list changes, which is
     * why getSelectedMagic checks its bounds.
     */
    private int selectedPosition;

    public MagicAdapter(Context context, List<MagicInfo> magics, int style) {
        this.context = context;
        this.magics = magics;
        this.style = style;
    }

    /** The selected magic; null when the list is empty. */
    public MagicInfo getSelectedMagic() {
        // An empty list fails the bounds check (0 >= 0), so it yields null rather than throwing.
        if (magics == null || selectedPosition < 0 || selectedPosition >= magics.size()) {
            return null;
        }
        return magics.get(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return magics == null ? 0 : magics.size();
    }

    @Override
    public MagicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(style == 2 ? R.layout.list_item_gift : R.layout.list_item_gift_black,
                parent, false);
        return new MagicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MagicViewHolder holder, int position) {
        MagicInfo magic = magics.get(position);
        ImageLoader.loadImage(context, magic.getIcon(), holder.image);
        // The price is printed as a whole number with no decimal part.
        holder.price.setText(String.valueOf((long) magic.getPrice()));
        boolean selected = position == selectedPosition;
        holder.itemView.setSelected(selected);
        if (style == 1) {
            holder.itemView.setBackgroundResource(selected ? R.drawable.bg_gift_dialog_item_black_selected
                    : R.drawable.shape_gift_dialog_item_bg_black_normal);
        } else {
            // Background 0 removes any background, so an unselected white cell has none.
            holder.itemView.setBackgroundResource(selected ? R.drawable.bg_gift_dialog_item_white_selected : 0);
        }
        holder.itemView.setOnClickListener(v -> {
            // The live adapter position is read at tap time, since the bound position can go stale
            // after changes; NO_POSITION means a layout is pending.
            int clicked = holder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION || clicked == selectedPosition) return;
            int old = selectedPosition;
            selectedPosition = clicked;
            // Rebinding both rows moves the highlight: the old cell loses it and the new one gains
            // it.
            notifyItemChanged(old);
            notifyItemChanged(clicked);
        });
    }

    static class MagicViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView price;

        MagicViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gift_image);
            price = itemView.findViewById(R.id.gift_gold);
        }
    }
}
