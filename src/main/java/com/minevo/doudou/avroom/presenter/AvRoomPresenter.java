/*
 * Drives entering and leaving a voice room for an MVP view, keeping the shared room state in the
 * AvRoomDataManager singleton. enterRoom records the chosen room and sends the enter request;
 * handleEnterResult parses the mic-seat layout from the chat room extension and asks for the seat
 * occupants, and updateMicQueue fills those occupants in. RetryWithDelay re-runs that whole chain
 * while the IM login is down. On success the main thread starts RTC, fetches the waiting queue
 * when that mode is on, and tells the view; any failure goes to handleError, which maps the error
 * message code to a view call. From creation until destroy the presenter also polls the room's
 * online count every ten seconds.
 */
package com.minevo.doudou.avroom.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.util.Entry;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpPresenter;
import com.minevo.doudou.dialog.view.AvRoomView;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.bean.RoomMicInfo;
import com.minevo.xchat_android_core.bean.RoomQueueInfo;
import com.minevo.xchat_android_core.manager.AudioEngineManager;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.manager.RoomEvent;
import com.minevo.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.minevo.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.minevo.xchat_android_core.room.model.AvRoomModel;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.minevo.xchat_android_library.base.PresenterEvent;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.LogUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 房间的逻辑控制
 */
public class AvRoomPresenter extends BaseMvpPresenter<AvRoomView> {
    private final AvRoomModel avRoomModel;
    /**
     * Shared by handleEnterResult and updateMicQueue to parse the JSON strings held in the room
     * extension and in the seat entries.
     */
    private final Gson gson;
    /**
     * Handle of the online-count interval, captured in onSubscribe and disposed in
     * onDestroyPresenter; the interval has no lifecycle binding, so this dispose is what stops it.
     */
    private Disposable subscription;

    public AvRoomPresenter() {
        this.avRoomModel = new AvRoomModel();
        this.gson = new Gson();
    }

    /**
     * 根据房间ID加载房间信息
     *
     * @param roomId 房间ID
     */
    @SuppressLint("CheckResult")
    public void loadRoomInfo(String roomId) {
        // An empty id returns quietly; the view gets no callback.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        avRoomModel.requestRoomInfo(roomId)
                .compose(bindToLifecycle())
                .subscribe(roomInfo -> {
                    if (getMvpView() == null) return;
                    // A room id of 0 counts as no room, e.g. a reply whose roomId is 0 ends in
                    // showNoRoomView with that reply rather than in the success view.
                    if (roomInfo != null && roomInfo.getRoomId() != 0) {
                        getMvpView().requestRoomInfoSuccessView(roomInfo);
                    } else {
                        getMvpView().showNoRoomView(roomInfo);
                    }
                }, throwable -> {
                    if (getMvpView() != null) {
                        getMvpView().requestRoomInfoFailView(throwable.getMessage());
                    }
                });
    }

    /**
     * 进入房间
     *
     * @param roomInfo 房间信息
     */
    @SuppressLint("CheckResult")
    public void enterRoom(RoomInfo roomInfo, int isCreate, String pwd, String roomTag) {
        if (roomInfo == null) {
            if (getMvpView() != null) {
                getMvpView().showNoRoomView(null);
            }
            return;
        }

        /*
         * 房间uid为公聊大厅的uid的话，当作房间不存在，不允许进入房间
         */
        if (!TextUtils.isEmpty(PublicChatHallDataManager.get().getPublicChatHallUid()) &&
                Objects.equals(roomInfo.getUid(), Long.parseLong(PublicChatHallDataManager.get().getPublicChatHallUid()))) {
            // The message "13002" routes handleError into its no-room branch, the same view result
            // as a 404. Long.parseLong above throws if the stored hall uid is not a decimal
            // number.
            handleError(new Throwable("13002"));
            return;
        }

        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo != null) {
            // Entering a room with the same owner uid as the current one does nothing, so repeated
            // calls don't re-enter. A different owner first leaves the current room, and that
            // result arrives later through the exitRoom callback.
            if (currentRoomInfo.getUid() == roomInfo.getUid()) {
                return;
            } else {
                exitRoom();
            }
        }

