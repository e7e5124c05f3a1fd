/*
 * Runs the top level of a voice room screen: it hosts the room content fragment, keeps the header
 * (title, owner ID, online count, password icon, effect switch) in step with the current room held
 * by AvRoomDataManager, and turns chat room events into on-screen effects. initiate() subscribes
 * to IMNetEaseManager's event stream and routes each event. Room updates refresh the header, car
 * messages feed a queue of SVGA entrance effects, dating messages drive a countdown banner, and
 * box and lucky-gift messages go into two queues shown one at a time as sliding banners. The car
 * queue and its playing flag are shared by handleCarEffect, playCarEffect, playNextCarEffect and
 * the SVGA finish callback. The binding and views set in onFindViews are used by every
 * view-touching method, so they must exist before initiate runs or any event arrives.
 */
package com.minevo.doudou.avroom.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import common.constant.time.TimeConstants;

import cn.sharesdk.framework.Platform;

import com.coorchice.library.SuperTextView;
import com.mob.moblink.MobLink;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.avroom.activity.RoomSettingActivity;
import com.minevo.doudou.avroom.widget.GiftV2View;
import com.minevo.doudou.avroom.widget.MessageView;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.dialog.UserCardButtons;
import com.minevo.doudou.dialog.ViewEffects;
import com.minevo.doudou.databinding.ChatroomGameMainBinding;
import com.minevo.doudou.radiodating.widget.SendBroadcastDialog;
import com.minevo.doudou.ui.svga.SvgaCallbackAdapter;
import com.minevo.doudou.ui.widget.ListenerUtils;
import com.minevo.doudou.ui.widget.PopupDialogButton;
import com.minevo.doudou.ui.widget.RoomInfoDialog;
import com.minevo.doudou.ui.widget.ShareDialog;
import com.minevo.xchat_android_core.DemoCache;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.im.custom.bean.CarAttachment;
import com.minevo.xchat_android_core.im.custom.bean.DatingAttachment;
import com.minevo.xchat_android_core.im.custom.bean.LuckyGiftNotifyAttachment;
import com.minevo.xchat_android_core.im.custom.bean.RoomBoxPrizeAttachment;
import com.minevo.xchat_android_core.im.custom.bean.TwistEggsAttachment;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.dating.DatingNotifyInfo;
import com.minevo.xchat_android_core.room.model.AvRoomModel;
import com.minevo.xchat_android_core.share.ShareModel;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 首页嵌套Fragment
 */

public class HomePartyFragment extends AvRoomFragment implements View.OnClickListener, ShareDialog.ShareActionListener {
    /**
     * Hidden for good once the share button is clicked, because that click saves the flag initiate
     * reads to decide its visibility.
     */
    private TextView redDotView;//分享小红点
    /**
     * Plays one car effect at a time; its finish callback in onFindViews advances
     * pendingEffectUrls.
     */
    private SVGAImageView carSvgaView;
    /**
     * Set true as soon as a decode starts and false on finish or failure. isAnimating() is still
     * false while the SVGA file downloads, so this flag stops a second arrival from starting a
     * parallel decode in that window.
     */
    private boolean carEffectPlaying;
    /**
     * Queue of car effect URLs; the head is the one playing now. It is removed only when playback
     * finishes or fails, so new arrivals wait behind it.
     */
    private List<String> pendingEffectUrls = new ArrayList<>();
    /**
     * Child fragment placed into fm_content by initiate; action banners, activity results and new
     * intents are forwarded to it.
     */
    private HomePartyRoomFragment contentFragment;
    private boolean fromMini;

    /**
     * Read from the arguments with a default of 1 and passed unchanged to the child fragment.
     */
    private int roomEnterType;

    /**
     * Loaded once on first use and reused for every box banner.
     */
    private Animation boxNotifyAnimation;

    /**
     * Pending box and egg prize messages; index 0 is the one on screen now and is dropped on the
     * next 800 ms tick.
     */
    private List<ChatRoomMessage> boxNotifyMessages;
    private Disposable boxNotifyDisposable;
    /**
     * True only between starting a new timer and its first tick, so that tick shows the new head
     * instead of removing it.
     */
    private boolean boxNotifyShowing;

    private Animation luckyNotifyAnimation;
    private List<ChatRoomMessage> luckyGiftMessages;
    private Disposable luckyGiftDisposable;
    private boolean luckyNotifyShowing;

