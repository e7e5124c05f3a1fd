/*
 * Shows the room's mic seats in a RecyclerView and places one face-animation ImageView over each
 * seat. layoutMicImageViews measures each seat's window position, places or moves the matching
 * overlay, and publishes seat points to AvRoomDataManager.mMicPointMap. It reruns after vertical
 * layout changes, and before faces play when the point map does not hold 9 entries. Overlays and
 * points are keyed by child index minus one, so the first child is key -1, and mic positions from
 * the room data are looked up with those keys. While attached, the view listens on EventBus for
 * faces and init updates and on the chat room stream for wave events, releasing both on detach.
 */
package com.minevo.doudou.avroom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.adapter.BaseMicroViewAdapter;
import com.minevo.doudou.avroom.adapter.DatingMicroAdapter;
import com.minevo.doudou.avroom.adapter.MicroClickListener;
import com.minevo.doudou.avroom.adapter.MicroGridAdapter;
import com.minevo.doudou.avroom.adapter.PkMicroAdapter;
import com.minevo.doudou.room.face.FaceAnimFactory;
import com.minevo.doudou.ui.widget.recyclerview.decoration.SpacingItemDecoration;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.xchat_android_core.initial.InitInfoUpdateEvent;
import com.minevo.xchat_android_core.initial.InitialModel;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.manager.RoomEvent;
import com.minevo.xchat_android_core.room.event.ReceiveFaceEvent;
import com.minevo.xchat_android_core.room.face.FaceReceiveInfo;
import com.minevo.xchat_android_library.utils.LogUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 麦位View
 */
public class MicroView extends RelativeLayout implements View.OnLayoutChangeListener {

    private Context context;

    private RecyclerView recyclerView;

    /**
     * Size of the box whose top-left corner is stored as a mic point, 80 dp each way.
     */
    private int pointWidth;
    private int pointHeight;
    /**
     * Size of each overlay ImageView, also 80 dp square, centred on its seat.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Face overlays keyed by mic position, from -1 for the first child upward. layoutMicImageViews
     * creates them on first use and reuses them after that.
     */
    private SparseArray<ImageView> micImageViews;

    private SpacingItemDecoration itemDecoration;

    private MicroClickListener microItemClickListener;

    private Disposable chatRoomEventDisposable;

    /**
     * Lets only one relayout at a time be posted from onLayoutChange.
     */
    private boolean layoutUpdateAllowed = true;

