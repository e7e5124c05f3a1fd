/*
 * Presenter for a voice party room's mic seats and chat: each action reads the current room from
 * AvRoomDataManager, sends the request through HomePartyModel or AvRoomModel, and reports back to
 * HomePartyView only while a view is attached. Taking a seat runs upMic or upMicChecked into
 * doUpMic, which fetches the seat list, merges it into the shared mic queue map through
 * updateMicMembers and only then asks for the seat. The lockPending, unlockPending and requesting
 * fields stop overlapping requests of the same kind. showMicActions builds a user card menu from
 * numbered items the view supplies, picking keys by the viewer's and the target's roles.
 */
package com.minevo.doudou.avroom.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.util.Entry;
import com.orhanobut.logger.Logger;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpPresenter;
import com.minevo.doudou.dialog.UserCardItem;
import com.minevo.doudou.dialog.view.HomePartyView;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.bean.RoomMicInfo;
import com.minevo.xchat_android_core.bean.RoomQueueInfo;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.minevo.xchat_android_core.room.exception.AntiSpamHitException;
import com.minevo.xchat_android_core.room.model.AvRoomModel;
import com.minevo.xchat_android_core.room.model.HomePartyModel;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.bus.RxBus;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ParseUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * View calls are made only after a null check of getMvpView(), either right before the call or at
 * the top of the method, because results can arrive after the view is detached.
 */
public class HomePartyPresenter extends BaseMvpPresenter<HomePartyView> {

    /**
     * True while no lock request is in flight; lockMic sets it false and both callbacks set it
     * true again, so a second lockMic during a request is dropped.
     */
    private boolean lockPending = true;
    /**
     * Same guard for unlockMic, reset by both the success and the error consumer.
     */
    private boolean unlockPending = true;

    /**
     * Parses each seat entry's JSON value into MicMemberInfo, in both updateMicMembers and
     * refreshMicQueue.
     */
    private Gson gson = new Gson();

    /**
     * Each presenter builds its own model instances, while stopCountdown in upMicChecked goes
     * through the static AvRoomModel.get() instead.
     */
    private final HomePartyModel homePartyModel;
    private final AvRoomModel avRoomModel;

    public HomePartyPresenter() {
        this.homePartyModel = new HomePartyModel();
        this.avRoomModel = new AvRoomModel();
    }

    /**
     * Shows the manage dialog for a seat; a position with no queue entry shows nothing.
     */
    private void notifyMicMember(int index, long currentUid) {
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(index);
        if (roomQueueInfo == null) return;
        if (getMvpView() != null) {
            getMvpView().showManageMicDialog(roomQueueInfo.mRoomMicInfo, index, currentUid);
        }
    }

    // 数字为视图提供的卡片项的键
    private void addManagerActions(List<UserCardItem> userCardItemArr, SparseArray<UserCardItem> commonUserCardArr,
                                   RoomMicInfo roomMicInfo, boolean onMic, boolean isAdmin, boolean isManager, boolean isRoomOwner, boolean isSelfOnMicLeaveMode) {

        // The common keys 0, 10 and 15 always open the manager's list, ahead of any role-based
        // entries.
        addCommonActions(userCardItemArr, commonUserCardArr);
        // When the target is the room owner and the room is in leave mode, the seat toggle is left
        // out; otherwise key 2 is used if the target is on mic and key 12 if not.
        if (!isSelfOnMicLeaveMode) {
            userCardItemArr.add(commonUserCardArr.get(onMic ? 2 : 12));
        }
        addMicStateActions(userCardItemArr, commonUserCardArr, roomMicInfo, isSelfOnMicLeaveMode);
        // Given the caller's argument order, isAdmin here means the target is a room admin,
        // isManager that the target is owner or admin, and isRoomOwner that the viewer owns the
        // room, so keys 3 and 9 appear for an owning viewer or a target with no role; an admin
        // viewing another admin gets neither.
        if (isRoomOwner || !isManager) {
            userCardItemArr.add(commonUserCardArr.get(3));
        }
        // Only the room owner sees the role toggle, key 8 for a target who is already admin and
        // key 7 otherwise.
        if (isRoomOwner) {
            userCardItemArr.add(commonUserCardArr.get(isAdmin ? 8 : 7));
        }
        if (isRoomOwner || !isManager) {
            userCardItemArr.add(commonUserCardArr.get(9));
        }
    }

