/*
 * Checks that a room owner who turns on the gift-value display changes both the server's room
 * record and the RoomInfo held as the current room. The BackendServer is shared through
 * TestBackend, and each test logs out afterwards.
 */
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

    /**
     * Comes from TestBackend.get(), shared with the other test classes; its store is read directly
     * to check what the server kept.
     */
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
    public void theOwnerShowsTheGiftValuesOfTheCurrentRoom() throws Exception {
        long owner = TestBackend.login();
        backend.store.openRoom(owner, 3, "room");
        RoomInfo current = new RoomInfo();
        current.setUid(owner);
        // Installs a RoomInfo owned by the logged-in user as the current room; the test then
        // expects openGiftValue to flag this same object.
        AvRoomDataManager.get().mCurrentRoomInfo = current;
        try {
            TestBackend.await(GiftValueModel.get().openGiftValue(true)).assertNoErrors();
            // The store keys rooms by owner uid and keeps each as a map.
            assertEquals(true, backend.store.rooms.get(owner).get("showGiftValue"));
            assertTrue(current.isShowGiftValue());
        } finally {
            // Cleared in finally so a failed assertion leaves no current room behind for later
            // tests in the same process.
            AvRoomDataManager.get().mCurrentRoomInfo = null;
        }
    }
}
