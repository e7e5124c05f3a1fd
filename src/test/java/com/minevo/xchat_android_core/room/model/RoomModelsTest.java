package com.minevo.xchat_android_core.room.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.exception.ErrorThrowable;
import com.minevo.xchat_android_core.find.FindModel;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.module_hall.hall.HallNameModel;
import com.minevo.xchat_android_core.room.bean.RoomContributeDataInfo;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Room entry, hall name, screen, clan PK, rankings and invite list through the core models, the network layer and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class RoomModelsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @After
    public void leave() {
        AvRoomDataManager.get().mCurrentRoomInfo = null;
        AuthModel.get().logout();
    }

    private static RoomInfo current(long owner) {
        RoomInfo room = new RoomInfo();
        room.setUid(owner);
        room.setRoomId(((Number) backend.store.rooms.get(owner).get("roomId")).longValue());
        AvRoomDataManager.get().mCurrentRoomInfo = room;
        return room;
    }

    @Test
    public void findGivesARoomOfTheAskedTypeAndFailsWhenNoneIsOpen() throws Exception {
        long owner = TestBackend.login();
        backend.store.openRoom(owner, 3, "find me");
        assertEquals(3, TestBackend.await(FindModel.get().getRandomRoom(3)).values().get(0).getType());
        TestBackend.await(FindModel.get().getRandomRoom(97)).assertError(Throwable.class);
    }

    @Test
    public void theHallOwnerRenamesTheHallAndAnotherUserIsRefused() throws Exception {
        long owner = TestBackend.login();
        long hallId = backend.store.createHall(owner, "old hall", 0);
        assertEquals("new hall", TestBackend.await(HallNameModel.get().updateHallName("new hall")).values().get(0));
        assertEquals("new hall", hall(hallId).get("hallName"));

        AuthModel.get().logout();
        TestBackend.login();
        TestBackend.await(HallNameModel.get().updateHallName("taken")).assertError(e -> "no permission".equals(e.getMessage()));
        assertEquals("new hall", hall(hallId).get("hallName"));
    }

    private static Map<String, Object> hall(long hallId) {
        for (Map<String, Object> h : backend.store.halls) {
            if (((Number) h.get("hallId")).longValue() == hallId) {
                return h;
            }
        }
        throw new AssertionError("no hall " + hallId);
    }

    @Test
    public void theOwnerClosesTheScreenAndAStrangerIsRefused() throws Exception {
        long owner = TestBackend.login();
        backend.store.openRoom(owner, 3, "screen");
        long roomId = current(owner).getRoomId();
        assertTrue(TestBackend.await(new RoomBaseModel().closeScreen(roomId, true)).values().get(0).isCloseScreen());
        assertEquals(true, backend.store.rooms.get(owner).get("isCloseScreen"));

        AuthModel.get().logout();
        TestBackend.login();
        TestBackend.await(new RoomBaseModel().closeScreen(roomId, false)).assertError(e -> "no permission".equals(e.getMessage()));
        assertEquals(true, backend.store.rooms.get(owner).get("isCloseScreen"));
    }

    @Test
    public void theOwnerCreatesAClanPkAndAStrangerIsRefused() throws Exception {
        long owner = TestBackend.login();
        backend.store.openRoom(owner, 3, "pk");
        TestBackend.await(new HomePartyModel().createClanPk(owner)).assertNoErrors();
        TestBackend.await(new HomePartyModel().startPkMode(owner)).assertNoErrors();
        assertEquals(2, TestBackend.await(new HomePartyModel().getPkDetail(owner)).values().get(0).status); // running

        AuthModel.get().logout();
        TestBackend.login();
        TestBackend.await(new HomePartyModel().forceEndPkMode(owner)).assertError(e -> "no permission".equals(e.getMessage()));
        assertEquals(2, TestBackend.await(new HomePartyModel().getPkDetail(owner)).values().get(0).status);
    }

    @Test
    public void theRankingsShowWhoGaveAndWhoReceivedInTheRoom() throws Exception {
        long owner = TestBackend.login();
        backend.store.openRoom(owner, 3, "ranks");
        long sender = backend.store.register("86", "13900700001", "pw");
        long target = backend.store.register("86", "13900700002", "pw");
        backend.store.addGold(sender, 1000);
        backend.store.sendGift(sender, 1, List.of(target), 2, owner, false);

        ServiceResult<RoomContributeDataInfo> charm = TestBackend.await(
                RoomCharmModel.get().getRoomCharmList(String.valueOf(owner), 1, 10, "1")).values().get(0);
        assertTrue(charm.isSuccess());
        assertEquals(target, charm.getData().getRankings().get(0).getUid());

        TestBackend.awaitWhileDown(RoomCharmModel.get().getRoomCharmList(String.valueOf(owner), 1, 10, "1")).assertError(Throwable.class);

        current(owner);
        ServiceResult<RoomContributeDataInfo> contribute = TestBackend.await(
                RoomContributeListModel.get().getSingleRoomRanking(1, "1")).values().get(0);
        assertEquals(sender, contribute.getData().getRankings().get(0).getUid());
        assertEquals(20, contribute.getData().getRankings().get(0).getGoldAmount());

        AvRoomDataManager.get().mCurrentRoomInfo = null;
        String noRoom = ResourceUtils.getString(R.string.room_model_roomcontributelistmodel_01);
        TestBackend.await(RoomContributeListModel.get().getSingleRoomRanking(1, "1")).assertError(e -> noRoom.equals(e.getMessage()));
    }

    @Test
    public void theInviteListPutsOnlineMembersBeforeGuestsAndNeedsARoom() throws Exception {
        long owner = TestBackend.login();
        backend.store.openRoom(owner, 3, "invite");
        String roomId = String.valueOf(current(owner).getRoomId());
        NimServer.get().createChatRoom(roomId, String.valueOf(owner), "invite");
        NimServer.get().memberEnter(roomId, String.valueOf(owner), "owner", "", null);
        NimServer.get().memberEnter(roomId, "13900700003", "guest a", "", null);
        NimServer.get().memberEnter(roomId, "13900700004", "guest b", "", null);

        List<ChatRoomMember> all = TestBackend.await(new RoomInviteModel().getPageMembers(1, 0, false)).values().get(0);
        assertEquals(3, all.size());
        assertEquals(String.valueOf(owner), all.get(0).getAccount());
        assertEquals(1, TestBackend.await(new RoomInviteModel().getPageMembers(1, 0, true)).values().get(0).size());
        assertTrue(TestBackend.await(new RoomInviteModel().getPageMembers(2, 0, true)).values().get(0).isEmpty());

        AvRoomDataManager.get().mCurrentRoomInfo = null;
        TestBackend.await(new RoomInviteModel().getPageMembers(1, 0, false)).assertError(ErrorThrowable.class);
    }
}
