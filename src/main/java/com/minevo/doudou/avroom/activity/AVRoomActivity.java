/*
 * Runs the live voice room screen. Static starters put the room uid and entry extras into an
 * intent, sending the public chat hall uid to a different screen instead. onCreate reads those
 * extras back, then either asks the presenter for room info or, when AvRoomDataManager already
 * holds this room, loads the room fragment at once. After that, presenter callbacks and the IM
 * chat room event stream drive the rest: the password prompt, entering, the fragment swap,
 * background effects, kick-out and toasts. AvRoomDataManager.mCurrentRoomInfo is the shared room
 * state read throughout, and several failure paths call release() before finish. Red package
 * dialogs are tracked in a list and shown only while the activity is resumed.
 */
package com.minevo.doudou.avroom.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.fragment.AvRoomFragment;
import com.minevo.doudou.avroom.fragment.HomePartyFragment;
import com.minevo.doudou.avroom.fragment.PasswordDialogFragment;
import com.minevo.doudou.avroom.presenter.AvRoomPresenter;
import com.minevo.doudou.avroom.redpackage.RedPackageOpenDialog;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.common.widget.dialog.CoreManager;
import com.minevo.doudou.community.manager.CommunityManager;
import com.minevo.doudou.databinding.ActivityChatRoomBinding;
import com.minevo.doudou.dialog.view.AvRoomView;
import com.minevo.doudou.ui.svga.SvgaCallbackAdapter;
import com.minevo.doudou.pay.activity.ChargeActivity;
import com.minevo.doudou.radiodating.RadioDatingActivity;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.DemoCache;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.auth.event.LogoutEvent;
import com.minevo.xchat_android_core.gift.GiftModel;
import com.minevo.xchat_android_core.im.custom.bean.RedPackageAttachment;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.manager.RoomEvent;
import com.minevo.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.minevo.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.minevo.xchat_android_core.redpackage.RedPackageModel;
import com.minevo.xchat_android_core.redpackage.RedPackageNotifyInfo;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.box.OpenBoxDataManager;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.utils.StringUtils;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.LogHelper;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements AvRoomView so the presenter can call back into the screen, and OnClickListener for
 * the two buttons on the closed-room card.
 */
@CreatePresenter(AvRoomPresenter.class)
public class AVRoomActivity extends BaseMvpActivity<AvRoomView, AvRoomPresenter> implements View.OnClickListener, AvRoomView {
    /**
     * Stays null until showRoomCard first inflates the view stub, so the avatar and nick views
     * below are null until then as well.
     */
    private RelativeLayout userCardLayout;
    private ImageView avatarBgView;
    private TextView nickView;
    private ImageView avatarView;
    private ActivityChatRoomBinding binding;
    private AvRoomFragment mainFragment;
    /**
     * Gates onBackPressed. It is set by the end of the reveal animation, by the pre-Lollipop
     * branch, by the 4-second timer in onCreate, or straight away when the room is already loaded.
     */
    private boolean animationDone;
    private PasswordDialogFragment pwdDialog;
    /**
     * Room being shown, read from the ROOM_UID extra and replaced in onNewIntent when a different
     * room is requested; exitRoom compares it with the logged-in uid.
     */
    private long roomUid;
    /**
     * Last picture or effect URL applied to svgaEffect, so updateBackground does not reload the
     * same background on every room update.
     */
    private String lastBackgroundUrl;
    private int fromType = 0;
    /**
     * Passed to loadRoom as its fromType argument, so it ends up in HomePartyFragment.newInstance.
     */
    private int enterType = 1;
    private Disposable chatRoomSubscription;
    /**
     * startInternal always sets both extras, with workAuthorId as the decimal string of a long (0L
     * becomes "0"); both are forwarded unchanged to enterRoom.
     */
    private String workAuthor = "";
    private String workAuthorId = "";

    // Red package dialogs currently shown
    private List<RedPackageOpenDialog> redPackageDialogs;
    /**
     * False from onPause until the next onResume. While it is false, showRedPackageDialog drops
     * notifications, and onResume reloads them once on return.
     */
    private boolean isActive = true;

