/*
 * Builds the buttons on a user's card in a voice room. Each is a UserCardItem, or in one case a
 * PopupDialogButton, that pairs a label, an icon and a click action. Most actions reach the room
 * through singletons: AvRoomDataManager for mic positions and the current room, IMNetEaseManager
 * for mic and kick requests, and KickModel to send the resulting messages. buildButtons puts
 * together the list for another user's card; callers build the other buttons themselves through
 * the public factories. Some buttons carry their own logic, while others only wrap a listener the
 * caller supplies.
 */
package com.minevo.doudou.dialog;

import android.annotation.SuppressLint;
import android.content.Context;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.orhanobut.logger.Logger;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.avroom.gift.GiftDialog;
import com.minevo.doudou.avroom.widget.InviteMicroDialog;
import com.minevo.doudou.avroom.widget.PKInviteMicroDialog;
import com.minevo.doudou.avroom.widget.MuteDialogFragment;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.decoration.view.DecorationStoreActivity;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.doudou.ui.widget.PopupDialogButton;
import com.minevo.xchat_android_core.UriProvider;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.kick.KickModel;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.giftvalue.GiftValueModel;
import com.minevo.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.minevo.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.minevo.xchat_android_core.room.model.AvRoomModel;
import com.minevo.xchat_android_library.utils.StringUtils;
import com.minevo.xchat_android_core.utils.net.DontWarnObserver;
import com.minevo.xchat_android_library.utils.config.BasicConfig;
import com.minevo.xchat_android_library.utils.ParseUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.reactivex.rxjava3.functions.BiConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UserCardButtons {

    /**
     * Opens the room of the given user, and a uid of zero does nothing. An unsuccessful result or
     * null data is turned into an error, so that case and a missing or invalid room show the same
     * not-found toast. Only a valid room starts AVRoomActivity, using the room owner's uid.
     */
    @SuppressLint("CheckResult")
    private static void findUserRoom(Context context, long uid) {
        if (uid == 0) {
            return;
        }
        AvRoomModel.get()
                .getUserRoom(uid)
                .flatMap(result -> {
                    if (result.isSuccess() && (result.getData() != null)) {
                        return io.reactivex.rxjava3.core.Single.just(result.getData());
                    } else {
                        return io.reactivex.rxjava3.core.Single.error(new Throwable(result.getError()));
                    }
                })
                .subscribe(roomInfo -> {
                    if (roomInfo != null && roomInfo.isValid()) {
                        AVRoomActivity.start(context, roomInfo.getUid());
                    } else {
                        ToastUtils.show(ResourceUtils.getString(R.string.doudou_avroom_buttonitemfactory_017));
                    }
                }, throwable -> ToastUtils.show(ResourceUtils.getString(R.string.doudou_avroom_buttonitemfactory_017)));
    }

    private static void clearGiftValue(long uid) {
        // Clears the gift value recorded for one mic user.
        GiftValueModel.get().clearSingleMicValue(uid).subscribe(new DontWarnObserver<RoomGiftValue>() {
            @Override
            public void accept(RoomGiftValue value, String errorMessage) {
                super.accept(value, errorMessage);
                // Nothing is shown when no value and no error message came back.
                if (value == null && errorMessage == null) {
                    return;
                }
                // An error message takes precedence over a value. On success the new value is
                // stored in GiftValueMrg first and then broadcast, so local state is updated
                // before the message goes out.
                if (errorMessage != null) {
                    ToastUtils.show(errorMessage);
                } else {
                    ToastUtils.show(ResourceUtils.getString(R.string.doudou_avroom_buttonitemfactory_019));
                    //update gift value to Mrg
                    GiftValueMrg.get().updateRoomGiftValue(value, true);
                    GiftValueMrg.get().sendRoomGiftValueMsg(value);
                }
            }
        });
    }

    /**
     * The mute button has no action of its own: a click only calls the caller's dismiss listener.
     * A null listener leaves the button doing nothing.
     */
    private static UserCardItem muteButton(MuteDialogFragment.DismissListener listener) {
        return new UserCardItem(ResourceUtils.getString(R.string.doudou_avroom_buttonitemfactory_015),
                R.drawable.ic_add_mute,
                () -> {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                });
    }

    public static UserCardItem giftButton(Context context, String account) {
        return new UserCardItem(ResourceUtils.getString(R.string.doudou_avroom_buttonitemfactory_05),
                R.drawable.user_card_gift,
                new UserCardItem.ItemClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
    }

    public static UserCardItem clearGiftValueButton(Context context, long uid) {
        return new UserCardItem(ResourceUtils.getString(R.string.doudou_avroom_buttonitemfactory_018),
                R.drawable.user_card_clear_gift_value,
                () -> {
                    clearGiftValue(uid);
                });
    }

    /**
     * Carries only a label and an icon; the caller's listener does all the work on click.
     */
    public static UserCardItem downMicButton(UserCardItem.ItemClickListener listener) {
        return new UserCardItem(ResourceUtils.getString(R.string.down_mic_text),
                R.drawable.user_card_down_mic,
                listener);
    }

    public static UserCardItem findHimButton(Context context, long uid) {
        return new UserCardItem(ResourceUtils.getString(R.string.doudou_avroom_buttonitemfactory_016),
                R.drawable.user_card_find_him,
                () -> {
                    findUserRoom(context, uid);
                });
    }

    public static UserCardItem openMicButton(int micPosition, UserCardItem.ItemClickListener listener) {
        return new UserCardItem(ResourceUtils.getString(R.string.no_forbid_mic),
                R.drawable.user_card_open_mic,
                listener);
    }

    /**
     * Invites the user onto a mic, using the PK invite dialog when the room is in PK mode. The
     * account string is converted with StringUtils.toLong.
     */
    public static UserCardItem upMicButton(Context context, String account) {
        return new UserCardItem(ResourceUtils.getString(R.string.embrace_up_mic),
                R.drawable.user_card_up_mic,
                true, () -> {
            if (AvRoomDataManager.get().isPkMode()) {
                PKInviteMicroDialog.factory.newInstance(StringUtils.toLong(account))
                        .show(context);
            } else {
                InviteMicroDialog.factory.newInstance(StringUtils.toLong(account))
                        .show(context);
            }
        });
    }

    @SuppressLint("CheckResult")
    public static UserCardItem downMicAndKickButton(Context context, String account, String avRoomUid) {
        UserCardItem userCardItem = new UserCardItem(ResourceUtils.getString(R.string.embrace_down_mic),
                R.drawable.user_card_down_mic,
                () -> {
                    // Runs in order. First the service takes down the mic at the user's current
                    // position. Then, only if a current room is known, the SDK kick request runs
                    // and its message is sent through KickModel. The account is parsed with
                    // ParseUtil for the position lookup but with Long.valueOf for the kick, and
                    // Long.valueOf throws on a non-numeric account.
                    int micPosition = AvRoomDataManager.get().getMicPosition(ParseUtil.parseLong(account));
                    IMNetEaseManager.get().downMicroPhoneByService(micPosition, null);

                    RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                    if (roomInfo != null) {
                        IMNetEaseManager.get().kickMicroPhoneBySdk(Long.valueOf(account), avRoomUid, roomInfo.getRoomId())
                                .subscribe(msg -> {
                                    KickModel.get().sendMessage(msg);
                                }, Throwable::printStackTrace);
                    }
                });
        return userCardItem;
    }

    /**
     * 踢出房间
     */
    public static UserCardItem kickButton(String avRoomUid, String account,
                                          ConfirmDialog dialogManager,
                                          String finalAccount) {
        return new UserCardItem(ResourceUtils.getString(R.string.doudou_avroom_buttonitemfactory_02),
                R.drawable.user_card_kick_room,
                new UserCardItem.ItemClickListener() {
                    @Override
                    public void onClick() {
                        // Without a dialog the button does nothing.
                        if (null == dialogManager) {
                            return;
                        }
                        dialogManager.showConfirmDialog(ResourceUtils.getString(R.string.doudou_avroom_buttonitemfactory_03),
                                true, new ConfirmDialog.ConfirmDialogListener() {
                                    @SuppressLint("CheckResult")
                                    @Override
                                    public void onOk() {
                                        // The extension always carries reason=kick. micPosition
                                        // and account are added only when the user is on a mic,
                                        // and that mic is taken down before the kick is sent.
                                        Map<String, Object> extension = new HashMap<>(2);
                                        extension.put("reason", "kick");
                                        if (AvRoomDataManager.get().isOnMic(ParseUtil.parseLong(account))) {
                                            int position = AvRoomDataManager.get().getMicPosition(ParseUtil.parseLong(account));
                                            extension.put("micPosition", position);
                                            extension.put("account", account);
                                            IMNetEaseManager.get().downMicroPhoneByService(position, null);
                                        }
                                        // The member is kicked through two calls in sequence. The
                                        // first carries the extension map. Only if it succeeds
                                        // does a second call with finalAccount produce a message
                                        // for KickModel, followed by the chat-member kick notice.
                                        // A failure whose message contains 404 shows a fixed
                                        // toast; any other failure shows the raw message.
                                        IMNetEaseManager.get().kickMemberFromRoomBySdk(ParseUtil.parseLong(avRoomUid), ParseUtil.parseLong(account), extension)
                                                .subscribe(new BiConsumer<String, Throwable>() {
                                                    @Override
                                                    public void accept(String param, Throwable throwable) throws Exception {
                                                        if (throwable != null) {
                                                            // Falls back to toString so that contains() never
                                                            // sees a null message.
                                                            String message = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
                                                            if (message.contains("404")) {
                                                                ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(), ResourceUtils.getString(R.string.doudou_avroom_buttonitemfactory_04));
                                                            } else {
                                                                ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(), message);
                                                            }
                                                            return;
                                                        }
                                                        IMNetEaseManager.get()
                                                                .kickMemberFromRoomBySdk(Long.valueOf(avRoomUid), Long.valueOf(account), finalAccount)
                                                                .subscribe(msg -> {
                                                                            KickModel.get().sendMessage(msg);
                                                                        },
                                                                        Throwable::printStackTrace);
                                                        Logger.e("kick out mic and room: " + param);
                                                        IMNetEaseManager.get().noticeKickOutChatMember(null, account);
                                                    }
                                                });
                                    }
                                });
                    }
                });
    }


    public static UserCardItem forbidMicButton(int micPosition, UserCardItem.ItemClickListener listener) {
        return new UserCardItem(ResourceUtils.getString(R.string.forbid_mic),
                R.drawable.user_card_close_mic,
                listener);
    }

    public static UserCardItem closePositionButton(Context context, UserCardItem.ItemClickListener listener) {
        return new UserCardItem(ResourceUtils.getString(R.string.doudou_avroom_buttonitemfactory_013),
                R.drawable.user_card_close_position,
                listener);
    }

    @SuppressLint("CheckResult")
    public static UserCardItem blackListButton(Context context, ChatRoomMember member, String roomId, String uid) {
        return new UserCardItem(ResourceUtils.getString(R.string.doudou_avroom_buttonitemfactory_08),
                R.drawable.user_card_add_black,
                new BlackListAction(member, context, roomId, uid));
    }

    public static UserCardItem adminButton(String avRoomUid, String account, boolean isAdmin) {
        // When isAdmin is true the set-manager label and icon are used, otherwise the
        // remove-manager ones. The same flag is passed to addManager.
        String text = ResourceUtils.getString(isAdmin ? R.string.set_manager : R.string.remove_manager);
        return new UserCardItem(text, isAdmin ? R.drawable.user_card_set_admin
                : R.drawable.user_card_cancel_admin,
                () -> {
                    // The doOnError and doOnSuccess steps show the toasts. The empty subscribe
                    // only starts the request and prints errors.
                    AvRoomModel.get().addManager(isAdmin, ParseUtil.parseLong(avRoomUid), ParseUtil.parseLong(account))
                            .doOnError(e -> {
                                ToastUtils.show(e.getMessage());
                            })
                            .doOnSuccess(result -> {
                                ToastUtils.show(ResourceUtils.getString(isAdmin ? R.string.doudou_avroom_buttonitemfactory_06
                                        : R.string.doudou_avroom_buttonitemfactory_07));
                            })
                            .subscribe(result -> {}, Throwable::printStackTrace);
                });
    }

    /**
     * Buttons for another user's card; null for an invalid uid or the current user.
     */
    public static List<UserCardItem> buildButtons(Context context, long uid,
                                                  boolean showRoomManagerOptions,
                                                  GiftDialog.GiftSendListener giftSendListener,
                                                  MuteDialogFragment.DismissListener listener) {
        // A zero or negative uid returns null, not an empty list, so callers must check for null.
        if (uid <= 0) {
            return null;
        }
        // The uid is compared with the current uid as strings, so viewing one's own card also
        // returns null.
        if (Objects.equals(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(uid))) {
            return null;
        }
        // The order is fixed: decoration, then find him, then mute only when room manager options
        // are shown.
        List<UserCardItem> buttons = new ArrayList<>();
        buttons.add(decorationButton(context, uid));
        buttons.add(findHimButton(context, uid));
        if (showRoomManagerOptions) {
            buttons.add(muteButton(listener));
        }
        return buttons;
    }

    /**
     * Unlike the other factories, this builds a PopupDialogButton labelled with the account
     * string. A click opens the report page for the uid in a web view.
     */
    public static PopupDialogButton reportButton(Context context, String account, long uid) {
        return new PopupDialogButton(account,
                () -> {
                    CommonWebViewActivity.start(context, UriProvider.JAVA_WEB_URL+"anan_vestBag/modules/report/index.html?reportUid=" + uid);
                });
    }

    public static UserCardItem decorationButton(Context context, long uid) {
        return new UserCardItem(ResourceUtils.getString(R.string.doudou_avroom_buttonitemfactory_01),
                R.drawable.user_card_decoration,
                () -> {
                    // Opens the decoration store for the card's user.
                    DecorationStoreActivity.start(context, uid);
                });
    }

    public static UserCardItem giftDialogButton(Context context, ChatRoomMember member, GiftDialog.GiftSendListener giftSendListener) {
        return new UserCardItem(ResourceUtils.getString(R.string.doudou_avroom_buttonitemfactory_011),
                R.drawable.user_card_gift,
                () -> {
                    // Both gift buttons open GiftDialog for the member's account. The last
                    // constructor argument is false here and true in magicButton. The send
                    // listener is attached only when it is non-null.
                    GiftDialog giftDialog = new GiftDialog(context,
                            ParseUtil.parseLong(member.getAccount()),
                            false);
                    if (giftSendListener != null)
                        giftDialog.setGiftSendListener(giftSendListener);
                    giftDialog.show();
                });
    }

    public static UserCardItem magicButton(Context context, ChatRoomMember member, GiftDialog.GiftSendListener giftSendListener) {
        return new UserCardItem(ResourceUtils.getString(R.string.doudou_avroom_buttonitemfactory_012),
                R.drawable.user_card_magic,
                () -> {
                    GiftDialog giftDialog = new GiftDialog(context,
                            ParseUtil.parseLong(member.getAccount()),
                            true);
                    if (giftSendListener != null)
                        giftDialog.setGiftSendListener(giftSendListener);
                    giftDialog.show();
                });
    }

    public static UserCardItem openPositionButton(Context context, UserCardItem.ItemClickListener listener) {
        return new UserCardItem(ResourceUtils.getString(R.string.doudou_avroom_buttonitemfactory_014),
                R.drawable.user_card_open_position,
                listener);
    }
}
