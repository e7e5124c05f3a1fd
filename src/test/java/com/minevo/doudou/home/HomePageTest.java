/*
 * Runs MainActivity for a logged-in user against the test backend and chat server from TestBackend
 * and NimServer, seeding data in backend.store before the screen starts. Work finishes
 * asynchronously, so each test polls with waitFor until a view, adapter or chat room reaches the
 * expected state, then asserts. The tests cover the first room tab's list, the my-room button
 * leaving another room and starting AVRoomActivity for my own room, and the hall message strip.
 * The hall test puts back the init values and hall ids it changes.
 */
package com.minevo.doudou.home;

import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.MainActivity;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.room.view.RoomTabFragment;
import com.minevo.doudou.home.adapter.HomeHallAdapter;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.BackendServer;

/** The home page of a logged-in user: the first tab's rooms and the way into my own room. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class HomePageTest {

    /**
     * Set once for the class. Each test registers its own phone numbers, and data one test adds
     * can still be in the store for the next.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    /**
     * Searches depth-first through fragments and their child fragments for the RoomTabFragment
     * whose TAB_ID argument is -1. It returns null while no such tab is attached yet, and the
     * waitFor below relies on that.
     */
    private static RoomTabFragment firstTab(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof RoomTabFragment && f.getArguments() != null && f.getArguments().getInt(RoomTabFragment.TAB_ID) == -1) {
                return (RoomTabFragment) f;
            }
            RoomTabFragment inner = firstTab(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void theFirstTabListsTheOpenRooms() throws Exception {
        long owner = backend.store.register("86", "13900830001", "pw");
        backend.store.openRoom(owner, 3, "open now");
        TestBackend.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the fragment and its view must exist before the list can be looked up. firstTab is
        // called again on each poll because the fragments are added later.
        waitFor(() -> firstTab(main.getSupportFragmentManager()) != null && firstTab(main.getSupportFragmentManager()).getView() != null);
        RecyclerView rooms = firstTab(main.getSupportFragmentManager()).getView().findViewById(R.id.recyclerView);
        // The adapter appears and fills only after the room list answer arrives.
        waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 0);

        assertTrue(rooms.getAdapter().getItemCount() > 0);
    }

    @Test
    public void myRoomButtonTakesMeOutOfAnotherRoomIntoMine() throws Exception {
        long other = backend.store.register("86", "13900830002", "pw");
        backend.store.openRoom(other, 3, "elsewhere");
        long me = TestBackend.login();
        // openRoom's result is changed in place, so setting valid to false marks my room as closed
        // before the screen reads it.
        backend.store.openRoom(me, 3, "mine").put("valid", false); // my room, closed
        // The server still lists me in the other user's room, so the button must take me out of
        // that room before entering mine.
        backend.store.enter(me, other); // the server still has me in that room
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.tv_toolbar_room_pager_home).performClick();
        // Every started intent is kept because getNextStartedActivity removes each one it returns.
        // Checking only the first could miss the room intent if it comes after another screen.
        java.util.List<Intent> started = new java.util.ArrayList<>(); // the main screen may also open the profile form
        waitFor(() -> {
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) started.add(next);
            return started.stream().anyMatch(i -> AVRoomActivity.class.getName().equals(i.getComponent().getClassName()));
        });

        Intent room = started.stream().filter(i -> AVRoomActivity.class.getName().equals(i.getComponent().getClassName())).findFirst().orElse(null);
        assertTrue(started.toString(), room != null);
        // ROOM_UID must carry my uid, the owner of the room being opened. 0 is returned if the
        // extra is absent.
        assertEquals(me, room.getLongExtra("ROOM_UID", 0));
    }

    @Test
    public void theHallStripShowsANewHallMessageButNoItemForSomeoneEntering() throws Exception {
        // The current hall id and uid are read first so the finally block can put them back.
        com.minevo.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager halls =
                com.minevo.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager.get();
        long hallId = halls.getPublicChatHallId();
        String hallUid = halls.getPublicChatHallUid();
        backend.store.init.put("publicChatRoomId", 880003L); // the hall the init info names
        backend.store.init.put("publicChatRoomUid", "880003");
        // The chat server needs the room to exist before the app can enter it or messages can be
        // sent to it.
        NimServer.get().createChatRoom("880003", "10000", "hall");
        try {
            // Reloading the init info makes the app pick up the hall named in init before the
            // login below.
            TestBackend.loadInitInfo().assertNoErrors();
            // Logs out any user left from earlier tests, so the login below is the one that enters
            // the hall.
            if (AuthModel.get().getCurrentUid() != 0) AuthModel.get().logout();
            String me = String.valueOf(backend.store.register("86", "13900830003", "pw"));
            backend.store.users.get(Long.parseLong(me)).put("newUser", false); // my profile is done
            TestBackend.await(AuthModel.get().login("13900830003", "pw", "86")).assertNoErrors(); // the app enters the hall once my info is ready
            // Polls the chat server until it lists me as a member of the hall, so the app has
            // entered the hall before the screen starts.
            waitFor(() -> !NIMClient.syncRequest(NIMChatRoomSDK.getChatRoomService().fetchRoomMembersByIds("880003", List.of(me))).data.isEmpty());
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> main.findViewById(R.id.rv_hall_msg_list) != null);
            RecyclerView strip = main.findViewById(R.id.rv_hall_msg_list);

            // A member-enter notification and a text both arrive, and the strip should add an item
            // only for the text.
            NimServer.get().memberEnter("880003", "700013", "comer", "", null); // the hall's notification
            NimServer.get().sendRoomText("880003", "700012", "hi-home", Map.of("700012", Map.of("gender", 1)));
            waitFor(() -> strip.getAdapter().getItemCount() > 0);

            // only the text, no empty item for an entry (the hall's history, on its way, may bring the text again)
            List<String> items = ((HomeHallAdapter) strip.getAdapter()).getData().stream().map(i -> String.valueOf(i.getContent())).collect(Collectors.toList());
            // allMatch allows the text to appear twice, because history can bring it again, but
            // fails on any entry item, whose content would not be the text.
            assertTrue(items.toString(), items.stream().allMatch("hi-home"::equals));
        } finally {
            // Resets init and the hall ids so that later tests on the shared backend do not enter
            // this hall.
            backend.store.init.put("publicChatRoomId", 0);
            backend.store.init.remove("publicChatRoomUid");
            halls.setPublicChatHallId(hallId);
            halls.setPublicChatHallUid(hallUid);
            NimServer.get().closeChatRoom("880003");
        }
    }
}