        // The room is recorded before the request because handleEnterResult writes the online
        // count into mCurrentRoomInfo and skips parsing when it is null. The chain then enters,
        // parses the seat layout, fills in seat members, retries on error, and only then switches
        // to the main thread.
        AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
        AvRoomDataManager.get().avatar = roomInfo.getAvatar();
        AvRoomDataManager.get().nick = roomInfo.getNick();
        AvRoomDataManager.get().phrases = roomInfo.getPhrases();
        //进入房间流程
        avRoomModel.enterRoom(roomInfo.getRoomId(), 3, isCreate, pwd, roomTag)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .flatMap(this::handleEnterResult)
                .map(this::updateMicQueue)
                .retryWhen(new RetryWithDelay(5, 2000))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {

                    //开启RTC
                    AudioEngineManager.get().startRtcEngine(AuthModel.get().getCurrentUid());
                    //获取等候队列
                    if (roomInfo.isOpenQueueWaitingMode()) {
                        //房间开启等待上麦列表，则获取等待上麦的队列
                        AvRoomModel.get().getAllWaitQueue(roomInfo.getRoomId())
                                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                                .subscribe(data1 -> {
                                    // Waiting users are appended to queueMicUsers, which is not
                                    // cleared here; a failure here is only logged and does not
                                    // change the enter result.
                                    AvRoomDataManager.get().queueMicUsers.addAll(data1);
                                }, Throwable::printStackTrace);
                    }
                    // The view hears of success once RTC is started and the waiting-queue request
                    // is sent, without waiting for that request to finish.
                    if (getMvpView() != null) {
                        getMvpView().enterRoomSuccess();
                    }
                    avRoomModel.getNormalChatMember(String.valueOf(roomInfo.getRoomId()), UserUtils.getUserUid());
                    IMNetEaseManager.get().joinAvRoom();
                }, this::handleError);
    }

    /**
     * 退出房间
     */
    public void exitRoom() {
        // A failed exit is ignored; on success the view gets whatever mCurrentRoomInfo holds when
        // the callback runs.
        avRoomModel.exitRoom(new ResultCallback<RoomInfo>() {

            @Override
            public void onSuccess(RoomInfo data) {
                if (getMvpView() != null) {
                    getMvpView().onExitRoom(AvRoomDataManager.get().mCurrentRoomInfo);
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {

            }
        });
    }

    /**
     * 获取活动弹窗信息
     *
     * @param roomId 房间ID
     */
    public void loadActionDialog(int roomId) {
        // The list or the error text is passed to the view, each only while a view is attached.
        avRoomModel.getActionDialog(roomId, new ResultCallback<List<ActionDialogInfo>>() {
            @Override
            public void onSuccess(List<ActionDialogInfo> data) {
                if (getMvpView() != null) {
                    getMvpView().showActionDialog(data);
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (getMvpView() != null) {
                    getMvpView().onGetActionDialogError(errorMsg);
                }
            }
        });
    }

    @Override
    public void onCreatePresenter(Bundle savedState) {
        super.onCreatePresenter(savedState);
        // Polling starts with the presenter, before any room is entered; ticks simply skip while
        // no current room is set.
        startOnlineCountPolling();
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        // Disposing stops the interval; requests already started on a tick are ended by their own
        // DESTROY binding.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    /**
     * Maps the error's message, used as a code string, to a view result, with a generic text when
     * the message is null. For example new Throwable("414") yields enterRoomFail(-1, the 414
     * text); "404" and "13002" show the no-room view; "13003" reports a rejection; "-1101" first
     * leaves the room and appends the code to its text; any other code is appended to a default
     * text.
     */
    private void handleError(Throwable throwable) {
        throwable.printStackTrace();
        String errorMsg = ResourceUtils.getString(R.string.avroom_presenter_avroompresenter_01);
        if (throwable.getMessage() != null) {
            switch (throwable.getMessage()) {
                case "404":
                case "13002":
                    if (getMvpView() != null) {
                        getMvpView().showNoRoomView(null);
                    }
                    break;
                case "414":
                    errorMsg = ResourceUtils.getString(R.string.avroom_presenter_avroompresenter_02);
                    if (getMvpView() != null) {
                        getMvpView().enterRoomFail(-1, errorMsg);
                    }
                    break;
                case "403":
                    errorMsg = ResourceUtils.getString(R.string.avroom_presenter_avroompresenter_03);
                    if (getMvpView() != null) {
                        getMvpView().enterRoomFail(-1, errorMsg);
                    }
                    break;
                case "500":
                    errorMsg = ResourceUtils.getString(R.string.avroom_presenter_avroompresenter_04);
                    if (getMvpView() != null) {
                        getMvpView().enterRoomFail(-1, errorMsg);
                    }
                    break;
                case "13001":
                    errorMsg = ResourceUtils.getString(R.string.avroom_presenter_avroompresenter_05);
                    if (getMvpView() != null) {
                        getMvpView().enterRoomFail(-1, errorMsg);
                    }
                    break;
                case "13003":
                    errorMsg = ResourceUtils.getString(R.string.avroom_presenter_avroompresenter_06);
                    if (getMvpView() != null) {
                        getMvpView().enterRoomRejected();
                    }
                    break;
                case "-1101":
                    errorMsg = ResourceUtils.getString(R.string.avroom_presenter_avroompresenter_07);
                    exitRoom();
                    if (getMvpView() != null) {
                        getMvpView().enterRoomFail(-1, errorMsg + throwable.getMessage());
                    }
                    break;
                default:
                    errorMsg = ResourceUtils.getString(R.string.avroom_presenter_avroompresenter_08) + throwable.getMessage();
                    if (getMvpView() != null) {
                        getMvpView().enterRoomFail(-1, errorMsg);
                    }
                    break;
            }
        } else {
            if (getMvpView() != null) {
                getMvpView().enterRoomFail(-1, errorMsg);
            }
        }
        // Every path, including the null-message one, ends by pushing room event 20 to the chat
        // room event observers.
        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(20));
    }

    /**
     * Stores the enter result even when it is null. Going on needs room info, a current room, an
     * extension and a non-empty micQueue entry; missing any of these returns the "-1101" error,
     * which retryWhen may retry before handleError sees it.
     */
    private ObservableSource<List<Entry<String, String>>> handleEnterResult(EnterChatRoomResultData data) {
        AvRoomDataManager.get().mEnterChatRoomResultData = data;
        if (data != null) {
            ChatRoomInfo chatRoomInfo = data.getRoomInfo();
            if (chatRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo != null) {
                AvRoomDataManager.get().mCurrentRoomInfo.onlineNum = chatRoomInfo.getOnlineUserCount();
                Map<String, Object> extension = chatRoomInfo.getExtension();
                if (extension != null) {
                    String micQuene = (String) extension.get("micQueue");
                    if (!TextUtils.isEmpty(micQuene)) {
                        GiftValueMrg.get().clearObsever();
                        // micQueue is a JSON object mapping seat-position strings to RoomMicInfo
                        // JSON, e.g. {"0": "{...}"} puts seat 0 into mMicQueueMemberMap with no
                        // member yet. The map is not cleared first, so seats absent from this
                        // payload keep their old entries, and a non-numeric key throws
                        // NumberFormatException into the error path.
                        Map<String, String> maps = gson.fromJson(micQuene, new TypeToken<Map<String, String>>() {
                        }.getType());
                        Set<Map.Entry<String, String>> entrys = maps.entrySet();
                        for (Map.Entry<String, String> map : entrys) {
                            AvRoomDataManager.get().mMicQueueMemberMap.put(Integer.parseInt(map.getKey())
                                    , new RoomQueueInfo(gson.fromJson(map.getValue(), RoomMicInfo.class), null));
                        }
                        // Seat occupants come from a separate query on the chat room id, and its
                        // entries feed updateMicQueue.
                        return avRoomModel.queryRoomMicInfo(chatRoomInfo.getRoomId());
                    }
                }
            }
        }
        return Observable.error(new Throwable("-1101"));
    }

    /**
     * Only seats already created by handleEnterResult are updated; entries for unknown positions
     * are dropped. An empty value leaves the seat's member as it was. The returned SparseArray is
     * the shared map itself.
     */
    private SparseArray<RoomQueueInfo> updateMicQueue(List<Entry<String, String>> data) {
        if (!CollectionUtils.isEmpty(data)) {
            for (Entry<String, String> temp : data) {
                RoomQueueInfo queueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(Integer.parseInt(temp.key));
                if (queueInfo != null) {
                    String value = temp.value;
                    if (!TextUtils.isEmpty(value)) {
                        MicMemberInfo micMemberInfo = gson.fromJson(value, MicMemberInfo.class);
                        queueInfo.mChatRoomMember = micMemberInfo;
                    }
                    AvRoomDataManager.get().mMicQueueMemberMap.put(Integer.parseInt(temp.key), queueInfo);
                }
            }
        }
        return AvRoomDataManager.get().mMicQueueMemberMap;
    }


    private void startOnlineCountPolling() {
        // The first tick fires after 10 seconds and then every 10 seconds on the io scheduler; the
        // interval never completes, so onError and onComplete have nothing to handle.
        Observable.interval(10L, 10L, TimeUnit.SECONDS, io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscription = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                        if (currentRoomInfo == null)return;
                        // Each tick's request is delivered on the main thread and bound to
                        // DESTROY; its result updates both the stored room's onlineNum and the
                        // view, and errors are only logged.
                        avRoomModel.startGetOnlineMemberNumberJob(currentRoomInfo.getRoomId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                                .subscribe(new Consumer<ChatRoomInfo>() {
                                    @Override
                                    public void accept(ChatRoomInfo chatRoomInfo) throws Exception {
                                        if (chatRoomInfo == null) return;
                                        int onlineNumber = chatRoomInfo.getOnlineUserCount();
                                        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                                            AvRoomDataManager.get().mCurrentRoomInfo.onlineNum = onlineNumber;
                                        }
                                        if (getMvpView() != null) {
                                            getMvpView().updateOnlineNumber(onlineNumber);
                                        }
                                    }
                                }, Throwable::printStackTrace);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Decides whether a failed enter chain is subscribed again. Each error emitted to it becomes
     * either a timer, which resubscribes upstream after the delay, or an error, which ends the
     * chain.
     */
    private static class RetryWithDelay implements Function<Observable<? extends Throwable>, ObservableSource<?>> {
        private final int maxRetryCount;
        private final int retryDelay;

        /**
         * Counts every error seen by this instance; one instance is built per enterRoom call, so
         * the retry budget belongs to that one enter attempt.
         */
        private int retryCount;

        public RetryWithDelay(final int maxRetryCount, final int retryDelay) {
            this.maxRetryCount = maxRetryCount;
            this.retryDelay = retryDelay;
            this.retryCount = 0;
        }

        @Override
        public ObservableSource<?> apply(Observable<? extends Throwable> observable) throws Exception {
            return observable
                    .flatMap(throwable -> {
                        // retryCount grows on every error, even when IM is already logged in, in
                        // which case the error passes straight on. With 5 and 2000, errors one to
                        // five while IM is logged out each wait 2000 ms and resubscribe; the sixth
                        // reaches handleError.
                        if (++retryCount <= maxRetryCount && !AuthModel.get().isImLogin()) {
                            if ("1000".equals(throwable.getMessage()) || AuthModel.get().getStatusCode().shouldReLogin()) {
                                // A re-login is started when the code is "1000" or the auth status
                                // asks for it. Only its errors are logged, and the retry goes
                                // ahead after the delay whether or not the login has finished.
                                AuthModel.get().imLogin().subscribe(o -> { }, Throwable::printStackTrace);
                            }
                            LogUtil.print("RetryWithDelay retryCount=" + retryCount +
                                    " ----AuthModel.get().getStatusCode()=" + AuthModel.get().getStatusCode().name());
                            return Observable.timer(retryDelay, TimeUnit.MILLISECONDS);
                        }
                        return Observable.error(throwable);
                    });
        }
    }
}