    /**
     * Actions a manager sees on their own card: key 5 only while on mic outside leave mode, then
     * the seat's mic state actions.
     */
    private void addSelfActions(List<UserCardItem> dialogActionsList, SparseArray<UserCardItem> commonUserCardArr, RoomMicInfo roomMicInfo, boolean onMic, boolean isSelfOnMicLeaveMode) {
        if (onMic && !isSelfOnMicLeaveMode) {
            dialogActionsList.add(commonUserCardArr.get(5));
        }
        addMicStateActions(dialogActionsList, commonUserCardArr, roomMicInfo, isSelfOnMicLeaveMode);
    }

    /**
     * Adds nothing when the seat has no mic info, e.g. when the card was opened for someone not in
     * the queue.
     */
    private void addMicStateActions(List<UserCardItem> dialogActionsList, SparseArray<UserCardItem> commonUserCardArr, RoomMicInfo roomMicInfo, boolean isSelfOnMicLeaveMode) {
        // Example: a muted, unlocked seat with gift value shown adds keys 6, 13 and 16 in that
        // order; in owner leave mode the lock key is skipped, giving 6 and 16.
        if (roomMicInfo != null) {
            dialogActionsList.add(commonUserCardArr.get(roomMicInfo.isMicMute() ? 6 : 1));
            if (!isSelfOnMicLeaveMode) {
                dialogActionsList.add(commonUserCardArr.get(roomMicInfo.isMicLock() ? 14 : 13));
            }

            if (AvRoomDataManager.get().isShowGiftValue()) {
                dialogActionsList.add(commonUserCardArr.get(16));
            }
        }
    }

    /**
     * The three entries that lead every non-self card, in the fixed order 0, 10, 15.
     */
    private void addCommonActions(List<UserCardItem> dialogActionsList, SparseArray<UserCardItem> commonUserCardArr) {
        dialogActionsList.add(commonUserCardArr.get(0));
        dialogActionsList.add(commonUserCardArr.get(10));
        dialogActionsList.add(commonUserCardArr.get(15));
    }

    /**
     * Runs inside doUpMic's stream and fills only seats that already have a queue entry but no
     * member yet, so members already known are never overwritten here, unlike in refreshMicQueue.
     * It returns the shared map itself, so the subscriber reads the live seat state rather than a
     * copy.
     */
    private SparseArray<RoomQueueInfo> updateMicMembers(List<Entry<String, String>> entryList) {
        List<String> accounts = new ArrayList<>();
        if (!CollectionUtils.isEmpty(entryList)) {
            for (Entry<String, String> entry : entryList) {
                // Entry keys are seat positions as text, e.g. "3" reads seat 3; a key that is not
                // a number makes parseInt throw and the stream fail.
                RoomQueueInfo itemRoomQueue = AvRoomDataManager.get().mMicQueueMemberMap.get(Integer.parseInt(entry.key));
                // Unknown seats and seats that already have a member are both skipped.
                if (itemRoomQueue == null || itemRoomQueue.mChatRoomMember != null)
                    continue;

                String value = entry.value;
                if (!TextUtils.isEmpty(value)) {
                    // An empty value leaves the seat empty; only parsed members are counted.
                    itemRoomQueue.mChatRoomMember = gson.fromJson(value, MicMemberInfo.class);
                    accounts.add(String.valueOf(itemRoomQueue.mChatRoomMember.getUid()));
                }
            }
        }

        // The uid list only serves as a count: the view is told of a change when at least one seat
        // was newly filled.
        if (!CollectionUtils.isEmpty(accounts)) {
            if (getMvpView() != null)
                getMvpView().onMicMembersChanged();
        }
        return AvRoomDataManager.get().mMicQueueMemberMap;
    }

