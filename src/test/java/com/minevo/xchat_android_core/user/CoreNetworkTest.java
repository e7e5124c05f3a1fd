/*
 * Starts its own BackendServer on a free loopback port and puts its URL into a system property
 * before any test runs, so the application set up for each test reads it. The tests then reach
 * that server through the app's own network setup. Results are awaited by pumping Robolectric's
 * main looper. After the last test the property is cleared and the server stopped.
 */
package com.minevo.xchat_android_core.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.minevo.doudou.application.XChatApplication;
import com.minevo.xchat_android_core.UriProvider;
import com.minevo.xchat_android_core.room.bean.RoomRankHalfHourDataInfo;
import com.minevo.xchat_android_core.room.model.RoomRankModel;
import com.minevo.xchat_android_core.user.bean.AttentionInfo;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.TestObserver;

/**
 * The network layer as the app builds it: XChatApplication hands the API URL setting to
 * UriProvider and RxNet, and the core models' services reach the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreNetworkTest {

    private static BackendServer backend;
    private static String baseUrl;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        baseUrl = backend.start();
        System.setProperty(XChatApplication.API_URL_SETTING, baseUrl);
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared so the setting does not reach other test classes run in the same JVM.
        System.clearProperty(XChatApplication.API_URL_SETTING);
        backend.stop();
    }

    /** Runs the main looper until the request has answered (results are delivered there). */
    private static <T> TestObserver<T> await(Single<T> single) throws InterruptedException {
        // Subscribing starts the request; it then runs off the test thread.
        TestObserver<T> observer = single.test();
        // Up to 500 rounds, each waiting 10 ms for a terminal event and then running the main
        // looper's queued work. That gives about 5 s at most, after which the unfinished observer
        // is returned and the caller's assertions fail.
        for (int i = 0; i < 500 && !observer.await(10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    @Test
    public void roomRankComesFromTheBackendAtTheConfiguredUrl() throws Exception {
        assertEquals(baseUrl, UriProvider.JAVA_WEB_URL);
        // Each registration uses its own phone number, so the two accounts are separate.
        long owner = backend.store.register("86", "13900000011", "pw");
        long fan = backend.store.register("86", "13900000012", "pw");
        backend.store.openRoom(owner, 3, "room");
        // Gold is added first so the store can charge the fan for the gift.
        backend.store.addGold(fan, 1000);
        backend.store.sendGift(fan, 1, Collections.singletonList(owner), 2, owner, false);

        TestObserver<RoomRankHalfHourDataInfo> observer = await(RoomRankModel.get().getRoomRankHalfHourList(owner));

        observer.assertNoErrors();
        RoomRankHalfHourDataInfo rank = observer.values().get(0);
        // The gift's recipient, the owner, is expected at the top of the room's half-hour list.
        assertEquals(owner, rank.getRankVoList().get(0).getUid());
        assertEquals(20, rank.getRankVoList().get(0).getTotalNum());
        assertEquals(owner, rank.getMe().getUid());
    }

    @Test
    public void handleCommonGivesTheDataOrTheServersMessage() throws Exception {
        long uid = backend.store.register("86", "13900000013", "pw");
        // Builds the Retrofit service straight from RxNet, so handleCommon is tested without
        // AttentionModel's own handling.
        AttentionModel.Api api = RxNet.create(AttentionModel.Api.class);

        // On code 200, handleCommon passes on the envelope's data, here the fan list.
        TestObserver<List<AttentionInfo>> ok = await(api.getAllFans(String.valueOf(uid), "20", "1")
                .compose(RxHelper.<List<AttentionInfo>>handleCommon()));
        ok.assertNoErrors();
        // A freshly registered user has no fans, so the data is an empty list, not null.
        assertTrue(ok.values().get(0).isEmpty());

        // No uid and no ticket: the server answers code 401 with its message.
        TestObserver<List<AttentionInfo>> failed = await(api.getAllFans("0", "20", "1")
                .compose(RxHelper.<List<AttentionInfo>>handleCommon()));
        // The error carries the server's message text unchanged.
        failed.assertError(e -> "ticket invalid".equals(e.getMessage()));
    }
}
