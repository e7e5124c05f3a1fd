/*
 * Drives the voice-room screen: it renders the mic seats, the chat input, the PK and blind-date
 * controls, the box and action banners, and the gift, face and more-options dialogs from shared
 * room state held in the AvRoomDataManager singleton. The layout binding is created in
 * onFindViews, and every view-touching method depends on it. Arguments arrive through
 * onInitArguments. initiate then subscribes to the chat-room event stream and RxBus, and
 * dispatches each numeric event code to the refresh helpers. Network work goes through
 * HomePartyPresenter, which reports back through the HomePartyView callbacks. The two PK timers
 * and the room resources are released in onDestroyView.
 */
package com.minevo.doudou.avroom.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.minevo.doudou.R;
import com.minevo.doudou.audio.widget.MusicPlayerView;
import com.minevo.doudou.avroom.activity.RoomInviteActivity;
import com.minevo.doudou.avroom.activity.RoomMsgActivity;
import com.minevo.doudou.avroom.adapter.ActionDialogAdapter;
import com.minevo.doudou.avroom.adapter.BoxEnterPagerAdapter;
import com.minevo.doudou.avroom.adapter.MicroClickListener;
import com.minevo.doudou.avroom.gift.GiftDialog;
import com.minevo.doudou.avroom.gift.RankGiftDialog;
import com.minevo.doudou.avroom.goldbox.activity.GoldBoxActivity;
import com.minevo.doudou.avroom.presenter.HomePartyPresenter;
import com.minevo.doudou.avroom.presenter.RoomSettingPresenter;
import com.minevo.doudou.avroom.redpackage.RedPackageSendDialog;
import com.minevo.doudou.avroom.widget.PageIndicatorView2;
import com.minevo.doudou.avroom.widget.RoomMoreDialog;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.base.BaseMvpFragment;
import com.minevo.doudou.ui.svga.SvgaCallbackAdapter;
import com.minevo.doudou.databinding.KtvRoomBaseBinding;
import com.minevo.doudou.dialog.KeyboardHeightWatcher;
import com.minevo.doudou.dialog.RoomBottomListener;
import com.minevo.doudou.dialog.UserCardButtons;
import com.minevo.doudou.dialog.UserCardItem;
import com.minevo.doudou.clanpk.ClanPkResultDialog;
import com.minevo.doudou.dialog.confirm.ConfirmDialogHelper;
import com.minevo.doudou.dialog.firstcharge.FirstChargeDetailDialog;
import com.minevo.doudou.dialog.firstcharge.FirstChargeDialog;
import com.minevo.doudou.dialog.view.HomePartyView;
import com.minevo.doudou.mvp.view.RoomSettingView;
import com.minevo.doudou.purchasegift.PurchaseGiftDialog;
import com.minevo.doudou.ui.webview.BottomDialogWebViewActivity;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.doudou.ui.widget.PopupDialogButton;
import com.minevo.doudou.ui.widget.UserInfoDialog;
import com.minevo.doudou.ui.widget.face.FaceSelectDialog;
import com.minevo.doudou.utils.SoftKeyboardUtil;
import com.minevo.xchat_android_core.DemoCache;
import com.minevo.xchat_android_core.UriProvider;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.bean.RoomMicInfo;
import com.minevo.xchat_android_core.bean.RoomQueueInfo;
import com.minevo.xchat_android_core.gift.GiftModel;
import com.minevo.xchat_android_core.gift.bean.GiftInfo;
import com.minevo.xchat_android_core.im.AntiSpamEvent;
import com.minevo.xchat_android_core.im.custom.bean.BoxCritAttachment;
import com.minevo.xchat_android_core.im.custom.bean.PKResultAttachment;
import com.minevo.xchat_android_core.im.custom.bean.PKStartAttachment;
import com.minevo.xchat_android_core.manager.AudioEngineManager;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.manager.event.FirstChargeEvent;
import com.minevo.xchat_android_core.pay.PayModel;
import com.minevo.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.minevo.xchat_android_core.room.bean.ClanPkInfo;
import com.minevo.xchat_android_core.room.bean.ClanPkResult;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.minevo.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.minevo.xchat_android_core.room.box.BoxModel;
import com.minevo.xchat_android_core.room.box.GoldBoxHelper;
import com.minevo.xchat_android_core.room.box.OpenBoxDataManager;
import com.minevo.xchat_android_core.room.box.ShowGiftDialogEvent;
import com.minevo.xchat_android_core.room.box.bean.BoxCritInfo;
import com.minevo.xchat_android_core.room.box.bean.BoxCriticalStatus;
import com.minevo.xchat_android_core.room.box.bean.BoxEnterInfo;
import com.minevo.xchat_android_core.room.event.BoxCriticalChangedEvent;
import com.minevo.xchat_android_core.room.event.DatingSelectUserEvent;
import com.minevo.xchat_android_core.room.giftvalue.GiftValueModel;
import com.minevo.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.utils.net.DontWarnObserver;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.NetworkUtils;
import com.minevo.xchat_android_library.bus.RxBus;
import com.minevo.xchat_android_library.utils.LogUtil;
import com.minevo.xchat_android_library.utils.ParseUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for the annotated HomePartyPresenter and, through RoomSettingView, for a
 * separately attached RoomSettingPresenter. It also handles seat clicks from the micro view and
 * gift sends from GiftDialog.
 */
