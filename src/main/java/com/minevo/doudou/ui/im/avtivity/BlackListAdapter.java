/*
 * Shows blacklisted users in a RecyclerView where each row is a SwipeMenuLayout whose content
 * slides left to reveal a remove button. setNewData supplies the list, and each holder binds one
 * user. When a row's fully revealed remove button is tapped, the holder drops that user from the
 * list, animates the row out, asks FriendModel to unblock the account and shows a toast with the
 * outcome. The adapter also listens to touches on every row's content, so pressing one row slides
 * all other visible rows closed.
 */
package com.minevo.doudou.ui.im.avtivity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.List;

public class BlackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener {
    /**
     * Holds the caller's list itself, not a copy, so the remove button deletes from the caller's
     * list too. Null means no rows.
     */
    private List<NimUserInfo> userList;

    /**
     * The list this adapter serves, kept so onTouch can walk its visible children.
     */
    private RecyclerView recyclerView;

    BlackListAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return userList == null ? 0 : userList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BlackListViewHolder) {
            ((BlackListViewHolder) holder).bind(userList.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is a new SwipeMenuLayout, which inflates its own row layout, so viewType is
        // not used.
        SwipeMenuLayout itemView = new SwipeMenuLayout(parent.getContext());
        return new BlackListViewHolder(itemView);
    }

    /**
     * Registered on each row's content layout. On ACTION_DOWN it closes the swipe of every other
     * visible row, and both paths return false, so the touch still reaches the row's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // 从底层开始遍历
            int childCount = recyclerView.getChildCount();
            // Only attached children are walked; rows that are not attached are reset by bind when
            // they are reused.
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                if (viewHolder instanceof BlackListViewHolder) {
                    // Skips the row whose content was pressed, so a tap on an open row doesn't
                    // close it.
                    if (((BlackListViewHolder) viewHolder).contentLayout != v)
                        ((BlackListViewHolder) viewHolder).closeSwipe();
                }
            }
            return false;
        }

        return false;
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setNewData(List<NimUserInfo> data) {
        userList = data;
        notifyDataSetChanged();
    }

    class BlackListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView avatarView;
        private RelativeLayout contentLayout;
        private TextView nameView;
        private TextView removeView;
        private NimUserInfo userInfo;


        /**
         * The ids are looked up inside the SwipeMenuLayout, so contentLayout is the same view that
         * layout slides.
         */
        BlackListViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            contentLayout = itemView.findViewById(R.id.rl_content);
            contentLayout.setOnTouchListener(BlackListAdapter.this);
            nameView = itemView.findViewById(R.id.tv_name);
            removeView = itemView.findViewById(R.id.tv_remove);
            removeView.setOnClickListener(this);
        }

        void bind(NimUserInfo userInfo) {
            this.userInfo = userInfo;

            ImageLoader.loadAvatar(itemView.getContext(), userInfo.getAvatar(), avatarView, true);
            nameView.setText(userInfo.getName());
            // Resets the slide, since a reused row may have been left open.
            contentLayout.setTranslationX(0);
        }

        void closeSwipe() {
            // A 70 ms animation back to zero translation.
            contentLayout.animate().setDuration(70L).translationX(0).start();
        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_remove) {
                // Acts only when the content is slid left by at least the button's width, that is,
                // fully open. With a 200 px button, translation -200 passes and -150 returns.
                if (contentLayout.getTranslationX() > -removeView.getWidth()) return;
                if (CollectionUtils.isEmpty(userList)) return;
                // The row leaves the list and is animated out before the request is sent. The
                // request's result only picks which toast appears.
                if (userList.remove(userInfo)) {
                    notifyItemRemoved(getAdapterPosition());
                    FriendModel.getInstance().removeFromBlackList(userInfo.getAccount())
                            .subscribe((success, throwable) -> {
                                if (throwable != null) {
                                    Toast.makeText(itemView.getContext(), ResourceUtils.getString(R.string.im_avtivity_blacklistadapter_01), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(itemView.getContext(), ResourceUtils.getString(R.string.im_avtivity_blacklistadapter_02), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        }
    }
}