    /**
     * 麦序锁麦
     */
    public void lockMic(int micPosition, long uid) {
        // No room or role check is made before locking; the uid and the login ticket are sent as
        // given.
        if (!lockPending) return;
        lockPending = false;
        homePartyModel.lockMicroPhone(micPosition, String.valueOf(uid),
            AuthModel.get().getTicket(), new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Logger.d("用户%1$s锁坑成功: %2$s", String.valueOf(uid), data);
                    // Reset on both outcomes so that a failed lock does not block every later
                    // lockMic.
                    lockPending = true;
                }

                @Override
                public void onFail(int code, String error) {
                    Logger.d("用户%1$s锁坑失败: %2$s", String.valueOf(uid), error);
                    lockPending = true;
                }
            });
    }

    /**
     * Routes a seat tap: position -1 in leave mode opens the room owner's card through RxBus,
     * owners and admins get the manage dialog, non-managers in special mode are refused seat -1
     * with a tip, and everyone else asks to take the seat.
     */
    public void onMicPositionClick(int micPosition) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }

        String currentUid = String.valueOf(AuthModel.get().getCurrentUid());
        // Checked before the role branch, so even an owner or admin tapping seat -1 in leave mode
        // gets the user card.
        if (micPosition == -1 && roomInfo.isLeaveMode()) {
            RxBus.get()
                .post(new ShowUserInfoDialog(String.valueOf(roomInfo.getUid()), -1));
            return;
        }

        if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin()) {
            notifyMicMember(micPosition, AuthModel.get().getCurrentUid());
        } else if (AvRoomDataManager.get().isSpecialMode() && micPosition == -1) {
            ToastUtils.show(ResourceUtils.getString(R.string.avroom_presenter_homepartypresenter_01));
        } else {
            upMic(micPosition, currentUid, false);
        }
    }

    /**
     * 开麦
     */
    public void openMic(int micPosition) {
        // Sends the room's uid, not the current user's, together with the position; the result is
        // only logged.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }

        homePartyModel.openMicroPhone(micPosition, roomInfo.getUid(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.d("用户%1$s开麦成功: %2$s", String.valueOf(roomInfo.getUid()), data);
            }

            @Override
            public void onFail(int code, String error) {
                Logger.d("用户%1$s开麦失败: %2$s", String.valueOf(roomInfo.getUid()), error);
            }
        });
    }

    /**
     * 发送房间消息
     */
    @SuppressLint("CheckResult")
    public void sendRoomMessage(String message) {
        // Nothing is sent when there is no current room or the message is empty.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        // On failure nothing reaches the view; an anti-spam hit is logged through Log.e and other
        // errors through Logger.
        if (!TextUtils.isEmpty(message)) {
            IMNetEaseManager.get().sendTextMsg(roomInfo.getRoomId(), message)
                .subscribe((message1, throwable) -> {
                    if (throwable != null) {
                        if (throwable instanceof AntiSpamHitException) {
                            Log.e("sendTextMsg", throwable.getMessage());
                        } else {
                            Logger.d("发送房间信息失败:"+throwable.getMessage());
                        }
                    } else {
                        if (getMvpView() != null) {
                            getMvpView().onSendMessageSuccess();
                        }
                        // On success the view is told first, then the sent message is passed to
                        // addMessagesImmediately.
                        IMNetEaseManager.get().addMessagesImmediately(message1);
                        Logger.d("发送房间信息成功:"+message1);
                    }
                });
        }
    }

    /**
     * 开始PK
     */
    public void startPk() {
        // Success is ignored; only a failure's message reaches the view.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        homePartyModel.startPkMode(roomInfo.getUid()).compose(bindToLifecycle())
            .subscribe(info -> {
            }, throwable -> {
                if (getMvpView() != null) {
                    getMvpView().onStartPkFailed(throwable.getMessage());
                }
            });
    }

    /**
     * 解麦
     */
    public void unlockMic(int micPosition) {
        // The flag is cleared only after the room and role checks pass, so a rejected call never
        // leaves it false.
        if (!unlockPending) return;
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null)
            return;

        final String roomUid = String.valueOf(roomInfo.getUid());
        // Returns unless isRoomAdmin() or isRoomOwner(roomUid) holds.
        if (!AvRoomDataManager.get().isRoomAdmin() && !AvRoomDataManager.get().isRoomOwner(roomUid)) {
            return;
        }
        unlockPending = false;
        homePartyModel.unLockMicroPhone(micPosition, roomUid, AuthModel.get().getTicket())
            .subscribe(s -> {
                Logger.d("用户%1$s解麦成功: %2$s", roomUid, s);
                unlockPending = true;
            }, throwable -> {
                Logger.d("用户%1$s解麦失败: %2$s", roomUid, throwable.getMessage());
                unlockPending = true;
            });
    }

    /**
     * Plain seat request: not an invite, not forbidden, not the owner path, so all of
     * upMicChecked's checks apply.
     */
    public void upMic(int micPosition, String account, boolean invite) {
        upMicChecked(micPosition, account, invite, false, false);
    }

    /**
     * Skips upMicChecked, so the special-mode check, the permission prompt, the countdown stop and
     * the confirm dialog are all bypassed, and the room comes from the caller.
     */
    public void upMicWithRoom(int micPosition, String account, boolean invite, RoomInfo roomInfo) {
        doUpMic(micPosition, account, invite, roomInfo, false, false);
    }

    /**
     * True from the start of doUpMic's seat query; it is reset on query error and on the
     * already-taken branch, while after upMicroPhone is called this class leaves it set and
     * UpMicCallback receives this presenter.
     */
    boolean requesting;

    @SuppressLint("CheckResult")
    public void doUpMic(int micPosition, String account, boolean isInvite, RoomInfo value, boolean isForbidden, boolean isOwner) {
        // A second request while one is pending is dropped, with a tip for non-owner requests and
        // silently for the owner path.
        if (requesting) {
            if (!isOwner)
                ToastUtils.show(ResourceUtils.getString(R.string.m19));
            return;
        }
        requesting = true;
        // Both the seat query and upMicroPhone use the room id, whereas most other calls here send
        // the room's uid.
        String roomUid = String.valueOf(value.getRoomId());
        // Queries the server's seat list, merges it into the shared map, then checks the target
        // seat on the main thread before requesting it.
        homePartyModel.queryRoomMicInfo(roomUid)
            .map(this::updateMicMembers)
            .doOnError(throwable -> {
                requesting = false;
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(entries -> {
                // A position missing from the map gives null, which counts as a free seat.
                RoomQueueInfo roomQueueInfo = entries.get(micPosition);
                // A seat counts as taken only when its member has a non-empty avatar; owner and
                // invited requests go on even then.
                if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null && !TextUtils.isEmpty(roomQueueInfo.mChatRoomMember.getAvatar())) {
                    if (!isOwner && !isInvite) {
                        // 已经上麦
                        ToastUtils.show(ResourceUtils.getString(R.string.m47));
                        requesting = false;
                        return;
                    }
                }
                // UpMicCallback gets the presenter, the forbidden flag, the position and the
                // account for handling the result.
                homePartyModel.upMicroPhone(micPosition, account, String.valueOf(value.getRoomId()), isInvite, new UpMicCallback(this, isForbidden, micPosition, account));
            });
    }

    /**
     * Does nothing without a current room and an attached view; after that come the special-mode
     * check, the permission prompt, the invite shortcut, the countdown stop and then the owner,
     * confirm or normal path, in that order.
     */
    public void upMicChecked(int micPosition, String account, boolean isInvite, boolean isForbidden, boolean isOwner) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null && getMvpView() != null) {

            // Example: a non-manager in special mode asking for seat -1 gets tip m18 and no
            // request is made.
            if (AvRoomDataManager.get().isSpecialMode() && !AvRoomDataManager.get().isManager() && micPosition == -1) {
                ToastUtils.show(ResourceUtils.getString(R.string.m18));
                return;
            }

            // The callback is empty and the code goes on at once, so the permission result does
            // not gate the request.
            getMvpView().checkPermission(() -> {
            }, R.string.ask_again, "android.permission.RECORD_AUDIO");
            // Invites go straight to doUpMic and skip both the countdown stop and the confirm
            // dialog.
            if (isInvite) {
                doUpMic(micPosition, account, true,
                    roomInfo, isForbidden, isOwner);
                return;
            }
            // The stop result is discarded; the seat request goes on without waiting for it.
            if (AvRoomDataManager.get().isOwnerOnMic() && AvRoomDataManager.get().isStartCountdown()) {
                AvRoomModel.get().stopCountdown().subscribe();
            }

            // The owner path passes isOwner true, which in doUpMic silences the busy tip and
            // ignores an occupied seat.
            if (isOwner) {
                doUpMic(micPosition, account, false, roomInfo, isForbidden, true);
            } else if (AvRoomDataManager.get().isShowGiftValue() && AvRoomDataManager.get().isOwnerOnMic()) {
                getMvpView().showUpMicConfirm(micPosition, account, false, roomInfo);
            } else {
                doUpMic(micPosition, account, false, roomInfo, isForbidden, false);
            }
        }
    }

    /**
     * Opening the screen adds the current first message and then tip m21; closing adds only tip
     * m22.
     */
    public void sendCloseScreenTip(boolean openScreen) {
        if (openScreen) {
            String openScreenContent = ResourceUtils.getString(R.string.m21);
            ChatRoomMessage openScreenMessage = ChatRoomMessageBuilder.createTipMessage(openScreenContent);
            // Fetched before the tip is added, so this message comes first and the tip follows it.
            ChatRoomMessage lastMessage = IMNetEaseManager.get().getFirstMessageContent();
            openScreenMessage.setContent(openScreenContent);
            IMNetEaseManager.get().addCloseScreenMessages(lastMessage);
            IMNetEaseManager.get().addCloseScreenMessages(openScreenMessage);
        } else {
            String openScreenContent = ResourceUtils.getString(R.string.m22);
            ChatRoomMessage openScreenMessage = ChatRoomMessageBuilder.createTipMessage(openScreenContent);
            openScreenMessage.setContent(openScreenContent);
            IMNetEaseManager.get().addCloseScreenMessages(openScreenMessage);
        }
    }

    /**
     * 进入房间
     */
    public void reportRoomIn() {
        // Reports the current user entering the room identified by the room's uid; the result is
        // ignored.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        long uid = AuthModel.get().getCurrentUid();
        // delay shifts only when the result is delivered, not when the request is sent.
        avRoomModel.userRoomIn(String.valueOf(uid), roomInfo.getUid())
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe();
    }

    /**
     * 麦序点击
     */
    @SuppressLint("CheckResult")
    public void showMicActions(int micPosition, String account) {
        // Builds the action menu for a tapped seat or member: it resolves the account, finds the
        // seat entry, derives a ChatRoomMember, computes role flags, then asks the view to show
        // the chosen items.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }

        if (getMvpView() == null) {
            return;
        }

        // An empty account on seat -1 in leave mode means the room owner, so the owner's uid is
        // used.
        if (TextUtils.isEmpty(account) && roomInfo.isLeaveMode() && micPosition == -1)
            account = String.valueOf(roomInfo.getUid());

        RoomMicInfo roomMicInfo = null;
        ChatRoomMember roomMember = null;
        // When the position has no entry, the member may still sit elsewhere, so the entry is
        // looked up by account.
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        if (roomQueueInfo == null) {
            roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(account);
        }

        if (roomQueueInfo != null) {
            roomMicInfo = roomQueueInfo.mRoomMicInfo;
            if (roomQueueInfo.mChatRoomMember != null) {
                // Copies uid, avatar and nick from the seat member into a fresh ChatRoomMember so
                // the rest of the method works with one type.
                roomMember = new ChatRoomMember();
                roomMember.setAccount(String.valueOf(roomQueueInfo.mChatRoomMember.getUid()));
                roomMember.setAvatar(roomQueueInfo.mChatRoomMember.getAvatar());
                roomMember.setNick(roomQueueInfo.mChatRoomMember.getNick());
            }
        } else {
            roomMember = AvRoomDataManager.get().getChatRoomMember(account);
        }

        // Last fallback: only the account and a nick are set, the nick taken from the app's user
        // cache or else the NIM cache; the avatar stays unset.
        if (roomMember == null) {
            roomMember = new ChatRoomMember();
            roomMember.setAccount(account);
            UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(ParseUtil.toLong(account));
            if (userInfo == null) {
                com.netease.nimlib.sdk.uinfo.model.UserInfo info = NimUserInfoCache.getInstance().getUserInfo(account);
                if (info != null) {
                    roomMember.setNick(info.getName());
                }
            } else {
                roomMember.setNick(userInfo.getNick());
            }
        }

        // isAdmin holds when the target is the room owner, isManager when the target is a room
        // admin, and isRoomOwner when either is true; isSelfOnMicLeaveMode means leave mode with
        // the owner as target.
        boolean isSelf = Objects.equals(String.valueOf(UserUtils.getUserUid()), roomMember.getAccount());
        boolean isAdmin = AvRoomDataManager.get().isRoomOwner(roomMember.getAccount());
        boolean isManager = AvRoomDataManager.get().isRoomAdmin(roomMember.getAccount());
        boolean isRoomOwner = isAdmin || isManager;
        boolean onMic = AvRoomDataManager.get().isOnMic(roomMember.getAccount());
        boolean isSelfOnMicLeaveMode = roomInfo.isLeaveMode() && isAdmin;
        String memberUid = roomMember.getAccount();

        List<UserCardItem> userCardItemList = new ArrayList<>();
        // The view supplies the items keyed by number; every list below picks from this array.
        SparseArray<UserCardItem> userCardItemArr = getMvpView().getUserCardItems(micPosition, roomMember, roomInfo);

        // A viewer for whom isManager() holds gets self actions or manager actions; anyone else
        // gets key 5 on their own card while on mic, or the three common keys on another's card.
        if (AvRoomDataManager.get().isManager()) {
            if (isSelf) {
                addSelfActions(userCardItemList, userCardItemArr, roomMicInfo, onMic, isSelfOnMicLeaveMode);
            } else {
                // Passes isManager, isRoomOwner and the viewer's ownership into the isAdmin,
                // isManager and isRoomOwner parameters of addManagerActions.
                addManagerActions(userCardItemList, userCardItemArr, roomMicInfo, onMic, isManager, isRoomOwner, AvRoomDataManager.get().isRoomOwner(), isSelfOnMicLeaveMode);
            }

        } else {
            // 成员操作
            if (isSelf) {
                // A non-manager's own card is empty when they are off mic.
                if (onMic) {
                    userCardItemList.add(userCardItemArr.get(5));
                }
            } else {
                addCommonActions(userCardItemList, userCardItemArr);
            }
        }
        getMvpView().showUserCardActions(userCardItemList, memberUid);
    }

    /**
     * 查询队麦列表
     */
    @SuppressLint("CheckResult")
    public void refreshMicQueue(RoomQueueInfo queueInfo) {
        // Reloads the seat list; with a queueInfo holding a member and mic info, it then tries to
        // put that member back on the same seat.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        // delay postpones handling the entries by one second before they reach the main thread.
        homePartyModel.queryRoomMicInfo(String.valueOf(roomInfo.getRoomId()))
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(entries -> {
                // Unlike updateMicMembers, a non-empty value replaces any existing member, an
                // empty value keeps the old one, and each known seat is written back through
                // addRoomQueueInfo.
                if (!CollectionUtils.isEmpty(entries)) {
                    for (Entry<String, String> entry : entries) {
                        RoomQueueInfo item = AvRoomDataManager.get().mMicQueueMemberMap.get(Integer.parseInt(entry.key));
                        if (item != null) {
                            String value = entry.value;
                            if (!TextUtils.isEmpty(value)) {
                                item.mChatRoomMember = gson.fromJson(value, MicMemberInfo.class);
                            }
                            AvRoomDataManager.get().addRoomQueueInfo(entry.key, item);
                        }
                    }
                } else {
                    // An empty or null list clears all seat members.
                    AvRoomDataManager.get().resetMicMembers();
                }
                if (getMvpView() != null) {
                    getMvpView().onMicQueueRefreshed();
                }

                // The re-seat step needs the member and its mic info; a null queueInfo, as from
                // requestMicRefresh, skips it.
                if (queueInfo != null && queueInfo.mChatRoomMember != null && queueInfo.mRoomMicInfo != null) {
                    RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(queueInfo.mRoomMicInfo.getPosition());

                    String uid = String.valueOf(queueInfo.mChatRoomMember.getUid());
                    // Example: seat 2 held uid 100; if seat 2 is now empty or still shows 100 the
                    // request is sent again, but if it shows 200 it is only logged.
                    if (roomQueueInfo != null && (roomQueueInfo.mChatRoomMember == null || Objects.equals(uid, String.valueOf(roomQueueInfo.mChatRoomMember.getUid())))) {
                        // 麦位为空或麦位的人和下麦的人一致，可以上麦上
                        roomQueueInfo.mChatRoomMember = null;
                        // Sent as an invite and forbidden, so it skips the countdown stop and
                        // confirm dialog and is not blocked by the already-taken check.
                        upMicChecked(queueInfo.mRoomMicInfo.getPosition(), uid, true, true, false);
                    } else {
                        Logger.d("原来的坑被占用了" + entries);
                    }
                }

                Logger.d("断网重连获取队列信息成功...." + entries);
            }, throwable -> {
                throwable.printStackTrace();
                Logger.d("断网重连获取队列信息失败....");
            });
    }

    /**
     * 关麦
     */
    public void closeMic(int micPosition) {
        // Mirrors openMic: the room's uid and the position are sent, and the result is only
        // logged.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }

        homePartyModel.closeMicroPhone(micPosition, roomInfo.getUid(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.d("用户%1$s闭麦成功: %2$s", String.valueOf(roomInfo.getUid()), data);
            }

            @Override
            public void onFail(int code, String error) {
                Logger.d("用户%1$s闭麦失败: %2$s", String.valueOf(roomInfo.getUid()), error);
            }
        });
    }

    /**
     * Result ignored; bindToLifecycle ends the stream with the presenter's lifecycle.
     */
    public void createClanPk() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null)
            return;

        homePartyModel.createClanPk(roomInfo.getUid())
            .compose(bindToLifecycle())
            .subscribe();
    }

    public void nextDating() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null)
            return;

        // Errors are shown as a tip through doOnError; success is ignored.
        homePartyModel.datingNext(roomInfo.getUid())
            .compose(bindToLifecycle())
            .doOnError(throwable -> ToastUtils.show(throwable.getMessage()))
            .subscribe();
    }

    @SuppressLint("CheckResult")
    public void selectDating(long targetUid) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null)
            return;

        // Sends the target, the current user and the room's uid; success shows tip m48 and failure
        // shows the error text.
        homePartyModel.datingSelect(targetUid, UserUtils.getUserUid(), roomInfo.getUid())
            .compose(bindToLifecycle())
            .subscribe((integer) -> {
                ToastUtils.show(ResourceUtils.getString(R.string.m48));
            }, throwable -> {
                ToastUtils.show(throwable.getMessage());
            });
    }

    public void finishPk() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null)
            return;
        // Unlike forceEndPk, no result or error is shown.
        homePartyModel.finishPkMode(roomInfo.getUid())
            .compose(bindToLifecycle())
            .subscribe();
    }

    /**
     * 结束Pk
     */
    public void forceEndPk() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        // Success is ignored; a failure's message is shown as a tip.
        homePartyModel.forceEndPkMode(roomInfo.getUid())
            .compose(bindToLifecycle())
            .subscribe((it) -> {
            }, throwable -> {
                ToastUtils.show(throwable.getMessage());
            });
    }

    /**
     * 加载PK详情
     */
    public void loadPkDetail() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        // The detail goes to the view; handleMicMemberDown also calls this after a PK removal.
        homePartyModel.getPkDetail(roomInfo.getUid())
            .compose(bindToLifecycle())
            .subscribe((it) -> {
                if (getMvpView() != null) {
                    getMvpView().onPkDetailLoaded(it);
                }
            });
    }

    @SuppressLint("CheckResult")
    public void inviteToMic(long uid, int position) {
        // A user already on mic is left alone.
        boolean onMic = AvRoomDataManager.get().isOnMic(uid);
        if (onMic) return; // 已经在麦上
        // When isOwner(uid) holds, the user is seated directly as an invite instead of being sent
        // an invitation, so no invite tip is shown.
        if (AvRoomDataManager.get().isOwner(uid)) {
            upMic(position, String.valueOf(uid), true);
        } else {
            homePartyModel.inviteMicroPhone(uid, position)
                .doOnSuccess(s -> {
                    ToastUtils.show(ResourceUtils.getString(R.string.m20));
                })
                .doOnError(throwable -> {
                    ToastUtils.show(throwable.getMessage());
                })
                .subscribe();
        }
    }

    /**
     * Takes the member off the given mic through the server. After a PK (isClearPKPermission) the
     * PK state is loaded again; a failure is shown as a tip.
     */
    @SuppressLint("CheckResult")
    public void handleMicMemberDown(int micPosition, String uid, boolean isClearPKPermission, RoomInfo roomInfo) {
        if (roomInfo == null || uid == null) {
            return;
        }
        // The request uses the room id; on success the PK reload runs before the view hears of the
        // seat change.
        avRoomModel.downMicroPhone(micPosition, uid, String.valueOf(roomInfo.getRoomId()))
            .subscribe(s -> {
                if (isClearPKPermission) {
                    loadPkDetail();
                }
                if (getMvpView() != null) {
                    getMvpView().onMicMembersChanged();
                }
            }, throwable -> {
                if (getMvpView() != null) {
                    getMvpView().showTipDialog(throwable.getMessage());
                }
            });
    }

    /**
     * Loads the current room's info again and keeps it as the current room.
     */
    @SuppressLint("CheckResult")
    public void refreshRoomInfo() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        avRoomModel.requestRoomInfo(String.valueOf(roomInfo.getUid()))
            .subscribe(info -> {
                // Replaces the shared current room, so every later call in this presenter reads
                // the new info.
                AvRoomDataManager.get().mCurrentRoomInfo = info;
                if (getMvpView() != null) {
                    getMvpView().refreshMicroView();
                }
            }, Throwable::printStackTrace);
    }

    /**
     * The room's info and its mic queue, both fetched again.
     */
    public void requestRoomData() {
        // Both requests start at once and may finish in either order.
        refreshRoomInfo();
        requestMicRefresh();
    }

    /**
     * The online members are queried again; the mic view shows who is there.
     */
    @SuppressLint("CheckResult")
    public void requestOnlineUsers() {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        // The returned member list is not used here; only the mic view is redrawn.
        homePartyModel.queryOnlineList(500)
            .subscribe(members -> {
                if (getMvpView() != null) {
                    getMvpView().refreshMicroView();
                }
            }, Throwable::printStackTrace);
    }

    /**
     * The mic queue fetched again from the server.
     */
    public void requestMicRefresh() {
        // A null queueInfo reloads the seats without any re-seat attempt.
        refreshMicQueue(null);
    }
}