    /**
     * Current dating notification chain; disposed before a new one starts, on the close button and
     * on destroy.
     */
    private Disposable datingNotifyDisposable;
    private GiftV2View giftView;
    /**
     * Bound to the fragment root in onFindViews and used for all header and overlay views.
     */
    ChatroomGameMainBinding binding;
    /**
     * Room owner profile shown in the title; filled from the user cache in refreshRoomUi or
     * fetched once in refreshRoomInfo.
     */
    private UserInfo roomOwner;

    /**
     * Appends a lucky gift message and starts the paced display loop if none is running. A new
     * timer starts when none was ever created or when this message is the only one queued, which
     * means the previous loop drained the list and completed. Trace for A and B queued together:
     * at 0 ms A is shown, at 800 ms A is removed and B shown, at 1600 ms B is removed, the list is
     * empty and takeWhile ends the stream.
     */
    private void enqueueLuckyGiftMessage(ChatRoomMessage message) {
        if (luckyGiftMessages == null) {
            luckyGiftMessages = new ArrayList<>();
        }
        luckyGiftMessages.add(message);
        if (luckyGiftDisposable == null || luckyGiftMessages.size() == 1) {
            luckyNotifyShowing = true;
            luckyGiftDisposable = Observable.interval(0, 800, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(aLong -> {
                        // A removal is skipped on the first tick after a restart, because the head
                        // has not been shown yet.
                        if (luckyGiftMessages.size() > 0 && !luckyNotifyShowing) {
                            luckyGiftMessages.remove(0);
                        }
                        luckyNotifyShowing = false;
                    })
                    .takeWhile(aLong -> luckyGiftMessages.size() > 0)
                    .subscribe(aLong -> showLuckyGiftNotify(luckyGiftMessages.get(0)));
        }
    }

    /**
     * Adds a local tip to the chat on room entry. A closed screen takes precedence; otherwise a
     * room with animation effects switched off gets a different tip. Nothing is added when there
     * is no current room or neither case applies.
     */
    private void showScreenStateTip() {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null
                && AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()) {
            ChatRoomMessage message = ChatRoomMessageBuilder.createTipMessage(ResourceUtils.getString(R.string.avroom_fragment_homepartyfragment_01));
            message.setContent(ResourceUtils.getString(R.string.avroom_fragment_homepartyfragment_02));
            IMNetEaseManager.get().addCloseScreenMessages(message);
        } else if (AvRoomDataManager.get().mCurrentRoomInfo != null
                && !AvRoomDataManager.get().mCurrentRoomInfo.isHasAnimationEffect()) {
            ChatRoomMessage message = ChatRoomMessageBuilder.createTipMessage(ResourceUtils.getString(R.string.avroom_fragment_homepartyfragment_03));
            message.setContent(ResourceUtils.getString(R.string.avroom_fragment_homepartyfragment_04));
            IMNetEaseManager.get().addCloseScreenMessages(message);
        }
    }