    public MicroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_micro_view, this);
        recyclerView = findViewById(com.vele.ananplay.R.id.recycler_view);
        recyclerView.setItemAnimator(null);
        // Registered here and again on attach. The attach step removes it first, so it is never
        // added twice.
        recyclerView.addOnLayoutChangeListener(this);
        BaseMicroViewAdapter adapter = new MicroGridAdapter(this.context);
        adapter.bindToRecyclerView(recyclerView);

        pointWidth = DisplayUtils.dip2px(this.context, 80);
        pointHeight = DisplayUtils.dip2px(this.context, 80);

        viewWidth = DisplayUtils.dip2px(this.context, 80);
        viewHeight = DisplayUtils.dip2px(this.context, 80);

        micImageViews = new SparseArray<>(9);

    }

    @SuppressLint("CheckResult")
    private void showFaceAnimations(final List<FaceReceiveInfo> receiveInfoList, boolean isSendToWheat, boolean isSendToLuckyGift, boolean isMyFace) {
        for (FaceReceiveInfo receiveInfo : receiveInfoList) {
            int micPosition = AvRoomDataManager.get().getMicPosition(receiveInfo.getUid());
            LogUtil.print(micPosition + "  faceAnima");
            // Positions below -1 are skipped, and -1 itself is the first seat's key. A position
            // with no overlay is skipped too.
            if (micPosition < -1)
                continue;
            ImageView iv = micImageViews.get(micPosition);
            if (iv == null)
                continue;
            // The animation is sized to the overlay's current width and height, so the overlay
            // must already be laid out.
            FaceAnimFactory.create(receiveInfo, context, iv.getWidth(), iv.getHeight(),
                    isSendToWheat, isSendToLuckyGift, isMyFace)
                    .subscribe((drawable, throwable) -> {
                        if (drawable != null) {
                            Drawable drawable01 = iv.getDrawable();
                            // A running frame animation is stopped before it is replaced, so two
                            // never play on one overlay.
                            if (drawable01 instanceof AnimationDrawable) {
                                ((AnimationDrawable) drawable01).stop();
                                iv.clearAnimation();
                            }

                            iv.setImageDrawable(drawable);
                            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            // Plays once and stops on its last frame until resetMicros or the next
                            // face replaces it.
                            drawable.setOneShot(true);
                            drawable.start();
                        }
                    });
        }
    }

    public void resetMicros() {
        BaseMicroViewAdapter adapter = getAdapter();
        adapter.dispose();
        for (int i = 0; i < recyclerView.getChildCount(); ++i) {
            View childAt = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childAt);
            if (holder instanceof BaseMicroViewAdapter.MicroViewHolder) {
                ((BaseMicroViewAdapter.MicroViewHolder) holder).reset();
            }
        }

        // Walks keys -1 to size-2, matching the child-index-minus-one keys. For example, 9
        // overlays span keys -1 to 7.
        for (int i = -1; i < micImageViews.size() - 1; i++) {
            ImageView iv = micImageViews.get(i);
            if (iv != null) {
                iv.setImageDrawable(null);
                iv.clearAnimation();
            }
        }
    }

    /**
     * Lays the face views out again over the current mics and refreshes the shared mic points.
     */
    public void initMicPoints() {
        micImageViews = layoutMicImageViews(micImageViews);
    }

    public BaseMicroViewAdapter getAdapter() {
        return (BaseMicroViewAdapter) recyclerView.getAdapter();
    }

    public void startWaves(List<Integer> specialMicPositionList) {
        int child = recyclerView.getChildCount();
        for (int i = 0; i < specialMicPositionList.size(); i++) {
            // Mic position p is shown by child p + 1, the reverse of the overlay keys. Positions
            // past the last visible child are skipped.
            int c = specialMicPositionList.get(i) + 1;
            if (c < child) {
                View view = recyclerView.getChildAt(c);
                WaveView waveView = view.findViewById(R.id.waveview);

                if (waveView != null) {
                    waveView.start();
                }
            }
        }
    }

    public SparseArray<ImageView> createMicImageViews() {
        return layoutMicImageViews(null);
    }

    /**
     * Pass null to build a fresh map, or the existing map to move its overlays; the same map is
     * returned. mMicPointMap is replaced with a new map on each call.
     */
    public SparseArray<ImageView> layoutMicImageViews(SparseArray<ImageView> imageViews) {
        SparseArray<ImageView> results = imageViews;
        if (results == null) {
            results = new SparseArray<>(9);
        }
        int x, y;
        SparseArray<Point> micPointMap = new SparseArray<>();
        int childCount = recyclerView.getChildCount();
        Log.d("GiftAnimation", "setMicCenterPoint: count of children: " + childCount);
        for (int i = 0; i < childCount; ++i) {
            View childAt = recyclerView.getChildAt(i);
            int[] outLocation = new int[2];

            // Measures the inner seat layout when the child has one, so points centre on the seat
            // rather than on its whole cell.
            View microLayout = childAt.findViewById(R.id.micro_layout);
            if (microLayout != null) {
                childAt = microLayout;
            }
            childAt.getLocationInWindow(outLocation);
            // Point x is the seat centre minus half the point width, in window coordinates. In a
            // right-to-left layout it is mirrored against the screen width instead.
            x = outLocation[0] + childAt.getWidth() / 2 - pointWidth / 2;
            if (recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                x = ScreenUtil.screenWidth - outLocation[0] - childAt.getWidth() / 2 - pointWidth / 2;
            }
            y = outLocation[1] + childAt.getHeight() / 2 - pointHeight / 2;
            // For example, child 0 gets key -1 and child 3 gets key 2.
            int key = i - 1;
            ImageView imageView = results.get(key);
            RelativeLayout.LayoutParams lp = new LayoutParams(viewWidth, viewHeight);
            int[] inLocation = new int[2];
            getLocationInWindow(inLocation);
            // Margins are relative to this view: seat window x, minus this view's window x, plus
            // half the seat width, minus half the overlay width. For example, a 200 px seat at 100
            // px, with this view at 0 and 240 px overlays, gives 80. The right-to-left case
            // mirrors against the screen width and does not subtract this view's x.
            int l = outLocation[0] - inLocation[0] + childAt.getWidth() / 2 - viewWidth / 2;
            if (recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                l = ScreenUtil.screenWidth - outLocation[0] - childAt.getWidth() / 2 - viewWidth / 2;
            }
            LogUtil.print("x= " + x + "   y=" + y + "   i=" + i +  "   marginStart=" + l);
            lp.setMarginStart(l);
            lp.topMargin = outLocation[1] - inLocation[1] + childAt.getHeight() / 2 - viewHeight / 2;
            // Each overlay is created and added once; later calls only move it.
            if (imageView == null) {
                ImageView faceImageView = new ImageView(context);
                results.put(key, faceImageView);
                faceImageView.setLayoutParams(lp);
                addView(faceImageView);
            } else {
                imageView.setLayoutParams(lp);
            }

            Point point = new Point(x, y);
            micPointMap.put(key, point);
        }
        // The published points replace any earlier map, including entries for seats no longer
        // shown.
        AvRoomDataManager.get().mMicPointMap = micPointMap;
        return results;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only vertical changes of the list trigger a relayout; horizontal-only changes are
        // ignored.
        if (top == oldTop && bottom == oldBottom) return;
        if (layoutUpdateAllowed) {
            layoutUpdateAllowed = false;
            // Posting waits until the list has finished its layout pass, so child positions are
            // current. The flag drops repeat requests until the post runs.
            recyclerView.post(() -> {
                layoutUpdateAllowed = true;
                micImageViews = layoutMicImageViews(micImageViews);
            });
        }
    }


    public void setOnMicroItemClickListener(MicroClickListener listener) {
        this.microItemClickListener = listener;
        // The listener is passed to the adapter only if one is bound. It is also kept in the field
        // and handed to adapters set later by applyAdapter.
        if (recyclerView != null && recyclerView.getAdapter() instanceof BaseMicroViewAdapter) {
            BaseMicroViewAdapter adapter = (BaseMicroViewAdapter) recyclerView.getAdapter();
            adapter.setListener(listener);
        }
    }

    public void setDefaultAdapter() {
        applyAdapter(new DatingMicroAdapter(getContext()));
    }

    public void setCompactAdapter() {
        applyAdapter(new MicroGridAdapter(getContext()));
    }

    public void setWideAdapter() {
        applyAdapter(new PkMicroAdapter(getContext()));
    }

    private void applyAdapter(BaseMicroViewAdapter adapter) {
        // Only the wide adapter uses the spacing decoration. A single instance is kept so it is
        // added at most once and removed when another adapter is chosen.
        if (adapter instanceof PkMicroAdapter) {
            if (itemDecoration == null) {
                itemDecoration = new SpacingItemDecoration();
                recyclerView.addItemDecoration(itemDecoration);
            }
        } else if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
            itemDecoration = null;
        }
        adapter.bindToRecyclerView(recyclerView);
        // Carries the current listener over to the new adapter; it is null after a detach.
        adapter.setListener(microItemClickListener);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        // Removes before adding because init already registered this listener.
        recyclerView.removeOnLayoutChangeListener(this);
        recyclerView.addOnLayoutChangeListener(this);
        chatRoomEventDisposable = IMNetEaseManager.get().getChatRoomEventObservable()
                .subscribe(roomEvent -> handleRoomEvent(roomEvent));
    }

    private void handleRoomEvent(RoomEvent roomEvent) {
        // Null events and event 0 are ignored.
        if (roomEvent == null || roomEvent.getEvent() == 0) {
            return;
        }
        // 事件13带有需要启动声波的麦位列表
        if (roomEvent.getEvent() == 13) {
            startWaves(roomEvent.getMicPositionList());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        recyclerView.removeOnLayoutChangeListener(this);
        // Because the field is cleared here, adapters applied later get no listener until
        // setOnMicroItemClickListener is called again.
        microItemClickListener = null;
        if (chatRoomEventDisposable != null) {
            chatRoomEventDisposable.dispose();
            chatRoomEventDisposable = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitInfoUpdate(InitInfoUpdateEvent event) {
        // The red envelope view exists only on a boss holder in the first child. Other holders and
        // an empty list are left alone.
        boolean redEnvelopeSwitch = InitialModel.get().getCacheInitInfo().isRedEnvelopeSwitch();
        View firstChild = recyclerView.getChildAt(0);
        if (firstChild == null) return;
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(firstChild);
        if (viewHolder instanceof BaseMicroViewAdapter.BossViewHolder) {
            ImageView view = ((BaseMicroViewAdapter.BossViewHolder) viewHolder).getRedPackageView();
            view.setVisibility(redEnvelopeSwitch ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFace(ReceiveFaceEvent receiveFaceEvent) {
        List<FaceReceiveInfo> receiveInfoList = receiveFaceEvent.getFaceReceiveInfos();
        // Lays out the face views when the point map is missing or does not hold exactly 9 mics.
        if (AvRoomDataManager.get().mMicPointMap == null || AvRoomDataManager.get().mMicPointMap.size() != 9) {
            micImageViews = layoutMicImageViews(micImageViews);
        }
        if (receiveInfoList != null && receiveInfoList.size() > 0) {
            // Faces from this event always play with all three flags set.
            showFaceAnimations(receiveInfoList, true, true, true);
        }
    }
}
