/*
 * Renders the mic-seat grid of a voice room. There are nine items: adapter position 0 is the owner
 * seat (mic index -1), and positions 1 to 8 are mic indexes 0 to 7, each read from
 * AvRoomDataManager at bind time. The holders form a chain in which each bind calls its parent's
 * bind first: MicroViewHolder draws the seat state and countdown, NormalViewHolder adds a charm
 * value fed by LiveData observers, and BossViewHolder adds owner-seat extras. Seat countdowns
 * share the disposables container and are also tied to their clock view through its tag. Detaching
 * from the RecyclerView drops the listener, disposes the countdowns and removes charm observers
 * from the attached holders.
 */
package com.minevo.doudou.avroom.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.widget.WaveView;
import com.minevo.doudou.common.widget.CircleImageView;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.doudou.utils.EmojiFilter;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.bean.RoomMicInfo;
import com.minevo.xchat_android_core.bean.RoomQueueInfo;
import com.minevo.xchat_android_core.glide.GlideApp;
import com.minevo.xchat_android_core.initial.InitialModel;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.giftvalue.bean.GiftValueData;
import com.minevo.xchat_android_core.room.giftvalue.helper.GiftValueFormat;
import com.minevo.xchat_android_core.room.model.AvRoomModel;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.minevo.xchat_android_core.utils.ActivityUtil;
import com.minevo.xchat_android_core.utils.CurrentTimeUtils;
import com.minevo.xchat_android_core.utils.HeadWearUtil;
import com.minevo.xchat_android_library.utils.StringUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public abstract class BaseMicroViewAdapter
    extends
    RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for image loading and for inflating and measuring the charm popup, and subclasses read
     * it when they build layouts.
     */
    Context context;
    private MicroClickListener listener;
    /**
     * Holds every running seat countdown so they can be stopped together. After disposeAll it
     * stays disposed, and by the RxJava CompositeDisposable rule any countdown added later is
     * disposed as soon as it is added.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Formats a remaining time in milliseconds as minutes and seconds. For example, 90,000 ms
     * prints "01:30".
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

    /**
     * A permanent release, unlike dispose(): the container accepts no working countdowns
     * afterwards.
     */
    public void disposeAll() {
        disposables.dispose();
    }

    /**
     * Stops the running seat countdowns but keeps the adapter usable for new ones (a reset, not a
     * release).
     */
    public void dispose() {
        disposables.clear();
    }

    public BaseMicroViewAdapter(Context context) {
        this.context = context;
        // In UTC no local offset is added when a duration is formatted as a time since the epoch,
        // so the minutes stay exact in zones with half-hour offsets.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public void setListener(MicroClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // The span rule applies only to a grid; under any other layout manager, items follow that
        // manager alone.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The owner seat takes 4 spans, a whole row in the 4-column grid set up by
                    // MicroGridAdapter, and each other seat takes one span, giving rows of 1, 4
                    // and 4 items.
                    return position == 0 ? 4 : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AvRoomDataManager dataManager = AvRoomDataManager.get();
        // 麦位从-1（房主位）开始
        int micPositionIndex = position - 1;
        // For example, adapter position 0 reads mic index -1 (the owner) and position 8 reads mic
        // index 7.
        RoomQueueInfo mRoomQueueInfo = dataManager.getRoomQueueMemberInfoByMicPosition(micPositionIndex);

        // With no queue data the holder is left as it was last bound, which after recycling can be
        // a different seat's state.
        if (mRoomQueueInfo == null) {
            return;
        }

        // Subclasses must create MicroViewHolder instances in onCreateViewHolder, as
        // MicroGridAdapter does, or this cast fails.
        MicroViewHolder microViewHolder = (MicroViewHolder) holder;
        microViewHolder.bind(mRoomQueueInfo, micPositionIndex);
    }

    /**
     * Implementations set the layout manager and attach this adapter; the span lookup in
     * onAttachedToRecyclerView expects a grid.
     */
    public abstract void bindToRecyclerView(RecyclerView recyclerView);

    /**
     * 房主位加8个麦位
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // The count is fixed at the owner seat plus mic indexes 0 to 7, however many seats the
        // room data holds.
        return 9;
    }

    @Override
    public long getItemId(int position) {
        // Each item id equals its adapter position, which is unique because the item count is
        // fixed.
        return position;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // With the listener null, later taps on views that are still visible return early in
        // onClick.
        listener = null;
        disposeAll();
        // Only children attached right now are visited. Their charm observers were registered with
        // observeForever, which has no lifecycle owner, so they stay registered until they are
        // removed explicitly.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (vh instanceof NormalViewHolder) ((NormalViewHolder) vh).removeGiftObservers();
        }
    }


    public class MicroViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * -2 marks an unbound holder, -1 is the owner seat and 0 to 7 are mic seats; onClick
         * ignores taps while the value is -2.
         */
        int position = -2;
        FrameLayout microLayout;
        TextView positionView;
        ImageView upImage;
        ImageView lockImage;
        WaveView waveView;
        ImageView muteImage;
        ImageView avatarImage;
        TextView nickView;
        /**
         * The last bound queue entry, which onClick reads to pass the seat's member to the
         * listener.
         */
        RoomQueueInfo roomQueueInfo;
        ImageView headWearImage;
        /**
         * Can be null in layouts without a clock, so every use checks for null first.
         */
        SuperTextView clockView;

        MicroViewHolder(View itemView) {
            super(itemView);

            waveView = itemView.findViewById(R.id.waveview);
            microLayout = itemView.findViewById(R.id.micro_layout);
            positionView = itemView.findViewById(R.id.tv_position);
            upImage = itemView.findViewById(R.id.up_image);
            lockImage = itemView.findViewById(R.id.lock_image);
            muteImage = itemView.findViewById(R.id.mute_image);
            headWearImage = itemView.findViewById(R.id.iv_head_wear);
            avatarImage = itemView.findViewById(R.id.avatar);
            nickView = itemView.findViewById(R.id.nick);
            //麦位倒计时
            clockView = itemView.findViewById(R.id.stv_clock);

            // NormalViewHolder and BossViewHolder route the charm area and the red packet view to
            // this same onClick.
            upImage.setOnClickListener(this);
            lockImage.setOnClickListener(this);
            avatarImage.setOnClickListener(this);
        }

        /**
         * Chooses among four seat states: mic info not yet loaded, a member with a positive uid, a
         * member without a positive uid, or no member (locked or free). Holders are recycled, so
         * each branch sets the visibility of the views it uses.
         */
        void bind(RoomQueueInfo mRoomQueueInfo, int position) {
            this.roomQueueInfo = mRoomQueueInfo;
            this.position = position;

            RoomMicInfo mRoomMicInfo = mRoomQueueInfo.mRoomMicInfo;
            MicMemberInfo mChatRoomMember = mRoomQueueInfo.mChatRoomMember;

            // Shows the seat number counted from 1 for mic seats, so mic index 0 shows 1 and the
            // owner seat shows 0.
            positionView.setText("" + (position + 1));
            if (mRoomMicInfo == null) {//还未请求到，麦位
                upImage.setVisibility(View.VISIBLE);
                lockImage.setVisibility(View.GONE);
                muteImage.setVisibility(View.GONE);
                avatarImage.setVisibility(View.GONE);
                nickView.setAlpha(0.5f);
                positionView.setAlpha(0.5f);
                // The owner seat shows no placeholder nickname; other seats show the not-loaded
                // string.
                if (this.position != -1) {
                    nickView.setText(ResourceUtils.getString(R.string.avroom_adapter_basemicroviewadapter_02));
                } else {
                    nickView.setText("");
                }
                positionView.setBackgroundResource(R.drawable.shape_circle_whire14);
            } else {
                // 上麦的用户
                if (mChatRoomMember != null) {
                    lockImage.setVisibility(View.GONE);
                    muteImage.setVisibility(mRoomMicInfo.isMicMute() ? View.VISIBLE : View.GONE);
                    // A member with uid 0 or below is drawn like an empty seat in the else branch
                    // below.
                    if (mChatRoomMember.getUid() > 0 && mChatRoomMember.getUid() > 0) {
                        upImage.setVisibility(View.GONE);
                        avatarImage.setVisibility(View.VISIBLE);
                        nickView.setVisibility(View.VISIBLE);
                        nickView.setAlpha(1.0f);
                        positionView.setAlpha(1.0f);
                        nickView.setText(EmojiFilter.filter(mChatRoomMember.getNick()));
                        // Gender 1 gets the blue badge and any other value gets the red one.
                        positionView.setBackgroundResource(mChatRoomMember.getGender() == 1 ? R.drawable.shape_circle_blue : R.drawable.shape_circle_red_f72732);
                        if (TextUtils.isEmpty(mChatRoomMember.getAvatar())) {
                            avatarImage.setImageResource(R.drawable.default_avatar);
                        } else {
                            ImageLoader.loadAvatar(context, mChatRoomMember.getAvatar(), avatarImage);
                        }

                        // An explicit head-wear URL takes priority. Otherwise HeadWearUtil derives
                        // the "pic" resource from the member, and an empty result hides the
                        // head-wear view.
                        String headResource = mChatRoomMember.getHeadWearUrl();
                        if (TextUtils.isEmpty(headResource)) {
                            headResource = HeadWearUtil.getHeadResource("pic", mChatRoomMember);
                        }

                        if (TextUtils.isEmpty(headResource)) {
                            // 用户头像头饰为空；
                            headWearImage.setVisibility(View.GONE);
                        } else {
                            headWearImage.setVisibility(View.VISIBLE);
                            // The frame interval comes from the member's "timeInterval" resource;
                            // a missing or unparsable value becomes 0.
                            int timeInterval = StringUtils.toInt(HeadWearUtil.getHeadResource("timeInterval", mChatRoomMember), 0);

                            HeadWearUtil.loadHeadWear(R.id.head_tag_id, headResource, timeInterval, headWearImage);
                        }

                        //麦位倒计时
                        if (clockView != null) {
                            //这里倒计时后就关闭了
                            if (mRoomMicInfo.getExpiredTime() - CurrentTimeUtils.getCurrentTime() > 0 && mChatRoomMember.getUid() == mRoomMicInfo.getUid()) {
                                // The clock runs only while the expiry lies in the future and the
                                // mic's uid matches the member shown. For example, an expiry 30 s
                                // ahead starts the display at 00:30.
                                clockView.setVisibility(View.VISIBLE);

                                // A recycled holder may still run another seat's timer. It is
                                // disposed before the new one starts, so two subscriptions never
                                // write to one clock.
                                if (clockView.getTag() != null)
                                    ((Disposable) clockView.getTag()).dispose();
                                //1s倒计时

                                Disposable f = io.reactivex.rxjava3.core.Observable.interval(0L, 1L,
                                    TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .takeUntil(aLong -> mRoomMicInfo.getExpiredTime() - CurrentTimeUtils.getCurrentTime() < 0)
                                    .doOnComplete(() -> {
                                        //关闭倒计时以及告知图标关闭
                                        clockView.setVisibility(View.GONE);
                                        // 发送停止请求
                                        if (mRoomMicInfo.getUid() == UserUtils.getUserUid()){
                                            // takeUntil completes after the first tick whose
                                            // remaining time is below zero. The clock then hides,
                                            // and only the client whose user holds this seat sends
                                            // the stop request, with its result ignored.
                                            AvRoomModel.get().stopCountdown().subscribe();
                                        }
                                    })
                                    .subscribe(aLong -> {
                                        // Each tick recomputes from the expiry on mRoomMicInfo and
                                        // the current time rather than counting down locally, so a
                                        // changed expiry shows on the next tick. The interval has
                                        // a zero initial delay, so the first text appears at once.
                                        String timeStr = timeFormat.format(mRoomMicInfo.getExpiredTime() - CurrentTimeUtils.getCurrentTime());
                                        clockView.setText(timeStr);
                                    });
                                // The tag lets the next bind of this holder find and stop the
                                // subscription, and the container lets dispose() and disposeAll()
                                // stop every seat's countdown at once.
                                clockView.setTag(f);
                                disposables.add(f);
                            } else {
                                // The expiry has passed or the uids differ, so any old timer is
                                // stopped and the clock is hidden.
                                if (clockView.getTag() != null)
                                    ((Disposable) clockView.getTag()).dispose();
                                clockView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A member without a positive uid is drawn as empty, with a placeholder
                        // string that differs from the not-loaded and free states.
                        upImage.setVisibility(View.VISIBLE);
                        avatarImage.setVisibility(View.GONE);

                        if (this.position != -1) {
                            nickView.setText(ResourceUtils.getString(R.string.avroom_adapter_basemicroviewadapter_03));
                        } else {
                            nickView.setText("");
                        }
                        nickView.setAlpha(0.5f);
                        positionView.setAlpha(0.5f);
                        positionView.setBackgroundResource(R.drawable.shape_circle_whire14);

                        if (clockView != null) {
                            if (clockView.getTag() != null)
                                ((Disposable) clockView.getTag()).dispose();
                            clockView.setVisibility(View.GONE);
                        }
                    }

                } else {
                    //这里需要判断是否锁麦了
                    if (mRoomMicInfo.isMicLock()) {
                        //这里不显示上麦
                        upImage.setVisibility(View.GONE);
                        // On a locked seat the lock icon replaces the up button, while the mute
                        // icon still follows the mic state.
                        muteImage.setVisibility(mRoomMicInfo.isMicMute() ? View.VISIBLE : View.GONE);
                        lockImage.setVisibility(View.VISIBLE);
                        avatarImage.setVisibility(View.GONE);
                    } else {
                        muteImage.setVisibility(mRoomMicInfo.isMicMute() ? View.VISIBLE : View.GONE);
                        upImage.setVisibility(View.VISIBLE);
                        avatarImage.setVisibility(View.GONE);
                        lockImage.setVisibility(View.GONE);
                    }

                    if (this.position != -1) {
                        nickView.setText(ResourceUtils.getString(R.string.avroom_adapter_basemicroviewadapter_04));
                    } else {
                        nickView.setText("");
                    }
                    nickView.setAlpha(0.5f);
                    positionView.setAlpha(0.5f);
                    // An empty seat clears the head-wear image and any pending Glide load on it,
                    // along with the background animation and speaking wave left by a previous
                    // occupant.
                    headWearImage.setImageDrawable(null);
                    headWearImage.clearAnimation();
                    GlideApp.with(context).clear(headWearImage);

                    headWearImage.setVisibility(View.GONE);
                    positionView.setBackgroundResource(R.drawable.shape_circle_whire14);
                    microLayout.setBackground(null);
                    microLayout.clearAnimation();
                    waveView.stopWave();

                    if (clockView != null) {
                        if (clockView.getTag() != null)
                            ((Disposable) clockView.getTag()).dispose();
                        clockView.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Returns the holder to the unbound state -2, so onClick ignores taps until the next bind.
         */
        public void reset() {
            roomQueueInfo = null;
            position = -2;

            microLayout.setBackground(null);
            waveView.stopWave();
            upImage.setVisibility(View.VISIBLE);
            lockImage.setVisibility(View.GONE);
            muteImage.setVisibility(View.GONE);
            avatarImage.setVisibility(View.GONE);
            headWearImage.setImageDrawable(null);
            nickView.setText(ResourceUtils.getString(R.string.avroom_adapter_basemicroviewadapter_01));
            positionView.setBackgroundResource(R.drawable.shape_circle_whire14);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped until a bind has set queue data and a seat index, and after the
            // adapter has cleared its listener on detach.
            if (roomQueueInfo == null) {
                return;
            }

            if (position == -2) {
                return;
            }

            if (listener == null) {
                return;
            }

            // Dispatches on the id of the tapped view; the charm area and red packet ids come from
            // subclasses that registered this same listener.
            if (v.getId() == R.id.up_image || v.getId() == R.id.lock_image) {
                listener.onUpClick(position, roomQueueInfo.mChatRoomMember);
            } else if (v.getId() == R.id.lock_image) {
                listener.onLockClick(position);
            } else if (v.getId() == R.id.avatar) {
                listener.onAvatarClick(position);
            } else if (v.getId() == R.id.ll_charm_click) {
                listener.onCharmClick(position, roomQueueInfo.mChatRoomMember);
            } else if (v.getId() == R.id.iv_red_package) {
                listener.onRedPackageClick(position, roomQueueInfo.mChatRoomMember);
            }
        }
    }

    /**
     * Adds the seat's charm value, driven by the two LiveData values of the seat's GiftValueData.
     */
    class NormalViewHolder extends MicroViewHolder {

        TextView charmValueView;
        View charmClickView;
        /**
         * These three fields record which LiveData this holder observes and with which observers,
         * so the next bind or the adapter's detach can unregister exactly those.
         */
        private GiftValueData observedGiftValue;
        private Observer<Boolean> observedShow;
        private Observer<Long> observedValue;


        NormalViewHolder(View itemView) {
            super(itemView);
            charmValueView = itemView.findViewById(R.id.tv_charm_value);
            charmClickView = itemView.findViewById(R.id.ll_charm_click);
        }

        private boolean hasMissingViews() {
            // Layouts without the charm views skip charm handling entirely.
            return charmValueView == null || charmClickView == null;
        }

        private void removeGiftObservers() {
            // Does nothing when nothing is observed, and clearing the field makes a repeated call
            // do nothing too.
            if (observedGiftValue == null) return;
            observedGiftValue.getLdShow().removeObserver(observedShow);
            observedGiftValue.getLdValue().removeObserver(observedValue);
            observedGiftValue = null;
        }

        @Override
        void bind(RoomQueueInfo mRoomQueueInfo, int position) {
            super.bind(mRoomQueueInfo, position);
            // Old observers are removed first so a recycled holder stops updating from another
            // seat's data; this step also runs when bind returns early below.
            removeGiftObservers();

            if (hasMissingViews()) {
                return;
            }

            //显示魅力值
            if (!AvRoomDataManager.get().isShowGiftValue() ||
                mRoomQueueInfo == null || mRoomQueueInfo.mRoomMicInfo == null ||
                (mRoomQueueInfo.mChatRoomMember == null &&
                    !(AvRoomDataManager.get().isLeaveMode && position == -1))) {
                // The charm area is hidden when gift values are off, when seat data is missing, or
                // when the seat has no member, except for the owner seat in leave mode.
                charmClickView.setVisibility(View.GONE);
                return;
            }

            // Must be non-null for every seat that reaches this point.
            GiftValueData giftValueData = mRoomQueueInfo.giftValueData;

            charmClickView.setVisibility(View.VISIBLE);
            charmClickView.setOnClickListener(this);

            // Called on the seat's GiftValueData before the new observers are registered; the new
            // observers are then also passed to it through setShowObserver and setValueObserver.
            giftValueData.removeObserver();

            Observer<Boolean> showObserver = showMagicIcon -> {
                // A null value counts as hidden.
                charmClickView.setVisibility(showMagicIcon != null && showMagicIcon ? View.VISIBLE : View.GONE);
            };
            giftValueData.getLdShow().observeForever(showObserver);
            giftValueData.setShowObserver(showObserver);

            Observer<Long> valueObserver = magicIcon -> {
                if (magicIcon == null) {
                    return;
                }
                if (hasMissingViews()) {
                    return;
                }
                // The long-click listener is replaced on each new value, so a long press uses the
                // latest value, captured in this lambda.
                charmValueView.setText(GiftValueFormat.longToString(magicIcon));

                charmClickView.setOnLongClickListener(v -> {
                    // Values below 1,000,000 leave the long press unconsumed and show no popup.
                    if (magicIcon < 1000000) {
                        return false;
                    }
                    // 我的魅力总值
                    View contentView = View.inflate(context, R.layout.popwindow_mic_charm_value, null);
                    SuperTextView stvCharmValue = contentView.findViewById(R.id.stv_mic_charm_value);
                    // Values of 100,000,000 or more show "99999999+"; a value such as 2,500,000
                    // prints in full.
                    stvCharmValue.setText(magicIcon >= 100000000 ? "99999999+" : String.valueOf(magicIcon));
                    // The popup is focusable and touchable outside, with a background set, so a
                    // tap outside it dismisses it.
                    PopupWindow popWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        true);

                    // 设置活动的透明度
                    ActivityUtil.addAlpha(context, 0.7F);

                    // Measuring before the popup is shown gives the content width used for
                    // positioning below.
                    popWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); //must call measure!
                    popWindow.setOutsideTouchable(true);
                    popWindow.setFocusable(true);
                    popWindow.setBackgroundDrawable(new BitmapDrawable());
                    // 设置向左移动
                    int measuredWidth = popWindow.getContentView().getMeasuredWidth();
                    // By default the popup is shifted left of the anchor's left edge by half its
                    // own width.
                    int moveLength = measuredWidth / 2;

                    // 获取子view位于整个视图的位置坐标
                    int[] location = new int[2];
                    charmClickView.getLocationOnScreen(location);

                    // 获取子view距离屏幕右边的距离
                    int rightScreenSpace = DisplayUtils.getScreenWidth(context) - location[0] - DisplayUtils.dip2px(context, 1.0);
                    // When the room to the right of the anchor, minus 1dp, is less than half the
                    // popup width, the popup shifts further left and the centred arrow gives way
                    // to a movable one. For example, with 2dp = 4px, a width of 200 and right
                    // space of 80, the shift becomes 200 - 80 + 4 = 124 and the arrow margin 200 -
                    // 80 - 13 = 107.
                    if (rightScreenSpace < moveLength) {
                        int rightMargin = DisplayUtils.dip2px(context, 6.5);

                        View ivCenterArrow = contentView.findViewById(R.id.iv_center_arrow);
                        View ivMoveArrow = contentView.findViewById(R.id.iv_move_arrow);
                        ivCenterArrow.setVisibility(View.GONE);
                        ivMoveArrow.setVisibility(View.VISIBLE);

                        if (ivMoveArrow.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams ivMoveArrowRl = (RelativeLayout.LayoutParams) ivMoveArrow.getLayoutParams();
                            int marginStart = moveLength + moveLength - rightScreenSpace - rightMargin;
                            ivMoveArrowRl.setMarginStart(marginStart);
                        }

                        // 向左移动的长度
                        int leftMoveLength = moveLength + moveLength - rightScreenSpace;
                        leftMoveLength = leftMoveLength + DisplayUtils.dip2px(context, 2.0);
                        moveLength = leftMoveLength;
                    }

                    // 顶部偏移值
                    int topMargin = DisplayUtils.dip2px(context, 58.5);
                    // The negative y offset moves the popup up by 58.5dp from its drop-down
                    // position under the anchor.
                    popWindow.showAsDropDown(charmClickView, -moveLength, -topMargin);

                    // The 0.7 dimming added before showing is undone only by this dismiss
                    // listener.
                    popWindow.setOnDismissListener(() -> {
                        // 恢复活动的透明度
                        ActivityUtil.removeAlpha(context);
                    });
                    return true;
                });

            };
            // Without a lifecycle owner, both observers stay active until removeGiftObservers runs
            // on the next bind or on the adapter's detach.
            giftValueData.getLdValue().observeForever(valueObserver);
            giftValueData.setValueObserver(valueObserver);
            observedGiftValue = giftValueData;
            observedShow = showObserver;
            observedValue = valueObserver;
        }
    }

    /**
     * The owner-seat holder at adapter position 0, adding the red packet button and the leave-mode
     * display.
     */
    public class BossViewHolder extends NormalViewHolder {
        TextView leaveModeLabel;
        CircleImageView leaveModeBackground;
        ImageView redPackageView;

        BossViewHolder(View itemView) {
            super(itemView);

            ImageView tvState = itemView.findViewById(R.id.tv_state);
            leaveModeLabel = itemView.findViewById(R.id.tv_label_leave_mode);
            leaveModeBackground = itemView.findViewById(R.id.iv_bg_leave_mode);
            redPackageView = itemView.findViewById(R.id.iv_red_package);
            // Red packet taps go through MicroViewHolder.onClick to onRedPackageClick.
            redPackageView.setOnClickListener(this);
        }

        @Override
        void bind(RoomQueueInfo mRoomQueueInfo, int position) {
            super.bind(mRoomQueueInfo, position);

            RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            // Without current room info, the red packet and leave-mode views keep what a previous
            // bind set.
            if (mCurrentRoomInfo == null) {
                return;
            }
            // The red packet shows only when the cached init config enables red envelopes.
            if (InitialModel.get().getCacheInitInfo().isRedEnvelopeSwitch()) {
                redPackageView.setVisibility(View.VISIBLE);
            } else {
                redPackageView.setVisibility(View.GONE);
            }

            //未上麦
            //显示离开标识
            if (mRoomQueueInfo.mChatRoomMember == null) {
                //离开模式
                if (mCurrentRoomInfo.isLeaveMode()) {
                    // An empty owner seat in leave mode still shows the owner's avatar and nick
                    // from AvRoomDataManager. The lock and up icons become INVISIBLE, so they keep
                    // their layout space.
                    leaveModeLabel.setVisibility(View.VISIBLE);
                    leaveModeBackground.setVisibility(View.VISIBLE);
                    avatarImage.setVisibility(View.VISIBLE);
                    lockImage.setVisibility(View.INVISIBLE);
                    upImage.setVisibility(View.INVISIBLE);
                    //因为到boss位置，应该显示boss头像信息
                    ImageLoader.loadAvatar(avatarImage.getContext(), AvRoomDataManager.get().avatar, avatarImage);
                    nickView.setText(AvRoomDataManager.get().nick);
                } else {
                    leaveModeBackground.setVisibility(View.GONE);
                    leaveModeLabel.setVisibility(View.GONE);
                }
            } else {
                // An occupied owner seat shows no leave-mode marks.
                leaveModeBackground.setVisibility(View.GONE);
                leaveModeLabel.setVisibility(View.GONE);
            }
        }

        public ImageView getRedPackageView() {
            return redPackageView;
        }
    }
}