    /**
     * Asks the server to flip the room's closed-screen state, and on success broadcasts the
     * returned room info through closeOpenScreen. Errors are dropped silently. It reads
     * mCurrentRoomInfo without a null check, so a current room must exist when it is called.
     */
    @SuppressLint("CheckResult")
    private void toggleCloseScreen() {
        AvRoomModel.get().closeScreen(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId(),
                !AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe((RoomInfo roomInfo2, Throwable t) -> {
                    if (t == null) {
                        IMNetEaseManager.get().closeOpenScreen(roomInfo2.getRoomId(), roomInfo2)
                                .subscribe();
                    }
                });
    }

    /**
     * Packs the creation arguments into the bundle; isFromMini and roomEnterType are read back by
     * onInitArguments.
     */
    public static HomePartyFragment newInstance(long roomUid, boolean isFromMini, int roomEnterType) {
        HomePartyFragment fragment = new HomePartyFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ROOM_UID", roomUid);
        bundle.putBoolean("isFromMini", isFromMini);
        bundle.putInt("roomEnterType", roomEnterType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Downloads and plays one car effect from its URL. It returns without touching the queue when
     * effects are off or the URL is empty. On success the view plays one loop and clears itself,
     * and the finish callback in onFindViews continues the queue. On a decode error or a bad URL,
     * the flag is cleared and playNextCarEffect drops this entry.
     */
    private void playCarEffect(String effect) {
        if (!AvRoomDataManager.get().mIsNeedGiftEffect) {
            return;
        }
        if (TextUtils.isEmpty(effect)) {
            return;
        }
        // Set before the asynchronous decode so that arrivals during the download only queue their
        // URL.
        carEffectPlaying = true;
        try {
            SVGAParser.Companion.shareParser().decodeFromURL(new URL(effect), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    carSvgaView.setVisibility(View.VISIBLE);
                    // One loop per entrance. Clearing after stop leaves the view blank, so a
                    // finished effect does not remain on its last frame.
                    carSvgaView.setLoops(1);
                    carSvgaView.setClearsAfterStop(true);
                    carSvgaView.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                    carSvgaView.startAnimation();
                }

                @Override
                public void onError() {
                    carEffectPlaying = false;
                    carSvgaView.setVisibility(View.GONE);
                    playNextCarEffect();
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
            carEffectPlaying = false;
            playNextCarEffect();
        }
    }

    /**
     * Drops the failed head of the car effect queue and plays the next queued URL, if any.
     */
    private void playNextCarEffect() {
        if (!CollectionUtils.isEmpty(pendingEffectUrls)) {
            // The head is the URL that just failed, because handleCarEffect appends a URL before
            // it calls playCarEffect with that same URL.
            pendingEffectUrls.remove(0);
            if (!CollectionUtils.isEmpty(pendingEffectUrls)) {
                playCarEffect(pendingEffectUrls.get(0));
            }
        }
    }

    /**
     * @param effect 车特效
     */
    @SuppressLint("CheckResult")
    private void handleCarEffect(String uid, String effect, boolean needQuery) {
        if (needQuery) { // 请求用户信息
            UserModel.get().getUserInfo(Long.valueOf(uid), true)
                    .compose(bindToLifecycle())
                    .subscribe(userInfo -> {
                        if (userInfo != null
                                && userInfo.getCarInfo() != null
                                && userInfo.getCarInfo().isUsing()
                                && userInfo.getCarInfo().getStatus() == 3) {
                            if (AvRoomDataManager.get().mIsNeedGiftEffect) {
                                // The URL is queued only while effects are on, matching
                                // playCarEffect, which also returns early when they are off.
                                pendingEffectUrls.add(userInfo.getCarInfo().getEffect());
                            }
                            // When another effect is decoding or animating, the URL only waits in
                            // the queue and the finish callback plays it later.
                            if (!carSvgaView.isAnimating() && !carEffectPlaying) {
                                playCarEffect(userInfo.getCarInfo().getEffect());
                            }
                            // The room announcement is sent outside the effect check, so it goes
                            // out even when this user has effects switched off.
                            IMNetEaseManager.get().sendCarPlayRoomMsgBySdk(userInfo.getCarInfo(), userInfo.getUid(), userInfo.getNick())
                                    .subscribe();
                        }
                    });
        } else {
            if (TextUtils.isEmpty(effect)) {
                return;
            }
            if (AvRoomDataManager.get().mIsNeedGiftEffect) {
                pendingEffectUrls.add(effect);
            }
            if (!carSvgaView.isAnimating() && !carEffectPlaying) {
                playCarEffect(effect);
            }
        }
    }

    /**
     * Shows the owner's number with an "ID:" prefix and toggles the pretty-number badge. It uses
     * the cached owner when present, or fetches the owner once and caches the result. It then
     * rebinds the room and shows the online count. It is called from refreshRoomUi and on every
     * seat update.
     */
    @SuppressLint("CheckResult")
    private void refreshRoomInfo() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        if (roomOwner != null) {
            this.binding.tvTitle.setText("ID:" + roomOwner.getErbanNo());
            binding.ivBg1.setVisibility(roomOwner.isHasPrettyErbanNo() ? View.VISIBLE : View.GONE);
        } else {
            UserModel.get().requestUserInfo(roomInfo.getUid())
                    .compose(bindToLifecycle())
                    .subscribe(userInfo -> {
                        roomOwner = userInfo;
                        this.binding.tvTitle.setText("ID:" + userInfo.getErbanNo());
                        binding.ivBg1.setVisibility(userInfo.isHasPrettyErbanNo() ? View.VISIBLE : View.GONE);
                    });
        }
        this.binding.setRoomInfo(roomInfo);
        this.binding.setGameVisible(AvRoomDataManager.get().mIsNeedGiftEffect);
        binding.tvTime.setText(ResourceUtils.getString(R.string.avroom_fragment_homepartyfragment_05) + roomInfo.onlineNum);
    }

    /**
     * Builds a coloured banner for the head box message: a white prefix, the winner's nick in
     * yellow, a white phrase chosen by boxType (1 or anything else), and the prize name in cyan.
     * Box and egg attachments use separate string sets. Any other attachment shows nothing,
     * although the queue still advances past it on the next tick.
     */
    private void showBoxNotify(ChatRoomMessage message) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        SuperTextView textView = (SuperTextView) LayoutInflater.from(mContext).inflate(R.layout.layout_box_notify, null);
        MsgAttachment messageAttachment = message.getAttachment();
        if (messageAttachment instanceof RoomBoxPrizeAttachment) {
            RoomBoxPrizeAttachment attachment = (RoomBoxPrizeAttachment) message.getAttachment();
            MessageView.SpanBuilder builder = new MessageView.SpanBuilder(textView);
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_fragment_homepartyfragment_018), new ForegroundColorSpan(Color.WHITE));
            builder.appendSpan(attachment.getNick() + " ", new ForegroundColorSpan(0xFFFEE057));
            builder.appendSpan(ResourceUtils.getString(attachment.getBoxType() == 1
                            ? R.string.avroom_fragment_homepartyfragment_019
                            : R.string.avroom_fragment_homepartyfragment_020)
                    , new ForegroundColorSpan(Color.WHITE));
            builder.appendSpan(attachment.getPrizeName(), new ForegroundColorSpan(0xFF2DF8E7));
            textView.setText(builder.build());
            showBoxNotifyView(textView);
        } else if (messageAttachment instanceof TwistEggsAttachment) {
            TwistEggsAttachment attachment = (TwistEggsAttachment) message.getAttachment();
            MessageView.SpanBuilder builder = new MessageView.SpanBuilder(textView);
            builder.appendSpan(ResourceUtils.getString(R.string.avroom_fragment_homepartyfragment_021), new ForegroundColorSpan(Color.WHITE));
            builder.appendSpan(attachment.getNick() + " ", new ForegroundColorSpan(0xFFFEE057));
            builder.appendSpan(ResourceUtils.getString(attachment.getBoxType() == 1
                            ? R.string.avroom_fragment_homepartyfragment_022
                            : R.string.avroom_fragment_homepartyfragment_023)
                    , new ForegroundColorSpan(Color.WHITE));
            builder.appendSpan(attachment.getPrizeName(), new ForegroundColorSpan(0xFF2DF8E7));
            textView.setText(builder.build());
            showBoxNotifyView(textView);
        }
    }

