/*
 * Runs the account and voice-room flows end to end in one Robolectric sandbox. A BackendServer
 * started once per class answers the HTTP calls, and NimServer answers the IM SDK calls. Each
 * asynchronous model call goes through await, which pumps the main looper until the Rx source
 * finishes, so main-thread callbacks run before the assertions. The tests share the singletons
 * AuthModel, AvRoomModel, IMNetEaseManager and AvRoomDataManager. logIn therefore registers a
 * fresh account on every call, so one test's account does not collide with another's.
 */
package com.minevo.xchat_android_core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.minevo.doudou.application.XChatApplication;
import com.minevo.xchat_android_core.DemoCache;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;
import com.minevo.xchat_android_core.bean.RoomMicInfo;
import com.minevo.xchat_android_core.bean.RoomQueueInfo;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.exception.AntiSpamHitException;
import com.minevo.xchat_android_core.room.model.AvRoomModel;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.minevo.xchat_android_library.utils.encrypt.DESUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.TestObserver;

/**
 * Log-in (ticket from the backend stand-in, then the IM login), auto-login and log-out, and a
 * voice room: enter, talk, up and down a mic through the IM queue, be kicked, through AuthModel,
 * AvRoomModel, IMNetEaseManager and AvRoomDataManager on the IM SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (the instrumented-package list tells it apart): the singleton models build
// their services on the API URL of the first Application start, which must be this backend's.
@Config(instrumentedPackages = "backend")
public class ImRoomFlowTest {

    /**
     * Shared by every test in the class; it is started in startBackend and stopped in stopBackend.
     */
    private static BackendServer backend;
    /**
     * A static counter behind logIn's phone numbers, so the numbers keep rising across all tests
     * of the class.
     */
    private static int phones;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        // The store encodes registered passwords with DESUtils.encrypt; any exception from it
        // becomes an IllegalStateException, so registration fails outright rather than storing a
        // password that was not encoded.
        backend.store.passwordCodec = p -> {
            try {
                return DESUtils.encrypt(p);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        // start returns the server's base URL. It is published as a system property before any
        // test, so the Application reads it when it first starts and builds its services against
        // this server.
        String url = backend.start();
        System.setProperty(XChatApplication.API_URL_SETTING, url);
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared before the server stops, so later classes do not pick up the URL of a stopped
        // server.
        System.clearProperty(XChatApplication.API_URL_SETTING);
        backend.stop();
    }

    private static <T> TestObserver<T> await(Single<T> single) throws InterruptedException {
        // Converts the Single to an Observable so both overloads share one polling loop.
        return await(single.toObservable());
    }

    private static <T> TestObserver<T> await(Observable<T> source) throws InterruptedException {
        TestObserver<T> observer = source.test();
        // Waits 10 ms at a time for a terminal event and idles the main looper between tries, for
        // at most 500 tries, about 5 seconds. A source that never ends comes back unterminated,
        // and the caller's assertions then fail.
        for (int i = 0; i < 500 && !observer.await(10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs main-thread work posted while the final event was delivered.
        shadowOf(Looper.getMainLooper()).idle();
        return observer;
    }

    /** A new account on the backend, logged in through AuthModel; returns its uid. */
    private static long logIn() throws InterruptedException {
        // For example, the third call gives the suffix 0003. The account is registered on the
        // server first, so the login finds it.
        String phone = "1380000" + String.format("%04d", ++phones);
        long uid = backend.store.register("86", phone, "secret");
        await(AuthModel.get().login(phone, "secret", "86")).assertNoErrors();
        return uid;
    }

    @Test
    public void logInAutoLogInAndLogOut() throws Exception {
        // After a login, the uid, the IM login flag, the IM server's account and the cached
        // account info must all agree.
        long uid = logIn();
        assertEquals(uid, AuthModel.get().getCurrentUid());
        assertTrue(AuthModel.get().isImLogin());
        assertEquals(String.valueOf(uid), NimServer.get().currentAccount());
        assertEquals(uid, DemoCache.readCurrentAccountInfo().getUid());

        // the IM session is gone (as after a restart): the saved account gets a new ticket and logs in again
        NIMClient.getService(AuthService.class).logout();
        String oldTicket = AuthModel.get().getTicket();
        await(AuthModel.get().autoLogin()).assertNoErrors();
        assertEquals(String.valueOf(uid), NimServer.get().currentAccount());
        // autoLogin fetched a fresh ticket, not the one it had saved.
        assertFalse(oldTicket.equals(AuthModel.get().getTicket()));

        await(AuthModel.get().logout()).assertNoErrors();
        assertNull(NimServer.get().currentAccount());
        // After logout the current uid is 0 and no account is saved, so autoLogin must fail.
        assertEquals(0, AuthModel.get().getCurrentUid());
        await(AuthModel.get().autoLogin()).assertError(Throwable.class);
    }

    @Test
    public void imLoginRefusedFailsTheLogin() throws Exception {
        String phone = "13900009999";
        long uid = backend.store.register("86", phone, "secret");
        // NimServer refuses this account's IM login with code 302, so the whole login must fail
        // with that code at the end of its message.
        NimServer.get().refuseLogin(String.valueOf(uid), 302);

        TestObserver<String> login = await(AuthModel.get().login(phone, "secret", "86"));

        login.assertError(e -> e.getMessage().endsWith("302"));
        assertFalse(String.valueOf(uid).equals(NimServer.get().currentAccount()));
        NimServer.get().refuseLogin(String.valueOf(uid), 0);
    }

    @Test
    public void enterTalkMicUpAndDownThenKicked() throws Exception {
        long owner = backend.store.register("86", "13700000001", "secret");
        // The backend opens a type 3 room for the owner, and the IM chat room is created under the
        // same id, so both steps of entering find it.
        Object roomId = backend.store.openRoom(owner, 3, "party").get("roomId");
        String room = String.valueOf(roomId);
        NimServer.get().createChatRoom(room, String.valueOf(owner), "party");
        long me = logIn();
        List<Integer> events = new ArrayList<>();
        // Collects every chat room event code from here on; the mic and kick checks look for
        // specific codes, and the subscription is disposed before those final checks.
        Disposable watch = IMNetEaseManager.get().getChatRoomEventObservable().subscribe(e -> events.add(e.getEvent()));

        // enter: the room info from the backend, then the IM chat room
        RoomInfo roomInfo = await(AvRoomModel.get().requestRoomInfo(String.valueOf(owner))).values().get(0);
        // Set as the current room before entering; the kick handling clears it again, which the
        // last checks test.
        AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
        TestObserver<EnterChatRoomResultData> enter = await(AvRoomModel.get().enterRoom(roomInfo.getRoomId(), 3, 0, "", ""));
        enter.assertNoErrors();
        assertEquals(room, enter.values().get(0).getRoomId());

        // the voice engine joins the room's channel; muting works on the running engine
        AudioEngineManager.get().startRtcEngine(me);
        // Idling runs the engine start work posted to the main thread before the mute is set.
        shadowOf(Looper.getMainLooper()).idle();
        AudioEngineManager.get().setMute(true);
        assertTrue(AudioEngineManager.get().isMute);

        // a room message goes out with the sender's room nick in its extension
        await(IMNetEaseManager.get().sendTextMsg(roomInfo.getRoomId(), "hello")).assertNoErrors();
        // Read straight from the SDK's history. At this point "hello" is the only room message, so
        // it comes first.
        List<ChatRoomMessage> history = NIMClient.syncRequest(NIMChatRoomSDK.getChatRoomService()
                .pullMessageHistoryEx(room, 0, 10, QueryDirectionEnum.QUERY_OLD)).data;
        assertEquals("hello", history.get(0).getContent());
        assertTrue(history.get(0).getRemoteExtension().containsKey("roomNickName"));

        // a text hitting the IM anti-spam lexicon is not sent
        NimServer.get().addAntiSpamWord("badword");
        // The IM server rejects the text, and sendTextMsg reports it as AntiSpamHitException.
        await(IMNetEaseManager.get().sendTextMsg(roomInfo.getRoomId(), "a badword")).assertError(AntiSpamHitException.class);

        // the mic slots as the room screen lays them out; the server offers slot 1 to me
        for (int i = -1; i < 8; i++) {
            AvRoomDataManager.get().mMicQueueMemberMap.put(i, new RoomQueueInfo(new RoomMicInfo(), null));
        }
        MicMemberInfo member = new MicMemberInfo();
        member.setUid(me);
        // The queue entry under key "1" carries a MicMemberInfo JSON with my uid, and the manager
        // reads it to place me on mic 1.
        NimServer.get().offerQueue(room, String.valueOf(owner), "1", new Gson().toJson(member));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AvRoomDataManager.get().getMicPosition(me));
        assertTrue(events.contains(9));

        List<String> down = new ArrayList<>();
        // Each outcome adds one entry, so a size of 1 proves only that the callback ran once, not
        // that it succeeded; the mic position and queue checks show the success.
        IMNetEaseManager.get().downMicroPhoneByNim(1, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                down.add(data);
            }

            @Override
            public void onFail(int code, String message) {
                down.add("fail " + code);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, down.size());
        // getMicPosition gives Integer.MIN_VALUE for a uid that is on no mic.
        assertEquals(Integer.MIN_VALUE, AvRoomDataManager.get().getMicPosition(me));
        assertTrue(NimServer.get().queueOf(room).isEmpty());

        // kicked by the owner: event 2 and the room state released
        NimServer.get().kickMember(room, String.valueOf(owner), String.valueOf(me), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Disposed before the checks so no later event can change the list.
        watch.dispose();
        assertTrue(events.contains(2));
        // Being kicked releases the room: the current room info is cleared and the mute flag is
        // reset.
        assertNull(AvRoomDataManager.get().mCurrentRoomInfo);
        assertFalse(AudioEngineManager.get().isMute);
    }

    @Test
    public void closedRoomRefusesEntry() throws Exception {
        long owner = backend.store.register("86", "13700000002", "secret");
        String room = String.valueOf(backend.store.openRoom(owner, 3, "shut").get("roomId"));
        NimServer.get().createChatRoom(room, String.valueOf(owner), "shut");
        // The room is closed before the user logs in and tries to enter.
        NimServer.get().closeChatRoom(room);
        logIn();

        TestObserver<EnterChatRoomResultData> enter = await(AvRoomModel.get().enterRoom(Long.parseLong(room), 3, 0, "", ""));

        enter.assertError(Throwable.class);
        // The SDK keeps a non-zero enter error code for the refused room.
        assertTrue(NIMChatRoomSDK.getChatRoomService().getEnterErrorCode(room) != 0);
    }
}
