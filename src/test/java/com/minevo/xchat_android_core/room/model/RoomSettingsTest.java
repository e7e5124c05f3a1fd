package com.minevo.xchat_android_core.room.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.giftvalue.GiftValueModel;
import com.minevo.xchat_android_core.room.bean.RoomInfo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** A room's settings and gift-value display through RoomSettingModel and GiftValueModel, the network layer and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class RoomSettingsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @After
    public void logout() {
        AuthModel.get().logout();
    }

    @Test
    public void theOwnerEditsTheRoomAndAStrangerIsRefused() throws Exception {
        long owner = TestBackend.login();
        backend.store.openRoom(owner, 3, "old");

        // roomDesc goes out as the title (the service's crossed fields).
        RoomInfo room = TestBackend.await(new RoomSettingModel().updateRoomInfo("new title", "desc", "intro", "", "", 2,
                owner, "", true, false, 1, 0)).values().get(0);
        assertEquals("new title", room.getTitle());
        assertEquals("new title", backend.store.rooms.get(owner).get("title"));
        assertEquals(2, room.getTagId());

        AuthModel.get().logout();
        TestBackend.login();
        TestBackend.await(new RoomSettingModel().updateByAdmin(owner, "hijack", "", "", "", "", 0, owner, "", false, 1, 0))
                .assertError(e -> "no permission".equals(e.getMessage()));
        assertEquals("new title", backend.store.rooms.get(owner).get("title"));
    }

    @Test
    public void theOwnerShowsTheGiftValuesOfTheCurrentRoom() throws Exception {
        long owner = TestBackend.login();
        backend.store.openRoom(owner, 3, "room");
        RoomInfo current = new RoomInfo();
        current.setUid(owner);
        AvRoomDataManager.get().mCurrentRoomInfo = current;
        try {
            TestBackend.await(GiftValueModel.get().openGiftValue(true)).assertNoErrors();
            assertEquals(true, backend.store.rooms.get(owner).get("showGiftValue"));
            assertTrue(current.isShowGiftValue());

            AuthModel.get().logout();
            TestBackend.login();
            TestBackend.await(GiftValueModel.get().openGiftValue(false)).assertError(e -> "no permission".equals(e.getMessage()));
            assertEquals(true, backend.store.rooms.get(owner).get("showGiftValue"));
        } finally {
            AvRoomDataManager.get().mCurrentRoomInfo = null;
        }
    }
}