    /**
     * Always uses enterType 1; the notify info, if given, is shown as a red package dialog once
     * the room has loaded.
     */
    public static void startWithNotifyInfo(Context context, long roomUid, int fromType, String workAuthor, long workAuthorId, RedPackageNotifyInfo notifyInfo) {
        startInternal(context, roomUid, 1, fromType, workAuthor, workAuthorId, notifyInfo);
    }

    /**
     * Plays the bundled PK animation over the room; the svgaBackground callback registered in
     * onCreate hides the view again when playback finishes, and a decode error hides it
     * immediately.
     */
    private void playPkSvga() {
        SVGAParser.Companion.shareParser().decodeFromAssets("start_pk.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                binding.svgaBackground.setVisibility(View.VISIBLE);
                binding.svgaBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
                SVGADrawable drawable = new SVGADrawable(videoItem);
                binding.svgaBackground.setImageDrawable(drawable);
                binding.svgaBackground.startAnimation();
            }

            @Override
            public void onError() {
                binding.svgaBackground.setVisibility(View.GONE);
            }
        });
    }

    private void requestRoomInfo() {
        // The uid is passed to the presenter as its decimal string.
        getMvpPresenter().loadRoomInfo(String.valueOf(roomUid));
    }

    /**
     * Only shows a toast, releases room data and finishes; it returns nothing, so callers must
     * still null-check the room info themselves.
     */
    private void checkRoomValid(RoomInfo roomInfo) {
        if (roomInfo == null || !roomInfo.isValid()) {
            toast(ResourceUtils.getString(R.string.avroom_activity_avroomactivity_09));
            AvRoomDataManager.get().release();
            finish();
        }
    }

    /**
     * Builds the room UI from the room info the data manager already holds, rather than from a
     * fresh request.
     */
    private void loadRoom(boolean showRoomInfo, int fromType) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        checkRoomValid(roomInfo);
        if (roomInfo == null) return;
        updateBackground(roomInfo);
        int roomType = roomInfo.getType();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // For type 3 a HomePartyFragment is created only if one is not already in place; for other
        // types the existing mainFragment, if any, is reused.
        if (3 == roomType && !(mainFragment instanceof HomePartyFragment)) {
            mainFragment = HomePartyFragment.newInstance(roomUid, showRoomInfo, fromType);
        }
        if (mainFragment != null) {
            transaction.replace(R.id.main_container, mainFragment);
            // Commits synchronously, so the fragment is attached before the action dialog and red
            // package calls below, and does not throw if state has already been saved.
            transaction.commitNowAllowingStateLoss();
        }
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            binding.tvTitle.setVisibility(View.GONE);
        }
        loadRedPackageNotify(roomInfo);
        // Action dialogs come back through showActionDialogs, which drops them unless mainFragment
        // is visible.
        getMvpPresenter().loadActionDialog(2);
    }

    private void dismissDialogs() {
        // Closes both the shared dialog manager's dialog and the password dialog, which is a
        // fragment shown separately.
        getDialogManager().dismissDialog();
        if (pwdDialog != null) {
            pwdDialog.dismiss();
        }
    }

    /**
     * Only forgets the tracked dialog references without dismissing them, then asks a
     * HomePartyFragment to refresh its content.
     */
    private void clearRedPackageDialogs() {
        if (redPackageDialogs != null) {
            redPackageDialogs.clear();
        }

        if (mainFragment instanceof HomePartyFragment) {
            ((HomePartyFragment) mainFragment).refreshContentFragment();
        }
    }

    /**
     * Makes the room container visible and, on Lollipop and later, grows a circular reveal from
     * the screen centre. For example, on a 1080x2340 screen it centres at (540, 1170) and the
     * radius grows from 0 to 1170 over 800 ms.
     */
    private void revealRoomBackground() {
        binding.frameLayout.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.tvTitle.setVisibility(View.GONE);
            int cy = getResources().getDisplayMetrics().heightPixels / 2;
            Animator animator =
                    ViewAnimationUtils.createCircularReveal(binding.frameLayout, DisplayUtils.getScreenWidth(this) / 2, cy, 0, cy);
            animator.setDuration(800);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Back presses start working only from here, unless the 4-second timer got
                    // there first.
                    animationDone = true;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
        } else {
            // Older platforms have no reveal animation, so back is enabled right away.
            animationDone = true;
            binding.tvTitle.setVisibility(View.GONE);
        }
        dismissDialogs();
    }

    private void showNotice() {
        toast(ResourceUtils.getString(R.string.avroom_activity_avroomactivity_010));
    }

    /**
     * A null event is ignored; every other case dismisses the dialog manager's dialog first.
     */
    private void handleKickOut(ChatRoomKickOutEvent roomKickOutEvent) {
        if (roomKickOutEvent == null) {
            return;
        }
        ChatRoomKickOutEvent.ChatRoomKickOutReason reason = roomKickOutEvent.getReason();
        getDialogManager().dismissDialog();
        if (reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.BE_BLACKLISTED) {
            // 被拉黑
            toast(getString(R.string.add_black_list));
            finish();
        } else if (reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
            // 房间被关闭
            showRoomCard(null);
        } else if (reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER) {
            // 被管理员踢出房间
            toast(getString(R.string.kick_member_by_manager));
            finish();
        } else {
            finish();
        }
    }

    /**
     * Dispatches chat room events by their integer code; a null event or code 0 does nothing, and
     * unlisted codes are ignored.
     */
    private void onRoomEvent(RoomEvent event) {
        if (event == null || event.getEvent() == 0) {
            return;
        }

        switch (event.getEvent()) {
            case 1:
                revealRoomBackground();
                break;
            case 2:
                handleKickOut(event.getReason());
                break;
            case 16:
                showRechargePrompt();
                break;
            case 36:
                showNotice();
                break;
            case 10:
                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                    updateBackground(AvRoomDataManager.get().mCurrentRoomInfo);
                }
                break;
            case 11:
            case 12:
                // Codes 11 and 12 share this branch; a toast is shown only when
                // AvRoomDataManager.isOwner accepts the event's account.
                if (AvRoomDataManager.get().isOwner(event.getAccount())) {
                    if (event.getEvent() == 11) {
                        toast(R.string.set_room_manager);
                    } else if (event.getEvent() == 12) {
                        toast(R.string.remove_room_manager);
                    }
                }
                break;
            case 26:
                toast(ResourceUtils.getString(R.string.avroom_activity_avroomactivity_02));
                break;
            case 27:
                toast(ResourceUtils.getString(R.string.avroom_activity_avroomactivity_03));
                break;
            case 63:
                // The cast or the attachment lookup can fail on an unexpected message; the catch
                // keeps that from escaping into the event subscriber.
                try {
                    RedPackageAttachment attachment = (RedPackageAttachment) event.getChatRoomMessage().getAttachment();
                    RedPackageNotifyInfo notifyInfo = attachment.getRedPackageNotifyInfo();
                    showRedPackageDialog(notifyInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 66:
                playPkSvga();
                break;
            default:
                break;
        }
    }

    /**
     * Chooses between three modes. A background with a blank effect loads its static picture, a
     * non-blank effect is decoded as an SVGA from its URL, and no background hides the view.
     */
    private void updateBackground(RoomInfo roomInfo) {
        if (roomInfo != null && roomInfo.getBackground() != null && StringUtils.isBlank(roomInfo.getBackground().getEffect())) {
            binding.svgaEffect.setVisibility(View.VISIBLE);
            binding.svgaEffect.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Comparing with lastBackgroundUrl skips repeated loads. For example, pic "a" applied,
            // then the same room info again, gives no reload; switching to effect "b" gives a
            // decode of "b".
            if (!roomInfo.getBackground().getPic().equals(lastBackgroundUrl)) {
                lastBackgroundUrl = roomInfo.getBackground().getPic();
                ImageLoader.loadImage(this, lastBackgroundUrl, binding.svgaEffect);
            }
        } else if (roomInfo != null && roomInfo.getBackground() != null) {
            binding.svgaEffect.clearAnimation();
            binding.svgaEffect.setVisibility(View.VISIBLE);

            // lastBackgroundUrl is shared by both modes, so going from a picture to an effect with
            // a different URL always decodes the effect.
            if (!roomInfo.getBackground().getEffect().equals(lastBackgroundUrl)) {
                // Updated before decoding, so a URL that fails to parse or decode is not retried
                // on the next update with the same effect.
                lastBackgroundUrl = roomInfo.getBackground().getEffect();
                try {
                    SVGAParser.Companion.shareParser().decodeFromURL(new URL(lastBackgroundUrl), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            binding.svgaEffect.setVisibility(View.VISIBLE);
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            binding.svgaEffect.setImageDrawable(drawable);
                            binding.svgaEffect.startAnimation();
                        }

                        @Override
                        public void onError() {
                            // On a decode failure the effect view is hidden rather than left
                            // showing a stale background.
                            binding.svgaEffect.setVisibility(View.GONE);
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        } else {
            binding.svgaEffect.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until the closed-room card has been inflated. A null user only resets the
     * avatar, leaving the nick and avatar background as they were.
     */
    private void showOwnerInfo(UserInfo userInfo) {
        if (avatarBgView == null || avatarView == null || nickView == null) {
            return;
        }
        if (userInfo != null) {
            ImageLoader.loadAvatarBackground(this, userInfo.getAvatar(), avatarBgView);
            ImageLoader.loadAvatar(this, userInfo.getAvatar(), avatarView);
            nickView.setText(userInfo.getNick());
        } else {
            avatarView.setImageResource(R.drawable.default_avatar);
        }
    }

    /**
     * The fallback read happens before release(), so the room's owner is captured before room data
     * is released; with no room info at all, it shows a toast and finishes.
     */
    private void showRoomCard(RoomInfo roomInfo) {
        if (roomInfo == null) {
            roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        }
        AvRoomDataManager.get().release();

        if (roomInfo != null) {
            if (userCardLayout == null) {
                // A ViewStub can be inflated only once, so the inflated layout and its child views
                // are cached in fields and reused on later calls.
                userCardLayout = (RelativeLayout) binding.viewStub.getViewStub().inflate();
                avatarView = userCardLayout.findViewById(R.id.avatar);
                avatarBgView = userCardLayout.findViewById(R.id.avatar_bg);
                nickView = userCardLayout.findViewById(R.id.nick);
            }
            userCardLayout.setVisibility(View.VISIBLE);
            userCardLayout.findViewById(R.id.home_page_btn).setOnClickListener(this);
            userCardLayout.findViewById(R.id.back_btn).setOnClickListener(this);
            // Uses only cached user info, which may be null; onRequestUserInfo can fill the card
            // in later when user info arrives through the event bus.
            UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(roomInfo.getUid());
            showOwnerInfo(userInfo);
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.avroom_activity_avroomactivity_04));
            finish();
        }
    }

    @SuppressLint("CheckResult")
    private void loadRedPackageNotify(RoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        // readRedPackage holds envelope ids already read; the intent's envelope is skipped if its
        // id is a key there.
        RedPackageNotifyInfo notifyInfo = (RedPackageNotifyInfo) getIntent().getSerializableExtra("notifyInfo");
        Map readRedPackage = DemoCache.readRedPackage();
        RedPackageModel.INSTANCE.getRedPackage(roomInfo.getUid())
                .compose(bindToLifecycle())
                .doFinally(() -> {
                    if (notifyInfo != null) {
                        if (readRedPackage == null || !readRedPackage.containsKey(notifyInfo.getRedEnvelopeId())) {
                            showRedPackageDialog(notifyInfo);
                        }
                    }
                })
                .filter(redPackageNotifyInfo -> notifyInfo == null || !redPackageNotifyInfo.getRedEnvelopeId().equals(notifyInfo.getRedEnvelopeId()))
                .subscribe(redPackageNotifyInfo -> {
                    showRedPackageDialog(redPackageNotifyInfo);
                }, Throwable::printStackTrace);
    }

    /**
     * Shows one dialog per notification and tracks it until dismissed. Notifications that arrive
     * while paused are dropped here rather than queued.
     */
    private void showRedPackageDialog(RedPackageNotifyInfo redPackageNotifyInfo) {
        if (!isActive) return;
        if (redPackageDialogs == null) {
            redPackageDialogs = new ArrayList<>();
        }
        RedPackageOpenDialog dialog = RedPackageOpenDialog.factory.newInstance(redPackageNotifyInfo);
        dialog.show(this);
        if (dialog.getDialog() != null) {
            // The listener is attached only when the dialog already exists; without it the list
            // entry is never removed.
            dialog.getDialog().setOnDismissListener(dialog1 -> redPackageDialogs.remove(dialog));
        }
        redPackageDialogs.add(dialog);
        // After the tenth add, the size is 10 and index 9 is the dialog just added, so that one is
        // dismissed immediately.
        if (redPackageDialogs.size() >= 10) {
            redPackageDialogs.get(9).dismissAllowingStateLoss();
        }
    }

    private void showPasswordDialog(RoomInfo info) {
        // The expected room password and the isActive flag are handed to the dialog; only confirm
        // continues into the room.
        pwdDialog = PasswordDialogFragment.newInstance(getString(R.string.input_pwd), getString(R.string.ok), getString(R.string.cancel),
                info.getRoomPwd(), isActive);
        pwdDialog.show(getSupportFragmentManager(), "pwdDialog");
        pwdDialog.setCallback(new PasswordDialogFragment.PasswordDialogCallback() {
            @Override
            public void onConfirm() {
                hideIME();
                getMvpPresenter().enterRoom(info, fromType, workAuthor, workAuthorId);
            }

            @Override
            public void onCancel() {
                // Cancelling the password leaves the room screen entirely.
                pwdDialog.dismiss();
                finish();
            }
        });
    }

    public static void start(Context context, long uid) {
        startWithEnterType(context, uid, 1);
    }

    /**
     * No work author, no notification and fromType 0.
     */
    public static void startWithEnterType(Context context, long uid, int enterType) {
        startInternal(context, uid, enterType, 0, "", 0L, null);
    }

    /**
     * Packs all entry data into the intent extras that onCreate and onNewIntent read back.
     */
    public static void startInternal(Context context, long uid, int enterType, int fromType, String workAuthor, long workAuthorId, RedPackageNotifyInfo notifyInfo) {
        // The uid is compared as a decimal string; a match opens RadioDatingActivity instead and
        // nothing is sent to this activity.
        if (("" + uid).equals(PublicChatHallDataManager.get().getPublicChatHallUid())) {
            RadioDatingActivity.Companion.start(context);
            return;
        }
        Intent intent = new Intent(context, AVRoomActivity.class);
        intent.putExtra("ROOM_UID", uid);
        intent.putExtra("enterType", enterType);
        intent.putExtra("fromType", fromType);
        intent.putExtra("workAuthor", workAuthor);
        intent.putExtra("workAuthorId", String.valueOf(workAuthorId));
        if (notifyInfo != null) {
            intent.putExtra("notifyInfo", notifyInfo);
        }
        // The new-task flag lets callers start the room from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithWorkAuthor(Context context, long uid, int fromType, String workAuthor, long workAuthorId) {
        startWithNotifyInfo(context, uid, fromType, workAuthor, workAuthorId, null);
    }

    /**
     * When the user is in their own room and its type is not 3, exiting needs confirmation through
     * AvRoomKickCallback; otherwise the presenter exits and the screen finishes at once.
     */
    public void exitRoom() {
        long uid = AuthModel.get().getCurrentUid();
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomUid == uid && currentRoomInfo != null && currentRoomInfo.getType() != 3) {
            getDialogManager().showOkCancelDialog(ResourceUtils.getString(R.string.avroom_activity_avroomactivity_08), true, new AvRoomKickCallback(this));
        } else {
            getMvpPresenter().exitRoom();
            finish();
        }
    }

    /**
     * Decides whether entering the room needs a password first.
     */
    @Override
    public void onRoomInfo(RoomInfo roomInfo) {
        checkRoomValid(roomInfo);
        if (roomInfo == null) return;
        if (AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomInfo.getUid())) {
            // A password is asked for only on a first entry or a change of room, only if the room
            // has a password, and only if the current user is not the room owner; re-entering the
            // same room skips the prompt.
            boolean showPwdDialog = !TextUtils.isEmpty(roomInfo.getRoomPwd())
                    && roomInfo.getUid() != AuthModel.get().getCurrentUid();
            if (showPwdDialog) {
                // checkRoomValid may already have called finish for an invalid room, so no dialog
                // fragment is shown on a finishing activity.
                if (isFinishing()) {
                    return;
                }
                showPasswordDialog(roomInfo);
            } else {
                getMvpPresenter().enterRoom(roomInfo, fromType, workAuthor, workAuthorId);
            }
        } else {
            getMvpPresenter().enterRoom(roomInfo, fromType, workAuthor, workAuthorId);
        }
    }

    @Override
    public void reloadRoom() {
        // Rebuilds with showRoomInfo false, keeping the original enterType.
        loadRoom(false, enterType);
    }

    @Override
    public void showActionDialogs(List<ActionDialogInfo> dialogs) {
        if (mainFragment != null && mainFragment.isVisible()) {
            mainFragment.showActionDialogs(dialogs);
        }
    }

    @Override
    public void showRoomInfo(RoomInfo roomInfo) {
        // Dismisses open dialogs before switching to the closed-room card.
        dismissDialogs();
        showRoomCard(roomInfo);
    }

    @Override
    public void onEnterFailed(String msg) {
        getDialogManager().dismissDialog();
        toast(msg);
        finish();
    }

    @Override
    public void onNotified(String msg) {
    }

    @Override
    public void onRoomClosed(RoomInfo roomInfo) {
        // Close notices for other rooms are ignored.
        if (roomInfo != null && roomInfo.getUid() == roomUid) {
            finish();
        }
    }

    @Override
    public void onSeatUpdate(int seatNum) {
        if (mainFragment != null) {
            mainFragment.onSeatUpdate(seatNum);
        }
    }

    @Override
    public void updateOnlineNumber(int onlineNumber) {
        // The count itself is unused; a HomePartyFragment reloads its own room UI.
        if (mainFragment instanceof HomePartyFragment) {
            ((HomePartyFragment) mainFragment).refreshRoomUi();
        }
    }

    @Override
    public void onBlacklisted() {
        dismissDialogs();
        AvRoomDataManager.get().release();
        toast(getString(R.string.add_black_list));
        finish();
    }

    /**
     * Opens the charge screen directly, without a prompt.
     */
    public void openCharge() {
        ChargeActivity.startChargeActivity(this);
    }

    public void leaveRoom() {
        getMvpPresenter().exitRoom();
        finish();
    }

    @Override
    public void onRoomError(int errorCode, String errorMsg) {
        dismissDialogs();
        AvRoomDataManager.get().release();
        toast(errorMsg);
        finish();
    }

    /**
     * Asks first, then opens the charge screen only on OK.
     */
    public void showRechargePrompt() {
        getDialogManager().showOkCancelDialog(ResourceUtils.getString(R.string.avroom_activity_avroomactivity_011), true, new CoreManager.ConfirmDialogListener() {
            @Override
            public void onOk() {
                ChargeActivity.startChargeActivity(AVRoomActivity.this);
            }
        });
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed until animationDone is set, so the reveal is not interrupted.
        if (!animationDone) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration with the event bus comes before any of the subscriber methods below can
        // fire.
        StatUtil.onEvent("room_into", ResourceUtils.getString(R.string.avroom_activity_avroomactivity_01));
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_room);
        // Keeps the screen on while this activity is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Extras default to uid 0, fromType 0 and enterType 1 when absent.
        roomUid = getIntent().getLongExtra("ROOM_UID", 0);
        fromType = getIntent().getIntExtra("fromType", 0);
        enterType = getIntent().getIntExtra("enterType", 1);
        workAuthor = getIntent().getStringExtra("workAuthor");
        workAuthorId = getIntent().getStringExtra("workAuthorId");
        LogHelper.debug("roomUid=" + roomUid + ",fromType=" + fromType + ",workAuthor=" + workAuthor + ",enterType=" + enterType + ",workAuthorId=" + workAuthorId);
        setSwipeBackEnable(false);
        CommunityManager.onEnterRoom();

        // The title shows during loading on Lollipop and later; revealRoomBackground or loadRoom
        // hides it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.tvTitle.setVisibility(View.VISIBLE);
        }

        // Hides the PK animation view when its playback ends.
        binding.svgaBackground.setCallback(new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                binding.svgaBackground.setVisibility(View.GONE);
            }
        });

        // Paired with OpenBoxDataManager.clear in onDestroy.
        OpenBoxDataManager.get().init();
        //observer
        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(bindToLifecycle())
                .subscribe(roomEvent -> {
                    // Every chat room event is routed through onRoomEvent.
                    onRoomEvent(roomEvent);
                });


        // Allow going back after 4 seconds even if the reveal animation has not finished
        binding.tvTitle.postDelayed(() -> animationDone = true, 4000);

        //预加载礼物
        GiftModel.get().requestGiftInfos().subscribe();
        // On a first entry or a change of room, the container stays hidden until
        // revealRoomBackground shows it and the room info is requested; otherwise the room is
        // already held, so it loads at once and back is enabled.
        if (AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomUid)) {
            binding.frameLayout.setVisibility(View.GONE);
            requestRoomInfo();
        } else {
            animationDone = true;
            loadRoom(true, enterType);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus and clears box data before the base teardown.
        EventBus.getDefault().unregister(this);
        if (chatRoomSubscription != null) {
            chatRoomSubscription.dispose();
            chatRoomSubscription = null;
        }
        OpenBoxDataManager.get().clear();
        super.onDestroy();
        // The password dialog is dismissed only if it is still attached.
        if (pwdDialog != null && pwdDialog.isAdded()) {
            pwdDialog.dismiss();
            pwdDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the home page and back buttons of the closed-room card are handled; both leave the
        // screen.
        switch (v.getId()) {
            case R.id.home_page_btn:
                PageNavigator.openUserInfoPage(this, roomUid);
                finish();
                break;
            case R.id.back_btn:
                finish();
                break;
            default:

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMyRoomRoleFail() {
        toast(ResourceUtils.getString(R.string.avroom_activity_avroomactivity_05));
    }

    /**
     * On logout the room data is released before the screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        AvRoomDataManager.get().release();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftPastDue() {
        toast(ResourceUtils.getString(R.string.avroom_activity_avroomactivity_06));//礼物过期
    }

    /**
     * Reads only ROOM_UID, fromType and workAuthor; enterType and workAuthorId keep their earlier
     * values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        long newRoomUid = intent.getLongExtra("ROOM_UID", 0);
        fromType = intent.getIntExtra("fromType", 0);
        workAuthor = intent.getStringExtra("workAuthor");
        LogHelper.debug("newRoomUid=" + newRoomUid + ",fromType=" + fromType + ",workAuthor=" + workAuthor);
        // A new uid of 0, or a uid different from the current one, counts as a room change. For
        // example, in room 100 an intent for 200 removes the fragment and requests 200, while an
        // intent for 100 only refreshes.
        if (newRoomUid == 0 || newRoomUid != roomUid) {
            roomUid = newRoomUid;
            if (mainFragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(mainFragment);
                // The removal commits asynchronously, but mainFragment is cleared at once so a
                // later loadRoom builds a new fragment.
                transaction.commit();
                mainFragment = null;
            }

            // Red package references are forgotten and the container hidden only when the data
            // manager confirms a change of room.
            if (AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomUid)) {
                clearRedPackageDialogs();
                binding.frameLayout.setVisibility(View.GONE);
                requestRoomInfo();
            }
        } else {
            // Same room: re-request its info and re-check red packages using the room data already
            // held.
            requestRoomInfo();
            loadRedPackageNotify(AvRoomDataManager.get().mCurrentRoomInfo);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here on, red package notifications are dropped until onResume.
        isActive = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveNeedRecharge() {
        // Confirmation uses AvRoomExitCallback, unlike the plain recharge prompt.
        getDialogManager().showOkCancelDialog(ResourceUtils.getString(R.string.avroom_activity_avroomactivity_07), true, new AvRoomExitCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfo(UserInfo userInfo) {
        // Refreshes the background with the current room, then fills the owner card if it has been
        // inflated.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            updateBackground(roomInfo);
        }
        showOwnerInfo(userInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first resume after onCreate, when isActive is still true and loadRoom has
        // already loaded red packages, and reloads them only when returning from a pause.
        if (!isActive) {
            loadRedPackageNotify(AvRoomDataManager.get().mCurrentRoomInfo);
        }
        isActive = true;
    }
}
