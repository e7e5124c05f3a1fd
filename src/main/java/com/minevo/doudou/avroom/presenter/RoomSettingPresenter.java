/*
 * Covers room settings work: it loads room info and tags, saves settings as owner or as admin, and
 * sends audio-quality and gift-effect updates through IMNetEaseManager. Load and save results go
 * to the view through null-checked callbacks. The two IM updates may push a RoomEvent onto the
 * shared chat-room event observable so that other room code can react. Both save methods replace
 * an empty title with the cached nickname plus a string resource before sending.
 */
package com.minevo.doudou.avroom.presenter;

import android.annotation.SuppressLint;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpPresenter;
import com.minevo.doudou.mvp.view.RoomSettingView;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.manager.RoomEvent;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.model.RoomSettingModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.functions.BiConsumer;

public class RoomSettingPresenter extends BaseMvpPresenter<RoomSettingView> {
    private final RoomSettingModel roomSettingModel;

    public RoomSettingPresenter() {
        roomSettingModel = new RoomSettingModel();
    }

    /**
     * onFail is empty, so a failed load produces no view callback.
     */
    public void loadRoomInfo(long roomUid) {
        ResultCallback<RoomInfo> rr = new ResultCallback<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo param) {
                if (getMvpView() != null) {
                    getMvpView().onLoadRoomInfoSuccess(param);
                }
            }

            @Override
            public void onFail(int code, String error) {

            }
        };
        // The uid is turned into its decimal string, e.g. 42 becomes "42".
        roomSettingModel.requestRoomInfoFromService("" + roomUid, rr);
    }

    @SuppressLint("CheckResult")
    public void loadRoomTags(int roomType) {
        roomSettingModel.requestTagAll(roomType)
                .subscribe((tagList, throwable) -> {
                    final RoomSettingView view = getMvpView();
                    if (view == null) {
                        return;
                    }
                    if (throwable != null) {
                        view.onLoadTagsFail(throwable.getMessage());
                    } else {
                        view.onLoadTagsSuccess(tagList);
                    }
                });
    }

    public void updateAudioQuality(RoomInfo roomInfo) {
        // The callback runs after success and after failure alike. The check reads the roomInfo
        // argument, not the response, and on that condition event 3 is posted with whatever
        // message came back.
        IMNetEaseManager.get().updateAudiouality(roomInfo.getRoomId()).subscribe((chatRoomMessageCallbackSuccess, throwable) -> {
            if (roomInfo.getAudioQuality() == 2) {
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(3).setChatRoomMessage(chatRoomMessageCallbackSuccess));
            }
        });
    }

    public void updateRoomByAdmin(long uid, String title, String roomDesc, String tagId, String tagPict, String backPic, int type, boolean hidden, int badPush, int badInser) {
        // The local named ticket holds the current uid; the real auth ticket is fetched separately
        // in the call below.
        long ticket = AuthModel.get().getCurrentUid();
        // Only an exactly empty title is replaced; a null title, or an empty one with no cached
        // user, is sent unchanged.
        if ("".equals(title)) {
            UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(ticket);
            if (userInfo != null) {
                // The admin path appends a different string resource (_02) from updateRoomInfo
                // (_01).
                title = userInfo.getNick() + ResourceUtils.getString(R.string.avroom_presenter_roomsettingpresenter_02);
            }
        }

        BiConsumer<RoomInfo, Throwable> returnValue = new BiConsumer<RoomInfo, Throwable>() {
            @Override
            public void accept(RoomInfo roomInfo, Throwable throwable) throws Exception {
                RoomSettingView view = getMvpView();
                if (view == null) {
                    return;
                }
                if (throwable != null) {
                    view.onUpdateRoomInfoFail(throwable.getMessage());
                } else {
                    view.onUpdateRoomInfoSuccess(roomInfo);
                }
            }
        };
        // uid is the room being edited; the caller's own uid and ticket are passed after type.
        roomSettingModel.updateByAdmin(uid, title, roomDesc, tagId, tagPict, backPic, type, ticket, AuthModel.get().getTicket(), hidden, badPush, badInser)
                .subscribe(returnValue);
    }

    public void updateGiftEffect(RoomInfo roomInfo) {
        // As with audio quality, this runs on success and on failure; the event is posted only
        // when AvRoomDataManager's haveSelfChange flag is false.
        IMNetEaseManager.get().updateGiftEffect(roomInfo.getRoomId()).subscribe((chatRoomMessageCallbackSuccess, throwable) -> {
            if (!AvRoomDataManager.get().haveSelfChange) {
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(3).setChatRoomMessage(chatRoomMessageCallbackSuccess));
            }
        });
    }

    public void updateRoomInfo(String title, String roomDesc, String tagId, String tagPict, String backPic, int type, boolean hidden, boolean pwdRoom, int badPush, int badInser) {
        // The caller's own uid serves both for the nickname lookup and as the owner uid sent in
        // the update.
        long uid = AuthModel.get().getCurrentUid();
        if ("".equals(title)) {
            UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(uid);
            if (userInfo != null) {
                title = userInfo.getNick() + ResourceUtils.getString(R.string.avroom_presenter_roomsettingpresenter_01);
            }
        }
        BiConsumer<RoomInfo, Throwable> returnValue = new BiConsumer<RoomInfo, Throwable>() {
            @Override
            public void accept(RoomInfo roomInfo, Throwable throwable) throws Exception {
                RoomSettingView view = getMvpView();
                if (view == null) {
                    return;
                }
                if (throwable != null) {
                    view.onUpdateRoomInfoFail(throwable.getMessage());
                } else {
                    view.onUpdateRoomInfoSuccess(roomInfo);
                }
            }
        };
        roomSettingModel
                .updateRoomInfo(title, roomDesc, tagId, tagPict, backPic, type, uid, AuthModel.get().getTicket(), hidden, pwdRoom
                        , badPush, badInser)
                .subscribe(returnValue);
    }
}
