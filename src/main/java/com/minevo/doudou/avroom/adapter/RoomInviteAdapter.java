/*
 * Keeps one growing list of room members that pages of results are appended to. After each append
 * the list listener gets the running total, not the size of the page. Each bound row captures its
 * member in a click lambda that reads the select listener at tap time, so a listener set or
 * cleared later still takes effect. release nulls the context and both listeners when the screen
 * goes.
 */
package com.minevo.doudou.avroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Room members that can be invited to a mic: avatar, nick and account. Tapping a row hands the
 * member to the select listener; after members are added the list listener hears the new count.
 */
public class RoomInviteAdapter extends RecyclerView.Adapter<RoomInviteAdapter.ViewHolder> {

    private Context context;
    /**
     * Final and handed out by getMembers, so callers change the rows by editing this list and then
     * notifying.
     */
    private final List<ChatRoomMember> members = new ArrayList<>();
    private OnListChangeListener listChangeListener;
    private OnMemberSelectListener memberSelectListener;

    public RoomInviteAdapter(Context context, OnListChangeListener listChangeListener) {
        this.context = context;
        this.listChangeListener = listChangeListener;
    }

    /**
     * The shown list itself: clearing it empties the rows at the next notify.
     */
    public List<ChatRoomMember> getMembers() {
        return members;
    }

    /**
     * A null page still notifies and reports the current count; for example 20 members plus null
     * reports 20. Duplicates are not filtered, so a member added twice shows twice.
     */
    public void addMembers(List<ChatRoomMember> newMembers) {
        if (newMembers != null) {
            members.addAll(newMembers);
        }
        notifyDataSetChanged();
        if (listChangeListener != null) {
            // Reports members.size(), the total after the append, so 20 existing plus a page of 10
            // reports 30.
            listChangeListener.onMemberCountLoaded(members.size());
        }
    }

    public void setMemberSelectListener(OnMemberSelectListener memberSelectListener) {
        this.memberSelectListener = memberSelectListener;
    }

    /**
     * Drops the rows and both listeners; called when the screen goes.
     */
    public void release() {
        // Clears the rows without a notify call; the listeners become null, so taps and counts
        // from then on reach no one.
        members.clear();
        listChangeListener = null;
        memberSelectListener = null;
        context = null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context, not the stored one, so rows can still be created
        // after release has nulled the context field.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatRoomMember member = members.get(position);
        holder.name.setText(member.getNick());
        holder.id.setText(member.getAccount());
        // Uses the row's own context for the same reason; the final true is passed through to
        // ImageLoader unchanged.
        ImageLoader.loadAvatar(holder.itemView.getContext(), member.getAvatar(), holder.avatar, true);
        holder.itemView.setOnClickListener(v -> {
            if (memberSelectListener != null) {
                memberSelectListener.onMemberSelected(member);
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public interface OnMemberSelectListener {
        void onMemberSelected(ChatRoomMember member);
    }

    public interface OnListChangeListener {
        void onMemberCountLoaded(int count);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView id;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_member_name);
            id = itemView.findViewById(R.id.tv_id);
            // The shared row layout has a sex icon that this list always hides.
            itemView.findViewById(R.id.sex).setVisibility(View.GONE);
        }
    }
}