    /**
     * Shows a dating result. It cancels any earlier chain and hides the bottom overlay. When a
     * user was picked without a heart, it plays the seat-to-seat fly animation and waits
     * DELAY_MILLIS. The filter then ends the chain unless hasHeart is true. For a heart, the SVGA
     * is decoded and a once-per-second countdown runs. The overlay is hidden again when the chain
     * ends.
     */
    @SuppressLint("SetTextI18n")
    private void showDatingNotify(DatingNotifyInfo info) {
        if (datingNotifyDisposable != null) {
            datingNotifyDisposable.dispose();
        }
        // Posted, so the hide runs on a later pass of the main thread rather than immediately.
        binding.flBottom.post(() -> binding.flBottom.setVisibility(View.GONE));
        datingNotifyDisposable = Single.just(info)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(it -> {
                    if (info.getHasSelectUser() && !info.getHasHeart()) {
                        showMicAnimation(info.getPosition(), info.getTargetPosition());
                        return Single.timer(TimeConstants.DELAY_MILLIS, TimeUnit.MILLISECONDS).map(new DatingInfoMapper(it));
                    } else {
                        return Single.just(it);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> info.getHasHeart())
                .toObservable()
                .flatMap(it -> Observable.<DatingNotifyInfo>create(emitter -> SVGAParser.Companion.shareParser().decodeFromURL(new URL(info.getSvgaUrl()), new DatingSvgaParseCompletion(this, info, emitter, it))))
                .flatMap(it -> Observable.intervalRange(1, it.getSvgaSecond(), 1, 1, TimeUnit.SECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> binding.flBottom.setVisibility(View.GONE))
                .subscribe(aLong -> {
                    // intervalRange emits 1 to svgaSecond, one per second after a 1 s delay. With
                    // svgaSecond 10 the label shows 9S, 8S and so on down to 0S, and llLeft
                    // appears when it reaches 5S.
                    long countdown = info.getSvgaSecond() - aLong;
                    binding.tvName.setText(countdown + "S");
                    if (countdown == 5) {
                        binding.llLeft.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Same banner layout as the box notice, with a lucky-gift background and a sentence built
     * around the lucky and gift names. The attachment is cast without a type check; only event 65
     * messages reach this method through enqueueLuckyGiftMessage.
     */
    private void showLuckyGiftNotify(ChatRoomMessage message) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        SuperTextView textView = (SuperTextView) LayoutInflater.from(mContext).inflate(R.layout.layout_box_notify, null);
        textView.setBackgroundResource(R.drawable.bg_lucky_gift_notify);
        LuckyGiftNotifyAttachment attachment = (LuckyGiftNotifyAttachment) message.getAttachment();
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(textView);
        builder.appendSpan(ResourceUtils.getString(R.string.avroom_fragment_homepartyfragment_024), new ForegroundColorSpan(Color.WHITE));
        builder.appendSpan(attachment.getNick() + " ", new ForegroundColorSpan(0xFFFEE057));
        builder.appendSpan(ResourceUtils.getString(R.string.avroom_fragment_homepartyfragment_025)
                        + attachment.getLuckyName()
                        + ResourceUtils.getString(R.string.avroom_fragment_homepartyfragment_026)
                , new ForegroundColorSpan(Color.WHITE));
        builder.appendSpan(attachment.getGiftName(), new ForegroundColorSpan(0xFF2DF8E7));
        textView.setText(builder.build());
        showLuckyNotifyView(textView);
    }

    /**
     * Opens the room's bottom menu. Items appear in this order: report, gift animation switch, the
     * close-screen toggle and settings for owners and admins only, then exit. Each label reflects
     * the state at the moment the menu opens.
     */
    private void showRoomMenu() {
        List buttons = new ArrayList<>();
        buttons.add(UserCardButtons.reportButton(mContext, ResourceUtils.getString(R.string.avroom_fragment_homepartyfragment_06), UserUtils.getCurrentRoomUid()));

        PopupDialogButton exit = new PopupDialogButton(ResourceUtils.getString(R.string.avroom_fragment_homepartyfragment_07), () -> {
            ((AVRoomActivity) getActivity()).exitRoom();
        });

        PopupDialogButton setting = new PopupDialogButton(ResourceUtils.getString(R.string.avroom_fragment_homepartyfragment_08), () -> {
            RoomSettingActivity.start(getContext(), AvRoomDataManager.get().mCurrentRoomInfo);
        });

        PopupDialogButton toggleScreen = new PopupDialogButton(ResourceUtils.getString(AvRoomDataManager.get().mCurrentRoomInfo != null
                && AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()
                ? R.string.avroom_fragment_homepartyfragment_09
                : R.string.avroom_fragment_homepartyfragment_010), () -> {
            toggleCloseScreen();
        });

        String myId = String.valueOf(AuthModel.get().getCurrentUid());
        PopupDialogButton giftAnimationSetting = new PopupDialogButton(ResourceUtils.getString(AvRoomDataManager.get().mIsNeedGiftEffect
                ? R.string.avroom_fragment_homepartyfragment_011
                : R.string.avroom_fragment_homepartyfragment_012)
                , () -> {
            // Marks the effect setting as user-chosen, so refreshRoomUi and initiate stop
            // overwriting mIsNeedGiftEffect from the room's own setting.
            AvRoomDataManager.get().haveSelfChange = true;
            AvRoomDataManager.get().mIsNeedGiftEffect = !AvRoomDataManager.get().mIsNeedGiftEffect;
            toast(ResourceUtils.getString(AvRoomDataManager.get().mIsNeedGiftEffect
                    ? R.string.avroom_fragment_homepartyfragment_013
                    : R.string.avroom_fragment_homepartyfragment_014));
            this.binding.setGameVisible(AvRoomDataManager.get().mIsNeedGiftEffect);
        });
        buttons.add(giftAnimationSetting);

        if (AvRoomDataManager.get().isRoomOwner(myId) || AvRoomDataManager.get().isRoomAdmin()) {
            buttons.add(toggleScreen);
            buttons.add(setting);
        }

        buttons.add(exit);

        ConfirmDialog manager = ((BaseMvpActivity) getActivity()).getDialogManager();
        if (manager != null) {
            manager.showButtonDialog(buttons, ResourceUtils.getString(R.string.avroom_fragment_homepartyfragment_015));
        }
    }

    /**
     * Adds the banner to flTop, animates it and removes it after 3500 ms. A new banner arrives
     * every 800 ms, so at 0, 800, 1600, 2400 and 3200 ms up to five can be stacked before the
     * first is removed.
     */
    private void showBoxNotifyView(TextView notify) {
        if (boxNotifyAnimation == null) {
            boxNotifyAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_box_notify);
        }
        binding.flTop.addView(notify);
        notify.startAnimation(boxNotifyAnimation);
        binding.flTop.postDelayed(() -> binding.flTop.removeView(notify), 3500);
    }

    /**
     * Same as showBoxNotifyView but in flMiddle, with its own cached animation.
     */
    private void showLuckyNotifyView(TextView notify) {
        if (luckyNotifyAnimation == null) {
            luckyNotifyAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_box_notify);
        }
        binding.flMiddle.addView(notify);
        notify.startAnimation(luckyNotifyAnimation);
        binding.flMiddle.postDelayed(() -> binding.flMiddle.removeView(notify), 3500);
    }

    /**
     * Same pacing scheme as enqueueLuckyGiftMessage, shared by the two box-style events 49 and 71.
     */
    private void enqueueBoxMessage(ChatRoomMessage message) {
        if (boxNotifyMessages == null) {
            boxNotifyMessages = new ArrayList<>();
        }
        boxNotifyMessages.add(message);
        if (boxNotifyDisposable == null || boxNotifyMessages.size() == 1) {
            boxNotifyShowing = true;
            boxNotifyDisposable = Observable.interval(0, 800, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(aLong -> {
                        if (boxNotifyMessages.size() > 0 && !boxNotifyShowing) {
                            boxNotifyMessages.remove(0);
                        }
                        boxNotifyShowing = false;
                    })
                    .takeWhile(aLong -> boxNotifyMessages.size() > 0)
                    .subscribe(aLong -> showBoxNotify(boxNotifyMessages.get(0)));
        }
    }

    //------------------------- ShareAction Start-------------------------//

    @Override
    public void onCopyUrl() {
        // Builds a share link carrying the current user as sharer and the room owner's uid as both
        // uid and ROOM_UID, then copies it to the clipboard. The toast is shown even when there is
        // no current room and nothing was copied.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            String URL_Share = ShareModel.get().getShareHost() + "anan_vestBag/modules/shareRoom/index.html?"
                    + "shareUid=" + AuthModel.get().getCurrentUid() + "&uid=" + roomInfo.getUid()
                    + "&ROOM_UID=" + roomInfo.getUid();

            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", URL_Share);
            clipboardManager.setPrimaryClip(mClipData);
        }
        com.blankj.utilcode.util.ToastUtils.showShort(ResourceUtils.getString(R.string.m84));
    }

    @Override
    public void onSendBroadcast() {
        // Logs a statistics event, then opens the broadcast dialog.
        StatUtil.onEvent("room_share_radio", ResourceUtils.getString(R.string.avroom_fragment_homepartyfragment_017));
        new SendBroadcastDialog(getActivity()).show();
    }

    @Override
    public void onPlatformShare(Platform platform) {
        StatUtil.onEvent("room_share_click", ResourceUtils.getString(R.string.avroom_fragment_homepartyfragment_016));
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            ShareModel.get().shareRoom(platform, roomInfo.getUid(), roomInfo.getTitle(), false, null)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .doAfterTerminate(() -> getDialogManager().dismissDialog())
                    .subscribe(new SingleObserver<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(String s) {
                    toast(s);
                }

                @Override
                public void onError(Throwable e) {
                    toast(e.getMessage());
                }
            });
        }
    }

    //------------------------- ShareAction End-------------------------//

    //------------------------- VMVVMaction Start-------------------------//
    @Override
    public void showActionDialogs(List<ActionDialogInfo> actionDialogInfos) {
        // Forwarded only while the child is attached, since it may be absent or not yet added.
        if (contentFragment != null && contentFragment.isAdded()) {
            contentFragment.setActionBanner(actionDialogInfos);
        }
    }

    /**
     * Asks the child fragment to reload the room data; it does nothing before initiate creates the
     * child.
     */
    public void refreshContentFragment() {
        if (contentFragment != null) {
            contentFragment.requestRoomData();
        }
    }
    //------------------------- VMVVMaction End-------------------------//

    @SuppressLint("CheckResult")
    @Override
    public void initiate() {

        // Replaces, rather than adds, the child, so a second initiate does not stack two room
        // fragments. commitAllowingStateLoss avoids an exception if the state has already been
        // saved.
        contentFragment = HomePartyRoomFragment.newInstance(fromMini, roomEnterType);
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fm_content, contentFragment);
        beginTransaction.commitAllowingStateLoss();

        refreshRoomUi();

        // Unless the user switched effects from the menu, the effect flag follows the room's
        // setting.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null &&
                !AvRoomDataManager.get().haveSelfChange) {
            AvRoomDataManager.get().mIsNeedGiftEffect = AvRoomDataManager.get().mCurrentRoomInfo.isHasAnimationEffect();
        }

        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(bindToLifecycle())
                .subscribe(chatRoomEvent -> {
                    if (chatRoomEvent == null) {
                        return;
                    }
                    switch (chatRoomEvent.getEvent()) {
                        case 1:
                            showScreenStateTip();
                            refreshRoomUi();
                            // Event 1 plays the entering user's own car, looked up by the current
                            // uid.
                            handleCarEffect(String.valueOf(AuthModel.get().getCurrentUid()), null, true);
                            break;
                        case 10:
                            refreshRoomUi();
                            break;
                        case 33:
                            CarAttachment mRoomCarMsgAttachment = chatRoomEvent.mRoomCarMsgAttachment;
                            if (mRoomCarMsgAttachment != null) {
                                // Event 33 carries the effect URL of another user's car, so no
                                // profile lookup is needed.
                                handleCarEffect(null, mRoomCarMsgAttachment.effect, false);
                            }
                            break;
                        case 64:
                            // The attachment is cast to DatingAttachment without a type check.
                            DatingNotifyInfo notifyInfo = ((DatingAttachment) chatRoomEvent.getChatRoomMessage().getAttachment()).getDatingNotifyInfo();
                            showDatingNotify(notifyInfo);
                            break;
                        case 49:
                        case 71:
                            enqueueBoxMessage(chatRoomEvent.getChatRoomMessage());
                            break;
                        case 65:
                            enqueueLuckyGiftMessage(chatRoomEvent.getChatRoomMessage());
                            break;
                        default:
                            break;
                    }
                });

        // The dot stays visible until the share button has been clicked once and the flag is
        // saved.
        redDotView.setVisibility(DemoCache.readShareRoom() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_chatroom_game_main;
    }

    /**
     * Binds views once. The SVGA finish callback clears the playing flag, removes the finished
     * head from the queue and starts the next URL, if any. The view is hidden only when the queue
     * is already empty at finish time.
     */
    @Override
    public void onFindViews() {
        redDotView = (TextView) mView.findViewById(R.id.red_dot);
        giftView = mView.findViewById(R.id.gift_view);
        binding = DataBindingUtil.bind(mView);
        binding.setClickListener(this);
        giftView.setOnlineView(binding.tvTime);
        carSvgaView = mView.findViewById(R.id.room_car_svga);
        carSvgaView.setVisibility(View.GONE);
        carSvgaView.setCallback(new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                carEffectPlaying = false;
                if (CollectionUtils.isEmpty(pendingEffectUrls)) {
                    carSvgaView.setVisibility(View.GONE);
                } else {
                    pendingEffectUrls.remove(0);
                    if (!CollectionUtils.isEmpty(pendingEffectUrls)) {
                        playCarEffect(pendingEffectUrls.get(0));
                    }
                }
            }
        });
        // Close button for the dating overlay: it stops the SVGA, hides the overlay and cancels
        // the countdown.
        binding.ivBg2.setOnClickListener(v -> {
            binding.svgaView.stopAnimation();
            binding.flBottom.setVisibility(View.GONE);
            if (datingNotifyDisposable != null) {
                datingNotifyDisposable.dispose();
            }
        });
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        if (bundle != null) {
            fromMini = bundle.getBoolean("isFromMini", false);
            roomEnterType = bundle.getInt("roomEnterType", 1);
        }
    }

    @Override
    public void onSetListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_id:
            case R.id.room_title:
                RoomInfoDialog.newInstance(getActivity()).show(getChildFragmentManager());
                break;

            case R.id.room_more:
                showRoomMenu();
                break;

            case R.id.iv_back:
                getActivity().finish();
                break;

            case R.id.iv_share:
                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                boolean isHasExPermit = roomInfo != null && roomInfo.getIsPermitRoom() == 3;
                ShareDialog shareDialog = new ShareDialog(getActivity());
                shareDialog.setShareType(1);
                shareDialog.setCanBroadcast(!isHasExPermit);
                shareDialog.setActionListener(this);
                if (getActivity().hasWindowFocus()) {
                    shareDialog.show();
                }
                DemoCache.saveShareRoom(true);
                redDotView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDelete() {
        // Share dialog actions are passed on to ListenerUtils with this fragment.
        ListenerUtils.onDelete(this);
    }

    @Override
    public void onInAppShare() {
        ListenerUtils.onInAppShare(this);
    }

    @Override
    public void onReport() {
        ListenerUtils.onReport(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the child can handle results of screens it started; contentFragment is set
        // by initiate.
        contentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Releases the gift view before the base teardown, then cancels the banner animations and
        // disposes the three timers, so no queued tick touches views after destroy.
        if (giftView != null) {
            giftView.release();
        }
        super.onDestroy();
        if (boxNotifyAnimation != null) {
            boxNotifyAnimation.cancel();
        }
        if (luckyNotifyAnimation != null) {
            luckyNotifyAnimation.cancel();
        }
        if (datingNotifyDisposable != null) {
            datingNotifyDisposable.dispose();
        }
        if (boxNotifyDisposable != null) {
            boxNotifyDisposable.dispose();
        }
        if (luckyGiftDisposable != null) {
            luckyGiftDisposable.dispose();
        }
    }

    /**
     * Looks up the screen points of both seats in mMicPointMap and plays the fly animation over
     * flTop.
     */
    public void showMicAnimation(int position, int targetPosition) {
        SparseArray<Point> map = AvRoomDataManager.get().mMicPointMap;
        ViewEffects.playLikeFlyAnimation(getContext(), binding.flTop, map.get(position), map.get(targetPosition));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears the room title and resets the ID line to zero values, then passes the intent on
        // to the child and MobLink.
        binding.tvCount.setText("");
        binding.tvTitle.setText(getString(R.string.room_id_online_number, 0, 0));
        if (contentFragment != null) {
            contentFragment.onNewIntent(intent);
        }
        MobLink.updateNewIntent(intent, getActivity());
    }

    /**
     * Pushes the current room into the header. tvCount shows the title, with a trailing icon only
     * when the room's animation effect is off. The lock icon appears when the room has a password.
     * roomOwner comes from the user cache and may be null, in which case refreshRoomInfo fetches
     * it.
     */
    public void refreshRoomUi() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            binding.setRoomInfo(roomInfo);
            if (!AvRoomDataManager.get().haveSelfChange) {
                AvRoomDataManager.get().mIsNeedGiftEffect = AvRoomDataManager.get().mCurrentRoomInfo.isHasAnimationEffect();
            }
            binding.setGameVisible(AvRoomDataManager.get().mIsNeedGiftEffect);

            roomOwner = UserModel.get().getCacheUserInfoByUid(roomInfo.getUid());
            binding.tvCount.setText(roomInfo.getTitle());
            binding.tvCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, roomInfo.isHasAnimationEffect() ? 0 : R.drawable.ic_colse_gift, 0);
            binding.stvAction.setText(roomInfo.getRoomTag());
            if (!StringUtil.isEmpty(roomInfo.getRoomPwd())) {
                binding.ivIcon.setVisibility(View.VISIBLE);
            } else {
                binding.ivIcon.setVisibility(View.GONE);
            }
            refreshRoomInfo();
        }
    }

    @Override
    public void onSeatUpdate(int position) {
        // Seat changes can change the online count, so the header is refreshed.
        super.onSeatUpdate(position);
        refreshRoomInfo();
    }
}
