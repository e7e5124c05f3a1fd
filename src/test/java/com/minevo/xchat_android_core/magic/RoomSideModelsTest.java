package com.minevo.xchat_android_core.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.exception.UnKnowException;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;
import com.minevo.xchat_android_core.im.friend.IMFriendModel;
import com.minevo.xchat_android_core.kick.KickModel;
import com.minevo.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.public_chat_hall.model.PublicChatHallModel;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.utils.net.BalanceNotEnoughExeption;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.TestObserver;

/**
 * Magic sending (MagicModel), the friend list (IMFriendModel), the room animation queue (KickModel)
 * and the public chat hall (PublicChatHallModel) through the backend and IM stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class RoomSideModelsTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started before the Application reads its API URL, as TestBackend.get requires.
        server = TestBackend.get();
    }

    @Test
    public void magicFailsWithoutGoldThenReachesTheTarget() throws Exception {
        long me = TestBackend.login();
        long target = server.store.register("86", "13900800001", "pw");
        RoomInfo room = new RoomInfo();
        room.setUid(me);
        // A current room owned by me is set on the shared manager for the magic sends below, and
        // cleared again at the end of the test.
        AvRoomDataManager.get().mCurrentRoomInfo = room;
        TestBackend.await(MagicModel.get().getLocalMagicList()).assertNoErrors();

        // With no gold, magic 1 fails as a short balance, while id 999 fails with the distinct
        // UnKnowException.
        TestBackend.await(MagicModel.get().sendMagic(1, target)).assertError(BalanceNotEnoughExeption.class);
        TestBackend.await(MagicModel.get().sendMagic(999, target)).assertError(UnKnowException.class);

        server.store.addGold(me, 100);
        TestObserver<MagicReceivedInfo> sent = TestBackend.await(MagicModel.get().sendMagic(1, target));
        sent.assertNoErrors();
        assertEquals(Long.valueOf(target), sent.values().get(0).getTargetUid());
        // 100 gold minus one magic leaves 80, so the magic sent cost 20.
        assertEquals(80, server.store.gold(me));
        AvRoomDataManager.get().mCurrentRoomInfo = null;
    }

    @Test
    public void friendListComesFromImWithBackendProfiles() throws Exception {
        long me = TestBackend.login();
        // no friends yet: the full list is an error
        TestBackend.await(IMFriendModel.get().getAllMyFriendsUserInfos()).assertError(Throwable.class);

        long friend = server.store.register("86", "13900800002", "pw");
        NimServer.get().addFriend(String.valueOf(me), String.valueOf(friend));
        // The first page of up to 10 friends holds just the one added, with the uid from the
        // backend.
        TestObserver<List<UserInfo>> friends = TestBackend.await(IMFriendModel.get().getMyFriendsUserInfos(1, 10));

        friends.assertNoErrors();
        assertEquals(1, friends.values().get(0).size());
        assertEquals(friend, friends.values().get(0).get(0).getUid());
        assertTrue(IMFriendModel.get().isMyFriend(String.valueOf(friend)));
    }

    @Test
    public void sentAnimationMessagesReachTheRoomOneByOne() throws Exception {
        List<Integer> events = new ArrayList<>();
        Disposable watch = IMNetEaseManager.get().getChatRoomEventObservable().subscribe(e -> events.add(e.getEvent()));
        // Three sends are reported, two of them with the 8/81 attachment. After 160 ms of looper
        // time one event has gone out, and after another 160 ms a second one. The queue therefore
        // releases them one at a time, and the second event's value is 3.
        ChatRoomMessage kick = ChatRoomMessageBuilder.createChatRoomCustomMessage("1", new CustomAttachment(8, 81));
        ChatRoomMessage other = ChatRoomMessageBuilder.createChatRoomCustomMessage("1", new CustomAttachment(2, 21));

        KickModel.get().onSendRoomMessageSuccess(kick);
        KickModel.get().onSendRoomMessageSuccess(other);
        KickModel.get().onSendRoomMessageSuccess(kick);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(160));
        assertEquals(1, events.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(160));
        // Disposed before the final checks, so no later event can join the list.
        watch.dispose();

        assertEquals(2, events.size());
        assertEquals(3, (int) events.get(1));
    }

    @Test
    public void publicHallEnteredWithUserExtensionRefusedWhenClosed() throws Exception {
        long me = TestBackend.login();
        NimServer.get().createChatRoom("900801", "1", "hall");
        TestObserver<EnterChatRoomResultData> enter = awaitObservable(PublicChatHallModel.get().enterRoom(900801, 3));
        enter.assertNoErrors();
        assertEquals("900801", enter.values().get(0).getRoomId());
        // the member extension carries my profile under my uid
        assertTrue(enter.values().get(0).getMember().getExtension().containsKey(String.valueOf(me)));

        NimServer.get().createChatRoom("900802", "1", "shut");
        // A closed room refuses entry with an error that carries a non-empty message.
        NimServer.get().closeChatRoom("900802");
        TestObserver<EnterChatRoomResultData> refused = awaitObservable(PublicChatHallModel.get().enterRoom(900802, 3));
        refused.assertError(e -> !e.getMessage().isEmpty());
    }

    /**
     * singleOrError takes the Observable's only item, and is an error if there are none or
     * several, so TestBackend.await can wait on it like any Single.
     */
    private static <T> TestObserver<T> awaitObservable(io.reactivex.rxjava3.core.Observable<T> source) throws Exception {
        return TestBackend.await(source.singleOrError());
    }
}
