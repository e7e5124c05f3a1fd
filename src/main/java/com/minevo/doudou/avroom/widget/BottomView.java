package com.minevo.doudou.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableList;

import com.coorchice.library.SuperTextView;
import com.netease.nim.uikit.common.ui.drop.DropFake;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.minevo.doudou.R;
import com.minevo.doudou.dialog.RoomBottomListener;
import com.minevo.doudou.ui.im.UnreadCountChangeEvent;
import com.minevo.doudou.utils.ListChangedCallback;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.community.UserVo;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom bar of the room screen. Clicks are forwarded to the RoomBottomListener, and the queue
 * label follows AvRoomDataManager.queueMicUsers through a list callback.
 */
public class BottomView extends RelativeLayout implements View.OnClickListener {

    private ImageView micButton;
    private SuperTextView sendMsgButton;
    private ImageView giftButton;
    private ImageView faceButton;
    private View moreButton;
    private TextView queueMicText;
    private ImageView messageButton;

    private DropFake msgNumberView;
    private RoomBottomListener listener;
    private ObservableList.OnListChangedCallback<ObservableList<UserVo>> queueMicCallback;

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_bottom_view, this);
        micButton = (ImageView) findViewById(R.id.icon_room_open_mic);
        sendMsgButton = (SuperTextView) findViewById(R.id.icon_room_send_msg);
        faceButton = (ImageView) findViewById(R.id.icon_room_face);
        giftButton = (ImageView) findViewById(R.id.icon_room_send_gift);
        msgNumberView = (DropFake) findViewById(R.id.bottom_view_msg_number);
        moreButton = findViewById(R.id.icon_more);
        messageButton = findViewById(R.id.iv_room_message);

        micButton.setOnClickListener(this);
        sendMsgButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        // These run after the listeners are attached, so the mic button starts unclickable with no
        // listener and shows the closed icon. setMicBtnEnable(true) is the only way to restore its
        // listener.
        setMicBtnEnable(false);
        setMicBtnOpen(false);

        queueMicText = findViewById(R.id.tv_queue_mic);
        // The label is only made visible here when waiting mode is on; otherwise it keeps the
        // layout's visibility until setQueueMicTextVisible is called.
        if (AvRoomDataManager.get().isOpenQueueWaitingMode()) {
            queueMicText.setVisibility(VISIBLE);
        }
        refreshQueueMicText();
        queueMicText.setOnClickListener(v -> {
            QueueMicroDialog.facade.newInstance()
                    .show(getContext());
        });
        // The callback is kept in a field so onDetachedFromWindow can remove it. As an anonymous
        // inner class it holds this view, so the shared list would otherwise keep the view
        // reachable.
        AvRoomDataManager.get().queueMicUsers.addOnListChangedCallback(
                queueMicCallback = new ListChangedCallback<UserVo>() {
                    @Override
                    public void onChanged(ObservableList<UserVo> sender) {
                        refreshQueueMicText();
                    }
                }
        );
    }

    /**
     * Managers see how many users are waiting; everyone else sees their own place in the queue. An
     * empty queue gets a separate text for each role.
     */
    private void refreshQueueMicText() {
        int waitingCount = AvRoomDataManager.get().queueMicUsers.size();
        UserVo user = new UserVo();
        user.setUid(UserUtils.getUserUid());
        // The probe holds only the current uid and is matched by UserVo equality. Not being queued
        // gives indexOf -1, so position 0 picks the not-queued text; index 2 gives position 3.
        int position = 1 + AvRoomDataManager.get().queueMicUsers.indexOf(user);
        boolean manager = AvRoomDataManager.get().isManager();
        if (waitingCount == 0) {
            queueMicText.setText(ResourceUtils.getString(
                    manager ? R.string.avroom_widget_bottomview_01 : R.string.avroom_widget_bottomview_02));
        } else {
            if (manager) {
                queueMicText.setText(
                        waitingCount + ResourceUtils.getString(R.string.avroom_widget_bottomview_03));
            } else {
                queueMicText.setText(
                        position > 0 ? ResourceUtils.getString(R.string.avroom_widget_bottomview_04) + position :
                                ResourceUtils.getString(R.string.avroom_widget_bottomview_05)
                );
            }
        }
    }

    public void hideMicAndFace() {
        faceButton.setVisibility(GONE);
        micButton.setVisibility(GONE);
    }

    public void showMicAndFace() {
        faceButton.setVisibility(VISIBLE);
        micButton.setVisibility(VISIBLE);
    }

    public void setQueueMicTextVisible(boolean visible) {
        queueMicText.setVisibility(visible ? VISIBLE : GONE);
        refreshQueueMicText();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setBottomViewListener has been called.
        if (listener == null)
            return;
        switch (v.getId()) {
            case R.id.icon_room_open_mic:
                listener.onOpenMicBtnClick();
                break;
            case R.id.icon_room_send_gift:
                listener.onSendGiftBtnClick();
                break;
            case R.id.icon_room_face:
                listener.onFaceBtnClick();
                break;
            case R.id.icon_room_send_msg:
                listener.onSendMsgBtnClick();
                break;
            case R.id.icon_more:
                listener.onMoreBtnClick();
                break;
            case R.id.iv_room_message:
                listener.onRoomMessageBtnClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // The list callback is removed here so the shared queue list stops calling back into a
        // detached view.
        if (queueMicCallback != null) {
            AvRoomDataManager.get().queueMicUsers.removeOnListChangedCallback(queueMicCallback);
        }
    }

    /**
     * MAIN thread mode lets the badge be updated directly from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadCountChange(UnreadCountChangeEvent event) {
        setRoomMessageUnread(event.getUnreadCount());
    }

    public void setBottomViewListener(RoomBottomListener listener) {
        this.listener = listener;
    }

    /**
     * Clickability and the listener are switched together, so a disabled mic button never reaches
     * onClick.
     */
    public void setMicBtnEnable(boolean isEnable) {
        if (isEnable) {
            micButton.setClickable(true);
            micButton.setOnClickListener(this);
        } else {
            micButton.setClickable(false);
            micButton.setOnClickListener(null);
        }
    }

    public void setMicBtnOpen(boolean isOpen) {
        micButton.setImageResource(isOpen ? R.drawable.icon_room_open_mic : R.drawable.icon_room_close_mic);
    }

    public void setRoomMessageUnread(final int number) {
        // A count of zero or less hides the badge, though its text is still set. Counts above 99
        // are capped to "99"; for example, 150 shows 99.
        msgNumberView.setVisibility(number <= 0 ? GONE : VISIBLE);
        if (number > 99) {
            msgNumberView.setText("99");
        } else {
            msgNumberView.setText(String.valueOf(number));
        }
        // The touch listener is set again on every call. onDown passes the badge's current text to
        // DropManager.
        msgNumberView.setTouchListener(new DropFake.ITouchListener() {
            @Override
            public void onDown() {
                DropManager.getInstance().setCurrentId("0");
                DropManager.getInstance().down(msgNumberView, msgNumberView.getText());
            }

            @Override
            public void onMove(float touchX, float touchY) {
                DropManager.getInstance().move(touchX, touchY);
            }

            @Override
            public void onUp() {
                DropManager.getInstance().up();
            }
        });
    }

    public void setSendGiftImage(int resId) {
        giftButton.setImageResource(resId);
    }

}
