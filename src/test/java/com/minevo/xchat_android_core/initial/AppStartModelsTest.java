package com.minevo.xchat_android_core.initial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.GiftWallInfo;
import com.minevo.xchat_android_core.certification.BoradBindPhoneCertificationModel;
import com.minevo.xchat_android_core.certification.CertificationModel;
import com.minevo.xchat_android_core.gift.GiftModel;
import com.minevo.xchat_android_core.gift.bean.GiftInfo;
import com.minevo.xchat_android_core.home.HomeModel;
import com.minevo.xchat_android_core.home.bean.HomeRoom;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import backend.BackendServer;

/** What the app loads at start (init info, home rooms, the gift list) and sending a gift, through the models and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class AppStartModelsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started before the Application reads its API URL, as TestBackend.get requires.
        backend = TestBackend.get();
    }

    @Test
    public void initInfoSetsTheCertificationRulesAndIsNotAskedTwice() throws Exception {
        // The two seeded values end up on CertificationModel and BoradBindPhoneCertificationModel
        // once init has run.
        backend.store.init.put("certificationType", 1);
        backend.store.init.put("broadBindPhone", 2);

        TestBackend.loadInitInfo().assertNoErrors();
        assertEquals(1, CertificationModel.get().getCertificationType());
        assertEquals(2, BoradBindPhoneCertificationModel.get().getCertificationType());
        // This switch is not seeded here, so its true value comes from the store's own init
        // values.
        assertTrue(InitialModel.get().getCacheInitInfo().isPyqSwitch());

        // Once loaded, a cached call is refused; a forced one asks again.
        TestBackend.await(InitialModel.get().init(false)).assertError(Exception.class);
        // The forced init below reads the store again, so the change to 0 reaches
        // CertificationModel.
        backend.store.init.put("certificationType", 0);
        TestBackend.await(InitialModel.get().init(true)).assertNoErrors();
        assertEquals(0, CertificationModel.get().getCertificationType());
    }

    @Test
    public void homeListsTheOpenRoomsOfATagAndGiftsComeFromTheServer() throws Exception {
        long owner = backend.store.register("86", "13600000001", "pw");
        // Opens a room for the new owner, which the home tab list below must include among the
        // open rooms it returns.
        backend.store.openRoom(owner, 3, "party");

        List<HomeRoom> rooms = TestBackend.await(HomeModel.get().getMainDataByTab(0, 1, 20)).values().get(0);
        assertTrue(rooms.stream().anyMatch(r -> r.getUid() == owner));

        List<GiftInfo> gifts = TestBackend.await(GiftModel.get().requestGiftInfos()).values().get(0);
        // The list has as many gifts as the store holds. findGiftInfoById then answers from what
        // requestGiftInfos loaded.
        assertEquals(backend.store.gifts.size(), gifts.size());
        assertEquals(2, GiftModel.get().findGiftInfoById(2).getGiftId());
    }

    @Test
    public void aGiftSentToAUserCostsGoldAndShowsOnTheirGiftWall() throws Exception {
        // The friend is registered before login, so the account that logs in is the sender.
        long friend = backend.store.register("86", "13600000002", "pw");
        long me = TestBackend.login();
        try {
            // 50 gold: two gifts at 20 each leave 10, so one more gift at 20 cannot be paid.
            backend.store.addGold(me, 50);
            MicMemberInfo target = new MicMemberInfo();
            target.setUid(friend);

            ServiceResult<GiftReceiveInfo> sent = TestBackend.await(GiftModel.get().sendP2PNormalGift(2, Collections.singletonList(target),
                    0, 2, 20, "", false)).values().get(0);                                      // 2 x 20 gold
            assertTrue(sent.isSuccess());
            assertEquals(10, backend.store.gold(me));
            List<GiftWallInfo> wall = TestBackend.await(UserModel.get().requestUserGiftWall(friend, 0)).values().get(0);
            // The friend's gift wall counts both gifts of the one send.
            assertEquals(2, wall.get(0).getReciveCount());

            ServiceResult<GiftReceiveInfo> refused = TestBackend.await(GiftModel.get().sendP2PNormalGift(2, Collections.singletonList(target),
                    0, 1, 20, "", false)).values().get(0);
            // The refusal arrives as a ServiceResult value with code 2103, not as a stream error,
            // which is why values().get(0) is read.
            assertEquals(2103, refused.getCode());
        } finally {
            AuthModel.get().logout();
        }
    }
}