@CreatePresenter(HomePartyPresenter.class)
public class HomePartyRoomFragment extends BaseMvpFragment<HomePartyView, HomePartyPresenter>
        implements View.OnClickListener, GiftDialog.GiftSendListener, HomePartyView, MicroClickListener, RoomSettingView {
    /**
     * Read from AuthModel in initiate. The on-mic checks in refreshMicPlayer and onFaceBtnClick
     * compare against it, so it holds 0 until initiate has run.
     */
    private long myUid;
    /**
     * Starts as null and is inflated from musicPlayerStub only the first time the user is found on
     * a mic. onDestroyView resets it to null, so every use must check for null.
     */
    private MusicPlayerView musicPlayerView;
    private ViewStub musicPlayerStub;
    /**
     * Assigned in onFindViews by binding the fragment's root view. Nearly every method
     * dereferences it without a null check.
     */
    private KtvRoomBaseBinding binding;
    private RoomSettingPresenter roomSettingPresenter;
    /**
     * Kept between clicks so that a dialog already showing is reused. Its dismiss listener sets it
     * back to null, so the next face-button click builds a new one.
     */
    private FaceSelectDialog inputDialog;
    private GiftDialog giftDialog;
    private UserInfoDialog menuDialog;
    private RoomTitleDialogFragment roomTitleDialog;
    /**
     * True while the dating layout is applied. showDatingMode and hideBlindDate both guard on it,
     * so the micro-view adapter is switched only once per transition.
     */
    private boolean datingTipShown;
    private RoomMoreDialog giftValueDialog;
    /**
     * The last gift-value visibility seen by updateGiftValue. A change is detected by comparing it
     * with AvRoomDataManager.isShowGiftValue().
     */
    private boolean giftValueShown;
    /**
     * Repeating timer from scheduleRefresh that reloads PK details after the PK end time.
     * disposeTimers disposes it and sets it to null.
     */
    private Disposable refreshDisposable;
    /**
     * Timer from hidePkEntranceDelayed. While it is alive, later calls are ignored. Once it is
     * disposed and set to null, a new one can start.
     */
    private Disposable countdownDisposable;
    private RedPackageSendDialog redPackageDialog;
    /**
     * Asset file names of the pending SVGA animations. Index 0 is the one currently playing. It is
     * removed only when its animation finishes.
     */
    private List<String> svgaQueue = new ArrayList<>();
    /**
     * Seeded in initiate from the room info. updateCloseScreen compares against it, so the
     * close-screen tip is sent only when the flag actually flips.
     */
    private boolean closeScreen;
    /**
     * Set by PK room events and by ClanPkInfo.status. refreshPkButtons maps it to one button: 1
     * shows start, 2 shows force-end, 3 or 4 shows finish, and any other value shows none.
     */
    private int pkState = 0;
    /**
     * Rebuilt from scratch on every refreshBoxEntries call and handed to a fresh pager adapter.
     */
    private List<BoxEnterInfo> boxEnterInfos = new ArrayList<>();
    /**
     * Taken from the arguments and defaulting to 1. In initiate, only the value 2 triggers extra
     * dialog or activity handling.
     */
    private int roomEnterType;
    private boolean fromMini;
    /**
     * Hides the input bar whenever the soft keyboard closes, so the text box never stays floating
     * without a keyboard. The shown callback does nothing.
     */
    private KeyboardHeightWatcher.KeyboardHeightListener keyboardListener = new KeyboardHeightWatcher.KeyboardHeightListener() {
        @Override
        public void onKeyboardHidden(int height) {
            //键盘高度回调
            binding.inputLayout.setVisibility(View.GONE);//保证键盘关闭后弹框也必须关闭
        }

        @Override
        public void onKeyboardShown(int height) {
        }
    };

    /**
     * With notify false, this returns early when there is no room or the visibility has not
     * changed. A real change also posts a local tip. For example, if giftValueShown is false and
     * the manager reports true, the field becomes true, the tip is added and GiftValueMrg toggles.
     * With notify true, the tip is skipped but GiftValueMrg is always toggled.
     */
    private void updateGiftValue(boolean notify) {
        if (!notify && (AvRoomDataManager.get().mCurrentRoomInfo == null
                || giftValueShown == AvRoomDataManager.get().isShowGiftValue())) {
            return;
        }
        //刷新值
        giftValueShown = AvRoomDataManager.get().isShowGiftValue();
        if (!notify) {
            String content = ResourceUtils.getString(giftValueShown ? R.string.msg1 : R.string.msg2);
            ChatRoomMessage tipMessage = ChatRoomMessageBuilder.createTipMessage(content);
            tipMessage.setContent(content);
            IMNetEaseManager.get().addMessages(tipMessage);
        }

        // Runs on both the notify and the change paths.
        GiftValueMrg.get().openOrCloseGiftValue();
    }

    /**
     * Posts a local tip only when the room is in dating mode, the dating layout is not yet
     * applied, and the current user is a manager. It does not change datingTipShown itself.
     */
    private void showDatingTip() {
        if (AvRoomDataManager.get().isDatingMode() && !datingTipShown) {
            if (AvRoomDataManager.get().isManager()) {
                String content = ResourceUtils.getString(R.string.tips1);
                ChatRoomMessage tipMessage = ChatRoomMessageBuilder.createTipMessage(content);
                tipMessage.setContent(content);
                IMNetEaseManager.get().addMessages(tipMessage);
            }
        }
    }

    /**
     * Only the presiding user sees the state label. It is filled from the room's blind-date state
     * and tapping it asks for confirmation before calling presenter.nextDating().
     */
    private void refreshBlindDateButton() {
        RoomInfo currentRoom = AvRoomDataManager.get().mCurrentRoomInfo;
        if (null == currentRoom) return;
        String msg = "";
        boolean isPreside = AvRoomDataManager.get().isPreside(UserUtils.getUserUid());
        if (isPreside == true) {
            binding.tvBlindDateState.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(currentRoom.getBlindDateState())) {
                String blindDateState = currentRoom.getBlindDateState();
                int status = -1;
                // Maps the server strings "1", "2" and "3" to local indices 0, 1 and 2. Any other
                // string leaves status at -1, so the label text is left untouched and msg keeps
                // its initial value.
                switch (blindDateState) {
                    case "1":
                        status = 0;
                        break;
                    case "2":
                        status = 1;
                        break;
                    case "3":
                        status = 2;
                        break;
                }
                if (status == 0) {
                    binding.tvBlindDateState.setText(ResourceUtils.getString(R.string.avroom_fragment_homepartyroomfragment_03));
                    msg = ResourceUtils.getString(R.string.avroom_fragment_homepartyroomfragment_04);
                } else if (status == 1) {
                    binding.tvBlindDateState.setText(ResourceUtils.getString(R.string.avroom_fragment_homepartyroomfragment_05));
                    msg = ResourceUtils.getString(R.string.avroom_fragment_homepartyroomfragment_06);
                } else if (status == 2) {
                    binding.tvBlindDateState.setText(ResourceUtils.getString(R.string.avroom_fragment_homepartyroomfragment_07));
                    msg = ResourceUtils.getString(R.string.avroom_fragment_homepartyroomfragment_08);
                }
            }
            // An effectively final copy that the click lambda can capture. The listener is
            // replaced on every refresh, so it always carries the latest message.
            String send = msg;
            binding.tvBlindDateState.setOnClickListener(v -> getDialogManager().showOkCancelDialog(send, true, () -> {
                getMvpPresenter().nextDating();
            }));
        } else {
            binding.tvBlindDateState.setVisibility(View.GONE);
        }
    }

    /**
     * Disposes both PK timers and sets the fields to null. Setting them to null lets
     * hidePkEntranceDelayed start a new timer afterwards. It is called before every PK state
     * change and in onDestroyView.
     */
    private void disposeTimers() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
    }

    /**
     * Pauses both banners, resets the message and seat views and releases the music player. It
     * runs when the room is dissolved, when onNewIntent targets another room, and in
     * onDestroyView.
     */
    private void releaseRoomResources() {
        binding.actionBanner.pause();
        binding.boxBanner.pause();
        binding.messageView.onReset();
        binding.microView.resetMicros();
        if (musicPlayerView != null) {
            musicPlayerView.release();
        }
        //释放礼物值的资源
        if (AvRoomDataManager.get().isShowGiftValue()) {
            GiftValueMrg.get().clearObsever();
        }
    }

    /**
     * Sends the current text of the input box and records a statistics event. The text is not
     * cleared here.
     */
    private void sendChatMessage() {
        sendMessageWithCountdown(binding.inputEdit.getText().toString());
        StatUtil.onEvent("room_chat", ResourceUtils.getString(R.string.avroom_fragment_homepartyroomfragment_012));
    }

    @SuppressLint("CheckResult")
    private void sendMessageWithCountdown(String content) {
        if (!AuthModel.get().isImLogin()) {
            ToastUtils.show(ResourceUtils.getString(R.string.avroom_fragment_homepartyroomfragment_013));
            return;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(ResourceUtils.getString(R.string.avroom_fragment_homepartyroomfragment_014));
            return;
        }
        if (UserUtils.getUserInfo() != null && UserUtils.getUserInfo().isMute()) {
            ToastUtils.show(ResourceUtils.getString(R.string.avroom_fragment_homepartyroomfragment_015));
            return;
        }

        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            if (AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()) {
                toast(ResourceUtils.getString(R.string.avroom_fragment_homepartyroomfragment_016));
                return;
            }
            // After sending, the send button becomes a countdown. The interval emits 0, 1, 2 and 3
            // at 0, 1, 2 and 3 seconds, take(4) stops it there, and 3 - n turns the values into 3,
            // 2, 1 and 0 shown on the button. When the sequence ends, the label and clickability
            // come back. bindToLifecycle cuts the countdown short if the fragment goes away.
            getMvpPresenter().sendRoomMessage(content);
            // 启动定时器
            Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                    .take(3 + 1)
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> {
                        // 定时器结束
                        binding.inputSend.setText(ResourceUtils.getString(R.string.avroom_fragment_homepartyroomfragment_017));
                        binding.inputSend.setClickable(true);

                    })
                    .doOnSubscribe(disposable -> {
                        // 定时器开始
                        binding.inputSend.setClickable(false);
                    })
                    .flatMap(aLong -> Observable.just(3 - aLong))
                    .subscribe(integer -> {
                        binding.inputSend.setText("" + integer);
                    });
        }
    }

    /**
     * With no current room it returns before touching any views. Being on a mic inflates the
     * player on first use and shows the mic and face buttons. Being off a mic hides them, and
     * hides the player too if it exists.
     */
    private void refreshMicPlayer() {
        boolean isOnMic = AvRoomDataManager.get().isOnMic(myUid);
        RoomInfo localRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (null == localRoomInfo) return;
        if (isOnMic) {
            if (musicPlayerView == null) {
                musicPlayerView = (MusicPlayerView) musicPlayerStub.inflate();
            }
            binding.bottomView.showMicAndFace();
        } else {
            binding.bottomView.hideMicAndFace();
        }
        if (musicPlayerView != null) {
            musicPlayerView.setVisibility(isOnMic ? View.VISIBLE : View.GONE);
        }

        // 轮候队列入口
        if (!localRoomInfo.isOpenQueueWaitingMode()) {
            // 清队
            if (AvRoomDataManager.get().queueMicUsers.size() > 0) {
                AvRoomDataManager.get().queueMicUsers.clear();
            }
        }
        // The queue button shows only in queue-waiting mode, and then only for managers or when
        // the owner is not on a mic.
        binding.bottomView.setQueueMicTextVisible(localRoomInfo.isOpenQueueWaitingMode() && (AvRoomDataManager.get().isManager() || !AvRoomDataManager.get().isOwnerOnMic()));
    }

    /**
     * 播放队列中的svga动画
     */
    private void playSvgaQueue(boolean isRoomEnterEffect) {
        // Returns on detach or when the queue is empty. The head item is decoded from assets and
        // played once, and its finish callback removes it and plays the next. For example, if gold
        // is queued and playing and diamond is added, the size is 2 and the call returns. When
        // gold finishes, it is removed and playSvgaQueue(false) starts diamond.
        if (isDetached() || svgaQueue.size() <= 0) {
            return;
        }
        // 新加入的动画只在队列中没有其他动画时启动
        if (isRoomEnterEffect && !(svgaQueue.size() == 1)) {
            return;
        }
        String url = svgaQueue.get(0);
        SVGAParser.Companion.shareParser().decodeFromAssets(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                binding.svgaImageView.setVideoItem(videoItem);
                // A single loop makes onFinished fire exactly once per queue item. That keeps the
                // removal from the queue in step with playback.
                binding.svgaImageView.setLoops(1);
                binding.svgaImageView.setCallback(new SvgaCallbackAdapter() {
                    @Override
                    public void onFinished() {
                        // Skips the removal and the next playback once the fragment is detached,
                        // because the binding views may no longer belong to a live screen.
                        if (!isDetached()) {
                            svgaQueue.remove(0);
                            playSvgaQueue(false);
                        }
                    }
                });
                binding.svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Does something only while the dating layout is applied. It clears the flag and hides the
     * state label but leaves the seat adapter to the caller.
     */
    private void hideBlindDate() {
        if (!datingTipShown) {
            return;
        }
        datingTipShown = false;
        binding.tvBlindDateState.setVisibility(View.GONE);
    }

    /**
     * Queues the diamond critical animation only when the diamond box status exists and both its
     * global and room flags are enabled.
     */
    private void addDiamondCriticalSvga() {
        BoxCriticalStatus boxCriticalStatus = OpenBoxDataManager.get().getBoxCriticalStatus();
        if (boxCriticalStatus == null || boxCriticalStatus.getDiamondBoxStatus() == null) {
            return;
        }
        BoxCritInfo boxCritInfo = boxCriticalStatus.getDiamondBoxStatus();
        if (boxCritInfo.isGlobalEnable && boxCritInfo.isEnabled) {
            String svgaDiamond = "chatroom_diamond_critical.svga";
            svgaQueue.add(svgaDiamond);
            playSvgaQueue(true);
        }
    }

    /**
     * Hides all three PK buttons, the PK background and the score view. The seat adapter is not
     * changed.
     */
    private void hidePkViews() {
        binding.tvStartPk.setVisibility(View.GONE);
        binding.tvForceEndPk.setVisibility(View.GONE);
        binding.tvFinishPk.setVisibility(View.GONE);
        binding.ivPkBg.setVisibility(View.GONE);
        binding.pkScoreView.setVisibility(View.GONE);
    }

    /**
     * Used by the user card's down-mic button. It removes the current user from their own seat.
     */
    private void downMicFromService() {
        downMicroPhone();
    }

    /**
     * Same as the diamond case, but it reads the normal box status and queues the gold critical
     * animation.
     */
    private void addGoldCriticalSvga() {
        BoxCriticalStatus boxCriticalStatus = OpenBoxDataManager.get().getBoxCriticalStatus();
        if (boxCriticalStatus == null || boxCriticalStatus.getNormalBoxStatus() == null) {
            return;
        }
        BoxCritInfo boxCritInfo = boxCriticalStatus.getNormalBoxStatus();
        if (boxCritInfo.isGlobalEnable && boxCritInfo.isEnabled) {
            String svgaGold = "chatroom_gold_critical.svga";
            svgaQueue.add(svgaGold);
            playSvgaQueue(true);
        }
    }

    /**
     * Looks up the current user's seat and asks the service to take them down. No completion
     * callback is passed.
     */
    private void downMicroPhone() {
        long currentUid = AuthModel.get().getCurrentUid();
        int micPosition = AvRoomDataManager.get().getMicPosition(currentUid);
        IMNetEaseManager.get().downMicroPhoneByService(micPosition, null);
    }

    /**
     * Registers keyboardListener with the host activity. It is called from onSetListener.
     */
    private void addKeyboardListener() {
        KeyboardHeightWatcher.attach(getActivity(), keyboardListener);
    }

    /**
     * Guarded by datingTipShown so the default adapter is set only once per entry into dating
     * mode. The state label is then shown only to the presiding user.
     */
    private void showDatingMode() {
        if (datingTipShown) {
            return;
        }
        datingTipShown = true;

        binding.microView.setDefaultAdapter();

        boolean isPreside = AvRoomDataManager.get().isPreside(UserUtils.getUserUid());
        if (isPreside == true) {
            binding.tvBlindDateState.setVisibility(View.VISIBLE);
        } else {
            binding.tvBlindDateState.setVisibility(View.GONE);
        }
    }

    /**
     * Leaving PK or dating mode restores the compact seat adapter. hideBlindDate also clears the
     * dating flag, so a later dating event lays out again.
     */
    private void hidePkMode() {
        hidePkViews();
        hideBlindDate();
        binding.microView.setCompactAdapter();
    }

    /**
     * Switches to the wide seat adapter and requests PK details. The result comes back through
     * onClanPkInfo, which sets pkState and the countdown.
     */
    private void showPkMode() {
        binding.microView.setWideAdapter();
        binding.ivPkBg.setVisibility(View.VISIBLE);
        binding.pkScoreView.setVisibility(View.VISIBLE);
        getMvpPresenter().loadPkDetail();
    }

    /**
     * The mic button is enabled whenever a room exists, and its open state is the inverse of the
     * engine's mute flag. Without a room it is disabled and shown closed. It ends by refreshing
     * the blind-date label.
     */
    private void refreshMicButtons() {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            if (AudioEngineManager.get().isMute) {
                binding.bottomView.setMicBtnEnable(true);
                binding.bottomView.setMicBtnOpen(false);
            } else {
                binding.bottomView.setMicBtnEnable(true);
                binding.bottomView.setMicBtnOpen(true);
            }
        } else {
            binding.bottomView.setMicBtnEnable(false);
            binding.bottomView.setMicBtnOpen(false);
        }
        // 刷新
        refreshBlindDateButton();
    }

    /**
     * Always hides the three buttons first, so at most one is visible afterwards. Only the PK
     * presider, and only when clearPermission is false, gets the button chosen by pkState.
     */
    private void refreshPkButtons(boolean clearPermission) {
        binding.tvStartPk.setVisibility(View.GONE);
        binding.tvForceEndPk.setVisibility(View.GONE);
        binding.tvFinishPk.setVisibility(View.GONE);
        if (!AvRoomDataManager.get().isPkPreside(UserUtils.getUserUid())
                || clearPermission) return;
        switch (pkState) {
            case 1:
                binding.tvStartPk.setVisibility(View.VISIBLE);
                break;
            case 2:
                binding.tvForceEndPk.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
                binding.tvFinishPk.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Acts only when the room's close-screen flag differs from the cached one. It then records the
     * new value and asks the presenter to send a tip. Closing also wipes the visible messages.
     */
    private void updateCloseScreen() {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null ||
                closeScreen == AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()) {
            return;
        }
        closeScreen = AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen();
        getMvpPresenter().sendCloseScreenTip(closeScreen);
        if (closeScreen) {
            binding.messageView.clearMessages();
        }
    }

    /**
     * Applies room-level flags and picks the seat layout. Dating mode takes priority over PK mode,
     * and any other mode hides both. The mic player and blind-date label are refreshed even when
     * there is no room.
     */
    private void updateRoomView() {
        LogUtil.print("updateView");
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo != null) {
            // Copies the room's leave-mode flag into the shared manager so that other code reads
            // the same value.
            AvRoomDataManager.get().isLeaveMode = currentRoomInfo.isLeaveMode();
            if (currentRoomInfo.isLeaveMode()) {
                // In leave mode, a room owner still sitting on a seat is moved with upMicChecked
                // to position -1. Elsewhere in this file, -1 is the position that is compared
                // against for "not on a regular seat".
                if (AvRoomDataManager.get().isRoomOwner() && AvRoomDataManager.get().getMicPosition(UserUtils.getUserUid()) != -1) {
                    getMvpPresenter().upMicChecked(-1, String.valueOf(myUid), false, false, true);
                }
            }

            if (AvRoomDataManager.get().isDatingMode()) {
                hidePkViews();
                showDatingMode();
            } else if (AvRoomDataManager.get().isPkMode()) {
                hideBlindDate();
                showPkMode();
            } else {
                hidePkViews();
                hideBlindDate();
                hidePkMode();
            }

        }
        refreshMicPlayer();
        // 刷新按钮
        refreshBlindDateButton();
    }

    /**
     * The argument keys must match the ones read in onInitArguments.
     */
    public static HomePartyRoomFragment newInstance(boolean isFromMini, int roomEnterType) {
        HomePartyRoomFragment fragment = new HomePartyRoomFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromMini", isFromMini);
        args.putInt("roomEnterType", roomEnterType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing while a previous countdown is still alive. The interval first fires after
     * remainingTime milliseconds and hides the force-end button, and it keeps firing at the same
     * period until disposeTimers runs.
     */
    private void hidePkEntranceDelayed(long remainingTime) {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            return;
        }
        countdownDisposable = Observable.interval(remainingTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    binding.tvForceEndPk.setVisibility(View.INVISIBLE);
                });
    }

    /**
     * Replaces any live refresh timer. The first reload fires five seconds after the PK end. For
     * example, with remainingTime 60000, loadPkDetail first runs at 65000 ms and then repeats
     * every 65000 ms until disposed.
     */
    private void scheduleRefresh(long remainingTime) {
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
        refreshDisposable = Observable.interval(remainingTime + 5000L, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> getMvpPresenter().loadPkDetail());
    }

    /**
     * Redraws seats and buttons on every mic change. PK buttons are refreshed only when the change
     * concerns the current user, the room is in PK mode and the index is -1. clearPermission then
     * decides whether they stay hidden.
     */
    private void onMicUpdate(int index, String account, boolean clearPermission) {
        refreshMicPlayer();
        refreshMicButtons();
        binding.microView.getAdapter().notifyDataSetChanged();

        if (UserUtils.isMyself(account) && AvRoomDataManager.get().isPkMode()) {
            if (index == -1) {
                refreshPkButtons(clearPermission);
            }
        }
    }

    /**
     * Clears mIsNeedOpenMic before asking the presenter to seat the current user, then shows a
     * tip. The host activity must be a BaseMvpActivity or the cast throws.
     */
    void onEmbraceOnMic(int micPosition) {
        AvRoomDataManager.get().mIsNeedOpenMic = false;
        getMvpPresenter().upMic(micPosition, String.valueOf(AuthModel.get().getCurrentUid()), true);

        ((BaseMvpActivity) getActivity()).getDialogManager().showTipsDialog(getString(R.string.tip_tips),
                getString(R.string.embrace_on_mic), true, null);
    }

    /**
     * Public entry point that other classes can call to refresh the mic buttons and the blind-date
     * label.
     */
    public void refreshMicUi() {
        refreshMicButtons();
    }

    @Override
    public void showUserCardDialog(List<UserCardItem> buttons, String uid) {
        // The dismiss listener sets the field to null so that dismissAllDialogs does not touch a
        // closed dialog.
        menuDialog = new UserInfoDialog(mContext, ParseUtil.parseLong(uid), buttons);
        menuDialog.setOnDismissListener(dialog -> menuDialog = null);
        menuDialog.show();
    }

    /**
     * Redraws every seat and refreshes the mic UI. The position and status arguments are not read.
     */
    void onMicPosStateChanged(int position, int status) {
        binding.microView.getAdapter().notifyDataSetChanged();
        refreshMicUi();
    }

    @Override
    public void onCharmClick(int micPosition, MicMemberInfo micMemberInfo) {
        if (micMemberInfo != null) {
            CommonWebViewActivity.start(mContext,
                    UriProvider.JAVA_WEB_URL + "anan_vestBag/modules/person-charisma/index.html?targetUid=" +
                            micMemberInfo.getUid());
            return;
        }
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        if (roomInfo.isLeaveMode() && micPosition == -1) {
            CommonWebViewActivity.start(mContext,
                    UriProvider.JAVA_WEB_URL + "anan_vestBag/modules/person-charisma/index.html?targetUid=" +
                            roomInfo.getUid());
        }
    }

    /**
     * Returns without a room. The dialog reference is kept so that onActivityResult and
     * dismissAllDialogs can reach it.
     */
    public void showRoomTitleDialog() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        roomTitleDialog = RoomTitleDialogFragment.newInstance(roomInfo.getRoomDesc(), roomInfo.getIntroduction());
        roomTitleDialog.show(getActivity().getSupportFragmentManager(), "roomTitle");
    }

    /**
     * Only the PK presider gets timers, and only when the end time is still in the future. For
     * example, with now 1000 and endTime 61000, both timers are scheduled with 60000.
     */
    public void updatePkCountdown(long now, long endTime) {
        if (AvRoomDataManager.get().isPkPreside(UserUtils.getUserUid())) {
            if (endTime > now) {
                long remainingTime = endTime - now;
                hidePkEntranceDelayed(remainingTime);
                scheduleRefresh(remainingTime);
            }
        }
    }

    /**
     * Empties the chat input box.
     */
    @Override
    public void clearInputMsg() {
        // 清除当前消息
        binding.inputEdit.setText("");
    }

    @Override
    public void onMicMemberDown(int micPosition, String uid, boolean isClearPKPermission, RoomInfo currentRoomInfo) {
        getMvpPresenter().handleMicMemberDown(micPosition, uid, isClearPKPermission, currentRoomInfo);
    }

    /**
     * A null or empty list leaves the banner as it was. More than one item gets a visible
     * indicator and a 10-second auto-play. A single item gets a transparent indicator.
     */
    public void setActionBanner(List<ActionDialogInfo> actionDialogInfos) {
        if (actionDialogInfos != null && actionDialogInfos.size() > 0) {
            ActionDialogAdapter adapter = new ActionDialogAdapter(getActivity(), actionDialogInfos);
            binding.actionBanner.setAdapter(adapter);
            if (null != actionDialogInfos && actionDialogInfos.size() > 1) {
                binding.actionBanner.setHintView(new PageIndicatorView2(mContext, Color.WHITE, 0x4DFFFFFF));
                binding.actionBanner.setPlayDelay(10000);
            } else {
                binding.actionBanner.setHintView(new PageIndicatorView2(mContext, Color.TRANSPARENT, Color.TRANSPARENT));
            }
        }
    }


    @Override
    public SparseArray<UserCardItem> getUserCardButtons(int micPosition, ChatRoomMember member, RoomInfo currentRoomInfo) {
        if (member == null || currentRoomInfo == null) {
            return null;
        }
        SparseArray<UserCardItem> buttons = new SparseArray<>(10);
        UserCardItem sendGift = UserCardButtons.giftDialogButton(getContext(), member, this);
        UserCardItem sendOrCancelForbidSpeakButton = UserCardButtons
                .forbidMicButton(micPosition, () -> getMvpPresenter().closeMic(micPosition));
        UserCardItem downMicButton = UserCardButtons.downMicAndKickButton(mContext, member.getAccount(), member.getNick());
        UserCardItem kickOut = UserCardButtons
                .kickButton((String.valueOf(currentRoomInfo.getRoomId())), member.getAccount(), getDialogManager(), member.getNick());

        UserCardItem noble = UserCardButtons.giftButton(getContext(), member.getAccount());
        UserCardItem downItem = UserCardButtons.downMicButton(() -> downMicFromService());
        UserCardItem context = UserCardButtons.openMicButton(micPosition, () -> getMvpPresenter().openMic(micPosition));
        UserCardItem setAdmin = UserCardButtons
                .adminButton(String.valueOf(currentRoomInfo.getRoomId()), member.getAccount(), true);
        UserCardItem cancelSetAdmin = UserCardButtons
                .adminButton(String.valueOf(currentRoomInfo.getRoomId()), member.getAccount(), false);
        UserCardItem addBlacklist = UserCardButtons.blackListButton(getContext(), member, String.valueOf(currentRoomInfo.getRoomId()), member.getNick());
        UserCardItem myDecorations = UserCardButtons.decorationButton(getContext(), ParseUtil.parseLong(member.getAccount()));
        UserCardItem sendMagic = UserCardButtons.magicButton(getContext(), member, this);
        UserCardItem upbtn = UserCardButtons.upMicButton(getContext(), member.getAccount());
        // The lock callback reads the current room again when it runs, rather than using the
        // currentRoomInfo argument.
        UserCardItem posLock = UserCardButtons.closePositionButton(getActivity(), () -> getMvpPresenter()
                .lockMic(micPosition, AvRoomDataManager.get().mCurrentRoomInfo.getUid()));
        UserCardItem posUnLock = UserCardButtons.openPositionButton(getActivity(), () -> getMvpPresenter().unlockMic(micPosition));
        UserCardItem followBtn = UserCardButtons.findHimButton(getContext(), ParseUtil.parseLong(member.getAccount()));
        UserCardItem giftValueButton = UserCardButtons.clearGiftValueButton(getContext(), ParseUtil.parseLong(member.getAccount()));
        buttons.put(0, sendGift);
        buttons.put(1, sendOrCancelForbidSpeakButton);
        buttons.put(2, downMicButton);
        buttons.put(3, kickOut);
        buttons.put(4, noble);
        buttons.put(5, downItem);
        buttons.put(6, context);
        buttons.put(7, setAdmin);
        buttons.put(8, cancelSetAdmin);
        buttons.put(9, addBlacklist);
        buttons.put(10, myDecorations);
        buttons.put(11, sendMagic);
        buttons.put(12, upbtn);
        buttons.put(13, posLock);
        buttons.put(14, posUnLock);
        buttons.put(15, followBtn);
        buttons.put(16, giftValueButton);
        return buttons;
    }

    /**
     * Rebuilds the entries from the box-hiding flags. The box entry, of type 1, uses the open icon
     * when its critical status is enabled. The egg-machine entry is type 2.
     */
    public void refreshBoxEntries() {
        boxEnterInfos.clear();

        if (!GoldBoxHelper.isHindBox()) {
            BoxCriticalStatus boxCriticalStatus = OpenBoxDataManager.get().getBoxCriticalStatus();
            boolean isOpen = false;
            // The normal box status takes priority. The diamond status is checked only when the
            // normal one is missing. If both are missing, isOpen stays false.
            if (boxCriticalStatus != null) {
                if (boxCriticalStatus.getNormalBoxStatus() != null) {
                    BoxCritInfo normalBoxStatus = boxCriticalStatus.getNormalBoxStatus();
                    isOpen = normalBoxStatus.isGlobalEnable && normalBoxStatus.isEnabled;
                } else {
                    if (boxCriticalStatus.getDiamondBoxStatus() != null) {
                        BoxCritInfo diamondBoxStatus = boxCriticalStatus.getDiamondBoxStatus();
                        isOpen = diamondBoxStatus.isGlobalEnable && diamondBoxStatus.isEnabled;
                    }
                }
            }
            BoxEnterInfo boxEnterInfo = new BoxEnterInfo();
            boxEnterInfo.setType(1);
            boxEnterInfo.setResourceId(isOpen ? R.drawable.ic_box_crit_open_in : R.drawable.ic_hit_rank);
            boxEnterInfos.add(boxEnterInfo);
        }

        if (!GoldBoxHelper.isHindEggMachine()) {
            BoxEnterInfo boxEnterInfo = new BoxEnterInfo();
            boxEnterInfo.setType(2);
            boxEnterInfo.setResourceId(R.drawable.enter_twist_eggs);
            boxEnterInfos.add(boxEnterInfo);
        }

        // A new adapter is set on every call, and the indicator and auto-play follow the same rule
        // as the action banner.
        BoxEnterPagerAdapter adapter = new BoxEnterPagerAdapter(getActivity(), boxEnterInfos);
        binding.boxBanner.setAdapter(adapter);
        if (boxEnterInfos.size() > 1) {
            binding.boxBanner.setHintView(new PageIndicatorView2(mContext, Color.WHITE, 0x4DFFFFFF));
            binding.boxBanner.setPlayDelay(10000);
        } else {
            binding.boxBanner.setHintView(new PageIndicatorView2(mContext, Color.TRANSPARENT, Color.TRANSPARENT));
        }
    }

    /**
     * Dismisses each dialog the fragment still holds a reference to. The room title and red-packet
     * dialogs use the state-loss-tolerant form.
     */
    public void dismissAllDialogs() {
        if (giftDialog != null) {
            giftDialog.dismiss();
        }
        if (roomTitleDialog != null) {
            roomTitleDialog.dismissAllowingStateLoss();
        }
        if (giftValueDialog != null) {
            giftValueDialog.dismiss();
        }
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
        if (redPackageDialog != null) {
            redPackageDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * False when there is no cached login user.
     */
    public boolean isFirstCharge() {
        return UserModel.get().getCacheLoginUserInfo() != null
                && UserModel.get().getCacheLoginUserInfo().isFirstCharge();
    }

    /**
     * Delays the keyboard by 80 ms so that the input layout, which has just been made visible, can
     * take focus first.
     */
    public void showInputBox() {
        binding.inputLayout.postDelayed(() ->
                SoftKeyboardUtil.showSoftInput(getActivity(), binding.inputEdit), 80);
    }

    public void hideInputBox() {
        SoftKeyboardUtil.hideSoftInput(getActivity(), binding.inputEdit);
    }

    @Override
    public void onRoomInfoLoaded(RoomInfo roomInfo) {
        if (roomInfo.getAudioQuality() == 2) {
            roomSettingPresenter.updateAudioQuality(roomInfo);
        }
    }

    @Override
    public void checkPermission(UI.CheckPermListener listener, int micPosition, String... permissions) {
        getBaseActivity().checkPermission(listener, micPosition, permissions);
    }

    /**
     * Thin delegates that let outside callers ask the presenter to reload room data, online users
     * or mic state.
     */
    public void requestRoomData() {
        getMvpPresenter().requestRoomData();
    }

    public void requestOnlineUsers() {
        getMvpPresenter().requestOnlineUsers();
    }

    public void requestMicRefresh() {
        getMvpPresenter().requestMicRefresh();
    }

    @Override
    public void onRedPackageClick(int position, MicMemberInfo micMemberInfo) {
        // 弹出发红包弹窗
        redPackageDialog = new RedPackageSendDialog();
        redPackageDialog.show(getActivity());
    }

    @Override
    @SuppressLint("CheckResult")
    public void initiate() {
        // Sets the user id, seeds closeScreen, shows the room notice once, and draws the initial
        // views. It then subscribes to the room event stream and the RxBus events and fetches the
        // box status. It finishes by handling the mini-window, enter-type and first-charge states.
        myUid = AuthModel.get().getCurrentUid();
        // 初始化界面
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo != null) {
            // Seeding the cache here means the first room-update event does not send a
            // close-screen tip unless the flag really changed.
            closeScreen = currentRoomInfo.isCloseScreen();
            String notice = currentRoomInfo.getIntroduction();
            // The notice dialog appears only when the introduction is not empty and DemoCache has
            // not yet recorded this room owner's uid. The uid is saved right after showing, so the
            // notice shows once per room.
            if (!TextUtils.isEmpty(notice) && !DemoCache.noticeRoomSetting(currentRoomInfo.getUid())) {
                showRoomTitleDialog();
                DemoCache.saveNoticeRoomSetting(currentRoomInfo.getUid());
            }
        }
        updateRoomView();
        refreshMicButtons();
        binding.microView.setOnMicroItemClickListener(this);

        // Bound to the fragment lifecycle. Each event is dispatched on its numeric code, and codes
        // without a case are ignored.
        IMNetEaseManager.get().getChatRoomEventObservable().compose(bindToLifecycle())
                .subscribe(roomEvent -> {
                    if (roomEvent == null) {
                        return;
                    }
                    int event = roomEvent.getEvent();
                    LogUtil.print("home party room RoomEvent=" + event);
                    switch (event) {
                        case 1:
                            // Code 1 re-applies gift-value visibility without a tip and refreshes
                            // the room's gift values.
                            updateGiftValue(true);
                            GiftValueMrg.get().updateRoomGiftValue(false);
                            break;
                        case 2:
                            // Code 2 releases room resources only for the SDK's CHAT_ROOM_INVALID
                            // kick-out reason. Other reasons change nothing here.
                            ChatRoomKickOutEvent chatRoomKickOutEvent = roomEvent.getReason();
                            if (chatRoomKickOutEvent != null && chatRoomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                                // 房间被解散了
                                releaseRoomResources();
                            }
                            break;
                        case 4:
                            ToastUtils.show(mContext.getResources().getString(R.string.kick_mic));
                            break;
                        case 5:
                            onEmbraceOnMic(roomEvent.getMicPosition());
                            break;
                        case 6:
                            // Codes 6 and 9 both redraw the mic state. Code 6 passes
                            // clearPermission true, which keeps PK buttons hidden, and code 9
                            // passes false.
                            onMicUpdate(roomEvent.getMicPosition(), roomEvent.getAccount(), true);
                            break;
                        case 7:
                            onMicPosStateChanged(roomEvent.getMicPosition(), roomEvent.getPosState());
                            break;
                        case 8:
                            removeRoomManager(roomEvent.getAccount());
                            break;
                        case 9:
                            onMicUpdate(roomEvent.getMicPosition(), roomEvent.getAccount(), false);
                            break;
                        case 10:
                            // Code 10 runs the full refresh in order: dating tip, room view,
                            // close-screen check, gift-value change with tip, then a redraw of all
                            // seats.
                            showDatingTip();
                            updateRoomView();
                            updateCloseScreen();
                            updateGiftValue(false);
                            binding.microView.getAdapter().notifyDataSetChanged();
                            break;
                        case 11:
                        case 12:
                            // Codes 11 and 12 both refresh the room view. Code 12 for the owner's
                            // account also closes the more-options dialog if it is showing.
                            if (AvRoomDataManager.get().isOwner(roomEvent.getAccount())
                                    && roomEvent.getEvent() == 12) {
                                Dialog dialog = giftValueDialog;
                                if (dialog != null && dialog.isShowing()) {
                                    giftValueDialog.dismiss();
                                }
                            }
                            updateRoomView();
                            break;
                        case 20:
                            binding.messageView.clearMessages();
                            break;
                        case 24:
                            // Code 24 reloads room info and the mic queue from the event. It
                            // restarts gift-value handling only when the network is available and
                            // the owner is not on a mic.
                            getMvpPresenter().refreshRoomInfo();
                            getMvpPresenter().refreshMicQueue(roomEvent.roomQueueInfo);

                            if (NetworkUtils.isNetworkAvailable(mContext) == true && !AvRoomDataManager.get().isOwnerOnMic()) {
                                // 重连
                                GiftValueMrg.get().handleReconnect(false);
                            }
                            break;
                        case 25:
                            if (AvRoomDataManager.get().isOwner(roomEvent.getAccount())) {
                                toast(R.string.crowded_down);
                            }
                            break;
                        case 34:
                            // Unless the mic point map exists with exactly nine entries, the micro
                            // view rebuilds its points.
                            if (AvRoomDataManager.get().mMicPointMap == null
                                    || AvRoomDataManager.get().mMicPointMap.size() != 9) {
                                binding.microView.initMicPoints();
                            }
                            break;
                        case 52:
                        case 53:
                        case 54:
                            // Codes 52 to 54 carry a box-crit attachment for the normal box, and
                            // codes 55 to 57 for the diamond box. The cast assumes that attachment
                            // type.
                            BoxCritAttachment goldAttachment = (BoxCritAttachment) roomEvent.getChatRoomMessage().getAttachment();
                            OpenBoxDataManager.get().setNormalCritical(goldAttachment.getBoxCritInfo());
                            EventBus.getDefault().post(new BoxCriticalChangedEvent());
                            refreshBoxEntries();
                            addGoldCriticalSvga();
                            break;
                        case 55:
                        case 56:
                        case 57:
                            BoxCritAttachment diamondAttachment = (BoxCritAttachment) roomEvent.getChatRoomMessage().getAttachment();
                            OpenBoxDataManager.get().setDiamondCritical(diamondAttachment.getBoxCritInfo());
                            EventBus.getDefault().post(new BoxCriticalChangedEvent());
                            refreshBoxEntries();
                            addDiamondCriticalSvga();
                            break;
                        // Code 66 stops the old timers, sets pkState to 2 and starts countdowns
                        // from the attachment's begin and end times when those are present.
                        case 66:
                            disposeTimers();
                            pkState = 2;
                            refreshPkButtons(false);
                            PKStartAttachment pkStartAttachment = roomEvent.getPkStartAttachment();
                            if (pkStartAttachment != null && pkStartAttachment.getClanPkStartInfo() != null) {
                                updatePkCountdown(pkStartAttachment.getClanPkStartInfo().beginTime, pkStartAttachment.getClanPkStartInfo().endTime);
                            }
                            break;
                        // Code 68 stops the timers. Only when a result is attached does it set
                        // pkState to 3 and show the result dialog.
                        case 68:
                            disposeTimers();
                            PKResultAttachment pkResultAttachment = roomEvent.getPkResultAttachment();
                            if (pkResultAttachment != null && pkResultAttachment.getResult() != null) {
                                ClanPkResult clanPkResult = pkResultAttachment.getResult();
                                pkState = 3;
                                refreshPkButtons(false);
                                new ClanPkResultDialog(clanPkResult).show(mContext);
                            }
                            break;
                        // Code 69 stops the timers and sets pkState to 1, which for the presider
                        // shows the start button.
                        case 69:
                            disposeTimers();
                            pkState = 1;
                            refreshPkButtons(false);
                            break;
                    }
                });
        // RxBus requests to show a user's mic actions are forwarded to the presenter.
        RxBus.get().toObservable(ShowUserInfoDialog.class).compose(bindToLifecycle())
                .subscribe(showUserInfoDialog -> getMvpPresenter()
                        .showMicActions(showUserInfoDialog.micPosition, showUserInfoDialog.acount));
        RxBus.get().toObservable(ShowGiftDialogEvent.class).compose(bindToLifecycle())
                .subscribe(showGiftDialogEvent -> {
                    if (getActivity() == null) {
                        return;
                    }
                    // Type 1 opens the rank gift dialog and type 2 the purchase gift dialog. Other
                    // types, and a missing activity, do nothing.
                    switch (showGiftDialogEvent.getType()) {
                        case 1:
                            RankGiftDialog rankGiftDialog = new RankGiftDialog(getActivity());
                            rankGiftDialog.show();
                            break;
                        case 2:
                            PurchaseGiftDialog purchaseGiftDialog = new PurchaseGiftDialog(getActivity());
                            purchaseGiftDialog.show();
                            break;
                    }
                });

        // The chosen user id from a dating selection goes straight to the presenter.
        RxBus.get().toObservable(DatingSelectUserEvent.class).compose(bindToLifecycle())
                .subscribe(showGiftDialogEvent -> getMvpPresenter().selectDating(showGiftDialogEvent.getChosenUserId()));
        // Stores the fetched crit status in OpenBoxDataManager before rebuilding the banner,
        // because refreshBoxEntries reads it from there.
        BoxModel.get().getBoxCriticalStatus()
                .subscribe(boxCriticalStatus -> {
                    OpenBoxDataManager.get().setBoxCriticalStatus(boxCriticalStatus);
                    refreshBoxEntries();
                });
        if (fromMini) {
            // 更新值
            GiftValueMrg.get().updateRoomGiftValue(false);
        }
        // An enter type of 2 opens the rank dialog when DemoCache says so. Otherwise it starts the
        // gold box screen.
        if (roomEnterType == 2) {
            if (DemoCache.readShowRankDialog()) {
                new RankGiftDialog(mContext).show();
            } else {
                GoldBoxActivity.STARTER.start(mContext);
            }
        }
        // A first-charge user gets the alternate gift icon and the first-charge badge.
        // showFirstChargeInspire reverts both.
        if (isFirstCharge()) {
            binding.bottomView.setSendGiftImage(R.drawable.icon_room_send_gift2);
            binding.tvFirstCharge.setVisibility(View.VISIBLE);
        } else {
            binding.bottomView.setSendGiftImage(R.drawable.icon_room_send_gift);
            binding.tvFirstCharge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAvatarClick(int position) {
        getMvpPresenter().showMicActions(position, "");
    }

    @Override
    public void showTipDialog(String msg) {
        getDialogManager().showMessage(msg);
    }

    @Override
    public void showUpMicConfirm(int micPosition, String account, boolean isInvite, RoomInfo roomInfo) {
        getDialogManager().showOkCancelDialog(getString(R.string.up_mic_gift_value_confirm), true,
                () -> getMvpPresenter().upMicWithRoom(micPosition, account, isInvite, roomInfo));
    }

    @Override
    public void refreshMicroView() {
        if (binding.microView != null && binding.microView.getAdapter() != null) {
            binding.microView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onClanPkInfo(ClanPkInfo clanPkInfo) {
        if (clanPkInfo == null)
            return;
        binding.pkScoreView.setClanPkInfo(clanPkInfo);
        pkState = clanPkInfo.status;
        refreshPkButtons(false);
        updatePkCountdown(clanPkInfo.currentTime, clanPkInfo.endTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (roomTitleDialog != null) {
            roomTitleDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 200 && resultCode == 100) {
            if (data != null && data.getExtras() != null) {
                String account = data.getExtras().getString("account");
                if (TextUtils.isEmpty(account)) {
                    return;
                }
                // Integer.MIN_VALUE marks a missing position so that any real seat index,
                // including -1, passes through.
                int micPosition = data.getExtras().getInt("position", Integer.MIN_VALUE);
                if (micPosition == Integer.MIN_VALUE) {
                    return;
                }
                getMvpPresenter().inviteToMic(ParseUtil.parseLong(account), micPosition);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAntiSpamEvent(AntiSpamEvent event) {
        Toast.makeText(getContext(), ResourceUtils.getString(R.string.wenmingyu), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_send:
                sendChatMessage();
                break;
            case R.id.iv_notice:
                showRoomTitleDialog();
                break;
            case R.id.iv_ktv_contribute_list:
                showRoomRank();
                break;
            case R.id.iv_pk_bg:
                BottomDialogWebViewActivity.start(mContext, UriProvider.getPKDetailUrl());
                break;
            case R.id.tv_force_end_pk:
                getDialogManager().showConfirmDialog(ResourceUtils.getString(R.string.avroom_fragment_homepartyroomfragment_011), () -> {
                    getMvpPresenter().forceEndPk();
                });
                break;
            case R.id.tv_start_pk:
                // Starting a PK first checks that the mic queue is ready. When it is not, only a
                // toast appears.
                if (AvRoomDataManager.get().checkPkMicroQueueReady()) {
                    getDialogManager().showOkCancelDialog(ResourceUtils.getString(R.string.avroom_fragment_homepartyroomfragment_09), true, () -> {
                        getMvpPresenter().startPk();
                    });
                } else {
                    toast(ResourceUtils.getString(R.string.avroom_fragment_homepartyroomfragment_010));
                }

                break;
            case R.id.tv_finish_pk:
                getMvpPresenter().finishPk();
                break;
            case R.id.tv_firt_charge:
                FirstChargeDialog.show(mContext);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseRoomResources();
        disposeTimers();
        musicPlayerView = null;
    }

    @Override
    public void onFindViews() {
        binding = DataBindingUtil.bind(mView);
        musicPlayerStub = mView.findViewById(R.id.vs_music_player);
        binding.setClick(this);
        roomSettingPresenter = new RoomSettingPresenter();
        roomSettingPresenter.attachMvpView(this);
    }

    @Override
    protected void onInitArguments(Bundle arguments) {
        super.onInitArguments(arguments);
        if (arguments != null) {
            roomEnterType = arguments.getInt("roomEnterType", 1);
            fromMini = arguments.getBoolean("isFromMini", false);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        long roomUid = intent.getLongExtra("ROOM_UID", 0);
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomUid != 0 && currentRoomInfo != null && roomUid != currentRoomInfo.getUid()) {
            releaseRoomResources();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (musicPlayerView != null) {
            musicPlayerView.refreshVolume();
        }
    }

    @Override
    public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> targetUsers, int number, String batchGiftId, boolean isAudienceOnly, boolean isPlayOut) {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            ToastUtils.show(ResourceUtils.getString(R.string.avroom_fragment_homepartyroomfragment_018));
            return;
        }

        if (giftInfo.getGiftType() == 3 || giftInfo.getGiftType() == 9) {
            GiftModel.get().sendLuckyGift(giftInfo.getGiftId(), targetUsers,
                    currentRoomInfo.getUid(), number, giftInfo.getGoldPrice(), isAudienceOnly, isPlayOut)
                    .compose(bindToLifecycle()).subscribe();
        } else {
            GiftModel.get().sendNormalGift(giftInfo.getGiftId(), targetUsers,
                    currentRoomInfo.getUid(), number, giftInfo.getGoldPrice(), batchGiftId, isAudienceOnly, isPlayOut)
                    .compose(bindToLifecycle()).subscribe();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onSetListener() {
        binding.bottomView.setBottomViewListener(new BottomViewListener());
        binding.inputLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                binding.inputEdit.clearFocus();
                binding.inputLayout.setVisibility(View.GONE);
                hideInputBox();
                return false;
            }
        });
        addKeyboardListener();
    }

    @Override
    public void updateMicroView() {
        binding.microView.getAdapter().notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFirstChargeInspire(FirstChargeEvent e) {
        binding.bottomView.setSendGiftImage(R.drawable.icon_room_send_gift);
        binding.tvFirstCharge.setVisibility(View.GONE);
        if (PayModel.get().firstChargeRewardInfo != null) {
            FirstChargeDetailDialog.show(requireContext(), e.info);
        }
    }

    @Override
    public void onUpClick(int micPosition, MicMemberInfo micMemberInfo) {
        getMvpPresenter().onMicPositionClick(micPosition);
    }

    @Override
    public void onLockClick(int micPosition) {
        getMvpPresenter().unlockMic(micPosition);
    }

    @Override
    public void onMicManageClick(RoomMicInfo roomMicInfo, int position, long uid) {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        boolean isBashao = false;
        // In special mode, position -1 appends an extra suffix to the embrace and kick labels and
        // is forwarded to RoomInviteActivity.
        if (AvRoomDataManager.get().isSpecialMode() && position == -1) {
            isBashao = true;
        }
        String bashaoMsg = isBashao ? ResourceUtils.getString(R.string.precenterman) : "";
        List<PopupDialogButton> buttons = new ArrayList<>(4);
        boolean finalIsBashao = isBashao;
        PopupDialogButton embrace = new PopupDialogButton(getString(R.string.embrace_up_mic) + bashaoMsg,
                () -> {
                    RoomInviteActivity.start(getActivity(), position, finalIsBashao);
                });
        PopupDialogButton forbidMicBtn = new PopupDialogButton(getString(roomMicInfo.isMicMute() ? R.string.no_forbid_mic : R.string.forbid_mic),
                () -> {
                    if (roomMicInfo.isMicMute()) {
                        getMvpPresenter().openMic(position);
                    } else {
                        getMvpPresenter().closeMic(position);
                    }
                });

        PopupDialogButton lockMicBtn = new PopupDialogButton(roomMicInfo.isMicLock() ? getString(R.string.unlock_mic) : getString(R.string.lock_mic),
                () -> {
                    if (roomMicInfo.isMicLock()) {
                        getMvpPresenter().unlockMic(position);
                    } else {
                        getMvpPresenter().lockMic(position, currentRoomInfo.getUid());
                    }
                });

        PopupDialogButton kickDownMicBtn = new PopupDialogButton(ResourceUtils.getString(R.string.m14) +
                bashaoMsg,
                () -> {
                    getMvpPresenter().handleMicMemberDown(position, uid + "", false, currentRoomInfo);
                });

        buttons.add(embrace);
        buttons.add(forbidMicBtn);
        buttons.add(lockMicBtn);
        // The kick-down button is left out only when the room is in leave mode and the seat's uid
        // is the room owner's.
        if (!currentRoomInfo.isLeaveMode() || uid != currentRoomInfo.getUid()) {
            buttons.add(kickDownMicBtn);
        }
        getDialogManager().showCommonPopupDialog(buttons, getString(R.string.cancel));
    }

    /**
     * Handles the bottom bar buttons. It shares the fragment's binding and dialog fields.
     */
    class BottomViewListener extends RoomBottomListener {

        @Override
        public void onSendMsgBtnClick() {
            RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (null == currentRoomInfo) return;
            if (currentRoomInfo.isCloseScreen()) {
                toast(ResourceUtils.getString(R.string.m46));
            } else {
                StatUtil.onEvent("room_input_box_click", "语音房_底部文字输入框点击");
                binding.inputLayout.setVisibility(View.VISIBLE);
                binding.inputEdit.setFocusableInTouchMode(true);
                binding.inputEdit.requestFocus();
                showInputBox();
            }
        }

        @Override
        public void onGiftBtnClick() {
            if (AvRoomDataManager.get().mMicPointMap == null || AvRoomDataManager.get().mMicPointMap.size() != 9) {
                binding.microView.initMicPoints();
            }
            giftDialog = new GiftDialog(mContext, 0, false);
            giftDialog.setGiftSendListener(HomePartyRoomFragment.this);
            if (isFirstCharge()) {
                giftDialog.setFirstChargeShown(true);
            }
            giftDialog.setOnDismissListener(dialog -> giftDialog = null);
            giftDialog.show();
        }

        @Override
        public void onFaceBtnClick() {
            if (AvRoomDataManager.get().mMicPointMap == null || AvRoomDataManager.get().mMicPointMap.size() != 9) {
                binding.microView.initMicPoints();
            }
            boolean onMicStatus = AvRoomDataManager.get().isOnMic(myUid);
            if (onMicStatus || AvRoomDataManager.get().isRoomOwner()) {
                if (inputDialog == null) {
                    inputDialog = new FaceSelectDialog(getContext());
                    inputDialog.setOnDismissListener(dialog -> {
                        HomePartyRoomFragment.this.inputDialog = null;
                    });
                }
                if (!inputDialog.isShowing()) {
                    inputDialog.show();
                }
            } else {
                String micOff = ResourceUtils.getString(R.string.m15);
                toast(micOff);
            }
        }

        @Override
        public void onMoreBtnClick() {
            giftValueDialog = new RoomMoreDialog(mContext);
            giftValueDialog.setGiftValueListener(new GiftValueToggleListener());
            giftValueDialog.show();
        }

        class GiftValueToggleListener implements RoomMoreDialog.GiftValueListener {

            /**
             * Requests the opposite of the current visibility. The request is cancelled at
             * DESTROY_VIEW. A non-null label from the observer is shown as a toast. A null label
             * counts as success and records an open or close statistic.
             */
            private void switchGiftValue() {
                boolean shown = !AvRoomDataManager.get().isShowGiftValue();

                GiftValueModel.get().openGiftValue(shown)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe(new DontWarnObserver<String>() {
                            @Override
                            public void accept(String category, String label) {
                                super.accept(category, label);
                                if (label != null) {
                                    ToastUtils.show(label);
                                } else {
                                    if (shown) {
                                        StatUtil.onEvent("open_charm", "语音房_开启魅力值");
                                    } else {
                                        StatUtil.onEvent("close_charm", "语音房_关闭魅力值确定");
                                    }
                                }
                            }
                        });
            }

            @Override
            public void onGiftValueClick() {
                if (AvRoomDataManager.get().isShowGiftValue()) {
                    // 关闭
                    ConfirmDialogHelper.get().showConfirm(mContext, getDialogManager(), 1, () -> switchGiftValue());
                } else {
                    // 打开
                    switchGiftValue();
                }
            }
        }

        @Override
        public void onMsgBtnClick() {
            RoomMsgActivity.start(mContext);
        }

        @Override
        public void onOpenMicBtnClick() {
            RoomQueueInfo mine = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(AuthModel.get().getCurrentUid()));
            if (mine == null) return;
            RoomMicInfo mic = mine.mRoomMicInfo;
            if (mic == null || mic.isMicMute()) {
                return;
            }
            //设置
            AvRoomDataManager.get().mIsNeedOpenMic = !AvRoomDataManager.get().mIsNeedOpenMic;
            AudioEngineManager.get().setMute(!AudioEngineManager.get().isMute);
            refreshMicButtons();
        }
    }

    /**
     * The iterator removes every manager whose account matches, including duplicates, and
     * Objects.equals tolerates null accounts. If the account is the room owner, the cached creator
     * member is cleared too.
     */
    void removeRoomManager(String account) {
        ListIterator<ChatRoomMember> listIterator = AvRoomDataManager.get().mRoomManagerList.listIterator();
        while (listIterator.hasNext()) {
            if (Objects.equals(listIterator.next().getAccount(), account)) {
                listIterator.remove();
            }
        }
        if (AvRoomDataManager.get().isRoomOwner(account)) {
            AvRoomDataManager.get().mRoomCreateMember = null;
        }
    }

    /**
     * The fragment-tag lookup stops a second rank dialog from opening while one is attached.
     * Exceptions from show are only logged.
     */
    public void showRoomRank() {
        if (getChildFragmentManager().findFragmentByTag("dialog_fragment_room_rank") != null) {
            // 已有弹窗显示
            return;
        } else {
            StatUtil.onEvent("room_list_click", "房间内榜单点击次数");
            try {
                RoomRankDialogFragment.newInstance(UserUtils.getCurrentRoomUid()).show(getChildFragmentManager(), "dialog_fragment_room_rank");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The room-setting callbacks below are required by RoomSettingView but need no handling here.
     */
    @Override
    public void onRoomInfoUpdated(RoomInfo roomInfo) {
    }

    @Override
    public void onTabListLoaded(List<RoomSettingTabInfo> roomSettingTabInfos) {
    }

    @Override
    public void onRoomInfoUpdateFail(String msg) {
    }

    @Override
    public void onTabListLoadFail(String msg) {
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_av_room_game;
    }
}
