/*
 * Lists the room's mic members as avatars, after an extra first cell that selects or clears all of
 * them. Selection lives on the MicMemberInfo objects themselves plus the allSelected flag. Clicks
 * reach the adapter's own onClick, which reads the position stored as the container's tag, updates
 * those flags, redraws everything and then tells the listener which cell was tapped. setMembers
 * copies references into its own list, so the flags it changes are on the same MicMemberInfo
 * objects the caller passed in.
 */
package com.minevo.doudou.avroom.gift;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.CircleImageView;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.minevo.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MicAvatarAdapter extends RecyclerView.Adapter<MicAvatarAdapter.AvatarViewHolder> implements View.OnClickListener {

    /**
     * Never null; setMembers refills this list instead of replacing it.
     */
    private List<MicMemberInfo> members = new ArrayList<>();
    /**
     * Drives the look of the toggle cell. The toggle flips it, and each member click recomputes it
     * as whether every member is selected.
     */
    private boolean allSelected;

    private OnMicSelectListener listener;

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, int position) {
        // The adapter position is stored as the tag so the shared click handler knows which cell
        // was tapped.
        holder.avatarContainer.setTag(position);
        // Position 0 is the "all mics" toggle; members start at position 1.
        if (position == 0) {
            holder.allMicText.setVisibility(View.VISIBLE);
            holder.micNumberText.setVisibility(View.GONE);
            holder.avatarView.setVisibility(View.GONE);
            holder.ownerTag.setVisibility(View.GONE);
            if (allSelected) {
                holder.itemView.setAlpha(1);
                holder.allMicText.setTextColor(Color.parseColor("#ffffff"));
                holder.allMicText.setBackgroundResource(R.drawable.bg_gift_dialog_all_mic_selected);
            } else {
                // Half alpha marks an unselected cell, both for the toggle and for members.
                holder.itemView.setAlpha(0.5f);
                holder.allMicText.setTextColor(Color.parseColor("#BB43FF"));
                holder.allMicText.setBackgroundResource(R.drawable.bg_gift_dialog_all_mic_normal);
            }
        } else {
            MicMemberInfo info = members.get(position - 1);
            holder.micNumberText.setVisibility(View.VISIBLE);
            holder.allMicText.setVisibility(View.GONE);
            holder.avatarView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(holder.avatarView.getContext(), info.getAvatar(), holder.avatarView);
            // Mic positions are shown one-based, so mic position 0 shows "1".
            holder.micNumberText.setText(String.valueOf(info.getMicPosition() + 1));
            if (info.isSelect()) {
                holder.itemView.setAlpha(1);
                holder.avatarView.setBorderColor(Color.parseColor("#BB43FF"));
            } else {
                holder.itemView.setAlpha(0.5f);
                // A border color of 0 is fully transparent, so only selected avatars show a
                // visible ring.
                holder.avatarView.setBorderColor(0);
            }
            holder.ownerTag.setVisibility(info.isRoomOwnner() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gift_avatar, parent, false);
        AvatarViewHolder holder = new AvatarViewHolder(view);
        return holder;
    }

    public void setMembers(List<MicMemberInfo> members) {
        this.members.clear();
        // Null or empty input leaves the list empty, which hides the toggle cell too.
        if (members != null && members.size() > 0)
            this.members.addAll(members);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no members even the toggle cell is omitted; otherwise, for example, 3 members give
        // 4 cells.
        if (CollectionUtils.isEmpty(members))
            return 0;
        return members.size() + 1;
    }

    public void setListener(OnMicSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Integer index = (Integer) v.getTag();
        // Tapping the toggle flips allSelected and copies it to every member: when it was false
        // the tap selects everyone, and when it was true the tap clears everyone.
        if (index == 0) {
            allSelected = !allSelected;
            for (MicMemberInfo member : members) {
                member.setSelect(allSelected);
            }
        } else {
            MicMemberInfo info = members.get(index - 1);
            info.setSelect(!info.isSelect());
            // Example: with members A, B and C all selected, tapping B (index 2) deselects B, the
            // loop finds B unselected, and allSelected becomes false.
            allSelected = true;
            for (MicMemberInfo member : members) {
                if (!member.isSelect()) {
                    allSelected = false;
                    break;
                }
            }
        }
        notifyDataSetChanged();
        if (listener != null) {
            // index is the cell position, so 0 means the toggle and the member at list index k is
            // reported as k + 1.
            listener.onMicSelected(index);
        }
    }

    public class AvatarViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatarView;

        private TextView micNumberText;

        private TextView allMicText;

        private TextView ownerTag;

        private RelativeLayout avatarContainer;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            micNumberText = itemView.findViewById(R.id.mic_number);
            allMicText = itemView.findViewById(R.id.all_mic_state);
            ownerTag = itemView.findViewById(R.id.tv_room_owner);
            avatarContainer = itemView.findViewById(R.id.avatar_container);
            // Every holder shares this adapter as its click listener; only the avatar container is
            // wired, so taps elsewhere on itemView are not handled here.
            avatarContainer.setOnClickListener(MicAvatarAdapter.this);
        }
    }

    public interface OnMicSelectListener {
        void onMicSelected(int index);
    }
}
