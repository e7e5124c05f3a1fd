/*
 * Shows a caller-owned list of UserInfo rows. The remove button passes the bound UserInfo to
 * OnRemoveListener, which decides whether to confirm and remove. setData never notifies, so the
 * caller must call a notify method after it, and after any change made through the list from
 * getData.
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
import com.minevo.xchat_android_core.user.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the room manager list: avatar, nick and a remove button that asks the listener to
 * confirm the removal. The list handed to setData is the one shown; callers notify after changes.
 */
public class RoomManagerAdapter extends RecyclerView.Adapter<RoomManagerAdapter.ViewHolder> {

    private final Context context;
    private List<UserInfo> data = new ArrayList<>();
    private OnRemoveListener onRemoveListener;

    public RoomManagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UserInfo> data) {
        // A null list becomes a new empty one, so getItemCount and binding never meet null. A
        // non-null list is kept by reference, so the caller's later edits show at the next notify.
        this.data = data == null ? new ArrayList<>() : data;
    }

    /**
     * Returns the shown list itself, not a copy.
     */
    public List<UserInfo> getData() {
        return data;
    }

    public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
        this.onRemoveListener = onRemoveListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context from the constructor, which is final and never cleared.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_room_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserInfo userInfo = data.get(position);
        holder.nick.setText(userInfo.getNick());
        ImageLoader.loadAvatar(context, userInfo.getAvatar(), holder.avatar, true);
        // The lambda captures the UserInfo of this bind and reads the listener only on tap, so a
        // listener set after binding is still used.
        holder.remove.setOnClickListener(v -> {
            if (onRemoveListener != null) {
                // The adapter only asks; removing the user from the list and notifying are left to
                // the listener.
                onRemoveListener.showRemoveDialog(userInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnRemoveListener {
        void showRemoveDialog(UserInfo userInfo);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nick;
        final View remove;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nick = itemView.findViewById(R.id.tv_nick);
            remove = itemView.findViewById(R.id.btn_remove);
        }
    }
}
