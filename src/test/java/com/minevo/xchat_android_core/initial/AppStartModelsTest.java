package com.minevo.xchat_android_core.initial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minevo.xchat_android_core.TestBackend;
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

import java.util.List;

import backend.BackendServer;

/** What the app loads at start (init info, home rooms, the gift list) through the models and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class AppStartModelsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @Test
    public void initInfoSetsTheCertificationRulesAndIsNotAskedTwice() throws Exception {
        backend.store.init.put("certificationType", 1);
        backend.store.init.put("broadBindPhone", 2);

        TestBackend.await(InitialModel.get().init(true)).assertNoErrors();
        assertEquals(1, CertificationModel.get().getCertificationType());
        assertEquals(2, BoradBindPhoneCertificationModel.get().getCertificationType());
        assertTrue(InitialModel.get().getCacheInitInfo().isPyqSwitch());

        // Once loaded, a cached call is refused; a forced one asks again.
        TestBackend.await(InitialModel.get().init(false)).assertError(Exception.class);
        backend.store.init.put("certificationType", 0);
        TestBackend.await(InitialModel.get().init(true)).assertNoErrors();
        assertEquals(0, CertificationModel.get().getCertificationType());
    }

    @Test
    public void homeListsTheOpenRoomsOfATagAndGiftsComeFromTheServer() throws Exception {
        long owner = backend.store.register("86", "13600000001", "pw");
        backend.store.openRoom(owner, 3, "party");

        List<HomeRoom> rooms = TestBackend.await(HomeModel.get().getMainDataByTab(0, 1, 20)).values().get(0);
        assertTrue(rooms.stream().anyMatch(r -> r.getUid() == owner));

        List<GiftInfo> gifts = TestBackend.await(GiftModel.get().requestGiftInfos()).values().get(0);
        assertEquals(backend.store.gifts.size(), gifts.size());
        assertEquals(2, GiftModel.get().findGiftInfoById(2).getGiftId());
    }
}
