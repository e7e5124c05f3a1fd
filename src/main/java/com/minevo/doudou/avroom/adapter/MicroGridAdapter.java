/*
 * Lays the nine seats out in a 4-column vertical grid and picks a holder for each position: the
 * owner layout at position 0, the crown layout at position 8 (mic index 7) and the normal layout
 * elsewhere. The crown holder adds two looping effects on top of the shared seat binding. These
 * are a rotating background while the seat is taken and stars pulsing one after another while it
 * is empty, and both stop when the view leaves the window.
 */
package com.minevo.doudou.avroom.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.goldbox.ScaleFadeAnimator;
import com.minevo.xchat_android_core.bean.RoomQueueInfo;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;

public class MicroGridAdapter extends BaseMicroViewAdapter {
    public MicroGridAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager =
            new GridLayoutManager(context, 4);
        ((GridLayoutManager) layoutManager).setOrientation(GridLayoutManager.VERTICAL);
        // setLayoutManager must come before setAdapter, because the base class installs its span
        // rule in onAttachedToRecyclerView and reads whichever layout manager is present at that
        // moment.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is the owner seat and 0 a normal seat; any other type, which here means 2
        // from getItemViewType, gets the crown layout.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_micro_boss, parent, false);
            return new BossViewHolder(itemView);
        }
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_micro_normal, parent, false);
            return new NormalViewHolder(itemView);
        }
        //皇冠麦位的item
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_micro_king, parent, false);
        return new KingViewHolder(itemView);
    }


    //region item类型处理

    @Override
    public int getItemViewType(int position) {
        // Position 0 is mic index -1 (the owner) and position 8 is mic index 7, the last seat.
        if (position == 0) {
            return 1;
        } else if (position == 8) {
            return 2;
        }
        return 0;
    }
    //endregion

    public class KingViewHolder extends BaseMicroViewAdapter.NormalViewHolder {

        //星星集合
        ImageView[] starViews;
        /**
         * kingFrame holds the crown and stars shown on an empty seat, and kingBackground is the
         * rotating backdrop shown on an occupied seat.
         */
        FrameLayout kingFrame;
        FrameLayout kingBackground;
        private ValueAnimator starAnimator;
        /**
         * Counts star animations started; 0 means no loop is running, which bind checks so it does
         * not start a second loop.
         */
        private int frameIndex;
        private RotateAnimation rotateAnimation;

        KingViewHolder(View itemView) {
            super(itemView);

            starViews = new ImageView[3];
            starViews[0] = itemView.findViewById(R.id.iv_star1);
            starViews[1] = itemView.findViewById(R.id.iv_star2);
            starViews[2] = itemView.findViewById(R.id.iv_star3);

            ImageView bossChair = itemView.findViewById(R.id.iv_boss_chair);
            kingFrame = itemView.findViewById(R.id.fl_king);
            kingBackground = itemView.findViewById(R.id.fl_king_bg);

            kingFrame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Leaving the window stops both animations; otherwise the star loop would keep
                    // restarting itself off screen.
                    reset();
                }
            });
        }

        private void animateStars() {
            // The counter is incremented before use, so the stars animate in the order of index 1,
            // 2, 0, 1 and so on.
            frameIndex++;
            starAnimator = ScaleFadeAnimator.scaleAndFade(starViews[frameIndex % starViews.length]);
            starAnimator.start();
            starAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The listener removes itself before starting the next star, so each animator
                    // carries at most one chaining listener.
                    starAnimator.removeListener(this);
                    animateStars();
                }
            });
        }

        @Override
        void bind(RoomQueueInfo mRoomQueueInfo, int position) {
            super.bind(mRoomQueueInfo, position);

            // A locked crown seat hides the crown and skips the animations, since the base bind
            // has already drawn the lock.
            if (mRoomQueueInfo.mRoomMicInfo != null && mRoomQueueInfo.mRoomMicInfo.isMicLock()) {
                kingFrame.setVisibility(View.GONE);
                return;
            }

            MicMemberInfo mChatRoomMember = mRoomQueueInfo.mChatRoomMember;

            // The crown seat uses its own up-button drawable, set again on each bind.
            upImage.setImageResource(R.drawable.bg_micro_8);

            // A single rotation is built on first use and reused: one full turn every 6 seconds
            // around the view's centre, linear and repeating forever.
            if (rotateAnimation == null) {
                rotateAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(6000);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setRepeatMode(Animation.RESTART);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatCount(Animation.INFINITE);
            }

            if (mChatRoomMember != null && mChatRoomMember.getUid() > 0) { //表示已上麦
                // Resetting the counter lets the star loop start again once the seat is empty.
                frameIndex = 0;
                kingFrame.setVisibility(View.GONE);

                //判断是否有动画，有的话进行关闭
                if (starAnimator != null) {
                    // Listeners are removed before cancel, because cancelling ends the animator
                    // and onAnimationEnd would otherwise chain the next star.
                    starAnimator.removeAllListeners();
                    starAnimator.cancel();
                }

                kingBackground.setVisibility(View.VISIBLE);
                kingBackground.startAnimation(rotateAnimation);

            } else { //显示皇冠
                kingFrame.setVisibility(View.VISIBLE);
                kingBackground.setVisibility(View.GONE);
                //取消动画
                rotateAnimation.cancel();
                //执行星星动画
                if (frameIndex == 0) {
                    // Starts only when no loop is running, so rebinding an empty seat keeps the
                    // loop that already exists.
                    animateStars();
                }
            }
        }

        @Override
        public void reset() {
            super.reset();
            // With the counter back at 0, the next empty-seat bind restarts the stars.
            frameIndex = 0;
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }

            if (starAnimator != null) {
                starAnimator.removeAllListeners();
                starAnimator.cancel();
            }
        }
    }
}
