/*
 * Drives the voice-room screen under Robolectric against a local backend server, checking the rank
 * dialog and its tabs, the notice dialog, the more menu's clock and theme entries, the charm list,
 * the rank gift panel, the room settings and the title editor. Each test seeds the backend store
 * with an owner and his room, and sometimes guests, gold or gifts. It then enters the room through
 * the activity's own start intent, taps views found by id, and uses waitFor until the screen or
 * the store shows the expected state. The server is shared by the whole class, started once before
 * all tests and stopped once after them. The room activity belongs to a single test and is torn
 * down after it by leaving the room. The helpers from RoomPeopleTest supply owners, guests, room
 * ids, layout and the collected texts of a view tree.
 */
package com.minevo.doudou.avroom;

import static com.minevo.doudou.avroom.RoomPeopleTest.guestIn;
import static com.minevo.doudou.avroom.RoomPeopleTest.layOut;
import static com.minevo.doudou.avroom.RoomPeopleTest.ownerWithRoom;
import static com.minevo.doudou.avroom.RoomPeopleTest.roomId;
import static com.minevo.doudou.avroom.RoomPeopleTest.texts;
import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.avroom.fragment.HomePartyFragment;
import com.minevo.doudou.avroom.fragment.RoomRankDialogFragment;
import com.minevo.doudou.avroom.widget.CustomTimeDialog;
import com.minevo.doudou.avroom.widget.RoomClockDialog;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.netease.nimlib.NimServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

import backend.BackendServer;

/** The rank dialog and the more menu (clock, background theme) of a voice room, reached from the room the owner has entered. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend.roomranks") // a sandbox and backend of its own, as RoomPeopleTest
public class RoomRanksAndMenuTest {

    /**
     * One server for the whole class, so data written to its store by one test stays there for
     * later ones; each test therefore makes its own owner and room.
     */
    private static BackendServer backend;
    /**
     * Set only by enterRoom. JUnit builds a fresh instance for every test, so this stays null in a
     * test that never enters a room (the title editor test), and leaveRoom then has nothing to
     * tear down.
     */
    private ActivityController<AVRoomActivity> screen;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = RoomPeopleTest.newBackend();
    }

    @org.junit.AfterClass
    public static void stopBackend() {
        RoomPeopleTest.stopBackend(backend);
    }

    @After
    public void leaveRoom() {
        if (screen != null) {
            // The room is left while the activity is still alive, before the lifecycle is run down
            // to destroy.
            screen.get().leaveRoom();
            screen.pause().stop().destroy();
            // Runs the tasks posted during teardown now, so they do not run inside the next test.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Goes through AVRoomActivity.start so the intent is the one the app itself builds.
     * Robolectric records it instead of launching it, and getNextStartedActivity hands it back to
     * build the activity. The room counts as ready only once the send input also has a click
     * listener; waiting for the view alone would return as soon as it exists.
     */
    private View enterRoom(long owner) throws InterruptedException {
        AVRoomActivity.start(RuntimeEnvironment.getApplication(), owner);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.minevo.doudou.Screens.framesAtTheClocksPace();
        screen = Robolectric.buildActivity(AVRoomActivity.class, intent).setup();
        waitFor(() -> content() != null && content().findViewById(R.id.input_send) != null && content().findViewById(R.id.input_send).hasOnClickListeners());
        return content();
    }

    private View content() {
        // Null while the main container holds no HomePartyFragment, so every caller must allow for
        // null, as the wait in enterRoom does.
        Fragment f = screen.get().getSupportFragmentManager().findFragmentById(R.id.main_container);
        return f instanceof HomePartyFragment ? f.getView() : null;
    }

    /** Taps the view with this id that listens for taps (the room layouts repeat some ids). */
    private static void tap(View root, int id) {
        // Depth first and not stopping at the first hit: every matching view with a listener is
        // clicked. A matching view is clicked and its children are not searched. A view with the
        // id but no listener is passed over, and its children are searched.
        if (root.getId() == id && root.hasOnClickListeners()) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tap(((ViewGroup) root).getChildAt(i), id);
            }
        }
    }

    /**
     * Depth first through nested fragment managers, checking each fragment before its children, so
     * a dialog fragment shown by a child fragment is still found. Gives null when no fragment of
     * the type exists.
     */
    private static <F extends Fragment> F find(FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            F inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** A gift worth 10 given to the owner in his room by a guest called "gus". */
    private static long giftToOwner(long owner) {
        // The guest joins the owner's room and gets 100 gold, then sends one of gift 1 to the
        // owner, leaving a giver for the in-room rank and a receiver for the week star tab.
        long gus = guestIn(backend, roomId(backend.store.rooms.get(owner)), "gus");
        backend.store.addGold(gus, 100);
        backend.store.sendGift(gus, 1, Collections.singletonList(owner), 1, owner, false);
        return gus;
    }

    @Test
    public void rankButtonShowsTheHalfHourRankWithMyRoomOnTopAndTheInRoomTabShowsTheGiver() throws Exception {
        long me = ownerWithRoom(backend, "toproom");
        giftToOwner(me);
        View party = enterRoom(me);

        // This icon opens the rank dialog, which the test then looks up as a fragment rather than
        // as a dialog.
        tap(party, R.id.iv_ktv_contribute_list);
        com.minevo.doudou.Screens.frames();
        RoomRankDialogFragment ranks = find(screen.get().getSupportFragmentManager(), RoomRankDialogFragment.class);
        assertNotNull(ranks);
        View halfHour = ranks.requireView();
        // The rank list loads from the backend, so the test waits for it. The recycler is laid out
        // first so that its rows are bound before their texts are read.
        waitFor(() -> halfHour.findViewById(R.id.recycler_view) != null && texts(layOut(halfHour.findViewById(R.id.recycler_view))).contains("toproom"));
        // my room leads: its title, in the list and in my own row, with the first-place badge
        assertTrue(texts(halfHour.findViewById(R.id.recycler_view)).contains("toproom"));
        assertEquals("toproom", ((TextView) halfHour.findViewById(R.id.tv_room_rank_mine_title)).getText().toString());
        assertEquals(View.VISIBLE, halfHour.findViewById(R.id.tv_room_rank_mine_ranking_top).getVisibility());

        ViewPager pages = halfHour.findViewById(R.id.vp_room_rank);
        tap(pages, R.id.tv_room_rank_in_room_tab);
        // The in-room tab is page 2 of the pager; the week star tab is page 1.
        assertEquals(2, pages.getCurrentItem());
        // The page fragments belong to the rank dialog, so they are searched through its child
        // manager.
        View inRoom = find(ranks.getChildFragmentManager(), com.minevo.doudou.avroom.fragment.RoomRankRoomInsideFragment.class).requireView();
        waitFor(() -> texts(layOut(inRoom)).contains("gus"));
        assertTrue(texts(inRoom).contains("gus"));
        // the page shown is the contribution list, and its radio says so
        assertTrue(((android.widget.RadioButton) inRoom.findViewById(R.id.rb_room_rank_contribution)).isChecked());
    }

    @Test
    public void noticeOpensTheRoomsTitleAndNotice() throws Exception {
        long me = ownerWithRoom(backend, "noticed"); // no introduction, so the notice waits for the tap
        View party = enterRoom(me);
        // With no introduction set, the notice opens only on this tap, so the dialog found below
        // comes from the tap.
        tap(party, R.id.iv_notice);
        com.minevo.doudou.Screens.frames();
        assertNotNull(find(screen.get().getSupportFragmentManager(), com.minevo.doudou.avroom.fragment.RoomTitleDialogFragment.class));
    }

    @Test
    public void weekStarTabShowsEachGiftsReceivers() throws Exception {
        long me = ownerWithRoom(backend, "stars");
        // The texts are matched as whole strings, so the room title "stars" cannot satisfy the
        // check for the receiver's nick "star".
        backend.store.users.get(me).put("nick", "star");
        giftToOwner(me);
        View party = enterRoom(me);
        tap(party, R.id.iv_ktv_contribute_list);
        com.minevo.doudou.Screens.frames();
        RoomRankDialogFragment ranks = find(screen.get().getSupportFragmentManager(), RoomRankDialogFragment.class);
        ViewPager pages = ranks.requireView().findViewById(R.id.vp_room_rank);
        waitFor(() -> pages.findViewById(R.id.tv_room_rank_week_star_tab) != null); // the pages come on a frame

        tap(pages, R.id.tv_room_rank_week_star_tab);
        // Page 1 of the pager holds the week star tab.
        assertEquals(1, pages.getCurrentItem());
        View weekStar = find(ranks.getChildFragmentManager(), com.minevo.doudou.avroom.fragment.RoomRankWeekStarFragment.class).requireView();
        waitFor(() -> texts(layOut(weekStar)).contains("star"));

        // the tab of the gift given, and its receiver in its ranking
        assertTrue(texts(weekStar).contains("gift1"));
        assertTrue(texts(weekStar).contains("star"));
    }

    @Test
    public void clockFromTheMoreMenuTakesCustomMinutesCappedAtAnHour() throws Exception {
        long me = ownerWithRoom(backend, "clock");
        View party = enterRoom(me);
        // the server puts me on the owner's seat
        MicMemberInfo seat = new MicMemberInfo();
        // The seat is offered through the queue at position -1, the owner's seat. The menu is
        // opened only after the room data reports the owner on the mic.
        seat.setUid(me);
        seat.setNick("me");
        NimServer.get().offerQueue(roomId(backend.store.rooms.get(me)), String.valueOf(me), "-1", new Gson().toJson(seat));
        waitFor(() -> com.minevo.xchat_android_core.manager.AvRoomDataManager.get().isOwnerOnMic());

        tap(party, R.id.icon_more);
        com.minevo.doudou.Screens.frames();
        // The clock entry of the more menu closes into a new dialog, so the latest dialog is read
        // again after the frames.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_time).performClick();
        com.minevo.doudou.Screens.frames();
        Dialog clock = ShadowDialog.getLatestDialog();
        assertTrue(clock instanceof RoomClockDialog);
        // rb_time_x is the custom choice, so confirming opens the minute entry dialog instead of
        // starting a clock.
        clock.findViewById(R.id.rb_time_x).performClick();
        clock.findViewById(R.id.tv_ok).performClick();
        com.minevo.doudou.Screens.frames();
        Dialog custom = ShadowDialog.getLatestDialog();
        assertTrue(custom instanceof CustomTimeDialog);
        TextView minutes = custom.findViewById(R.id.edit_time);
        minutes.setText("90");
        // 90 minutes is over the cap, and the field already shows 60 right after setText, before
        // anything is confirmed.
        assertEquals("60", minutes.getText().toString());
        // Taken just before confirming, so 60 minutes later is the earliest end the server can
        // store.
        long before = System.currentTimeMillis();
        custom.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> !custom.isShowing());

        Map<String, Object> seatState = backend.store.mic(me, -1);
        long end = ((Number) seatState.get("countdownEnd")).longValue();
        // With a 60 minute clock the end is between 3,600,000 and 3,660,000 ms after before, which
        // leaves up to one minute for the request and the waits.
        assertTrue(end >= before + 3600_000L && end < before + 3660_000L);
    }

    @Test
    public void aThreeMinuteClockCountsDownOnTheOwnersSeat() throws Exception {
        long me = ownerWithRoom(backend, "ticking");
        View party = enterRoom(me);
        // This time the seat is taken through the backend's up-mic request made as the owner,
        // rather than through the queue.
        backend.requestAs(me, "room/mic/upmic", "roomId", roomId(backend.store.rooms.get(me)), "micUid", me, "position", -1); // he takes his seat
        waitFor(() -> com.minevo.xchat_android_core.manager.AvRoomDataManager.get().isOwnerOnMic());

        tap(party, R.id.icon_more);
        com.minevo.doudou.Screens.frames();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_time).performClick();
        com.minevo.doudou.Screens.frames();
        Dialog clock = ShadowDialog.getLatestDialog();
        clock.findViewById(R.id.rb_time_3).performClick();
        clock.findViewById(R.id.tv_ok).performClick();
        // The seats live in the recycler inside micro_view; child 0 is the owner's seat.
        ViewGroup seats = party.findViewById(R.id.micro_view).findViewById(R.id.recycler_view);
        waitFor(() -> layOut(seats).getChildAt(0).findViewById(R.id.stv_clock).getVisibility() == View.VISIBLE);

        TextView ownersClock = seats.getChildAt(0).findViewById(R.id.stv_clock);
        assertEquals(View.VISIBLE, ownersClock.getVisibility());
        // First waits for any 02:ss or 03:ss text, then demands between three and two minutes
        // left: "03:00" or "02:00" to "02:59" pass, "03:05" does not.
        waitFor(() -> ownersClock.getText().toString().matches("0[23]:\\d\\d"));
        assertTrue(ownersClock.getText().toString(), ownersClock.getText().toString().matches("03:00|02:[0-5]\\d"));
    }

    @Test
    public void themeGridShowsMyBackgroundsAndATapShowsOneInTheRoom() throws Exception {
        long me = ownerWithRoom(backend, "theme");
        backend.store.addGold(me, 1000);
        // The owner buys background 2 through the app's own model before entering, so the theme
        // grid has one background of his to list.
        TestBackend.await(com.minevo.xchat_android_core.decoration.backgroud.BackgroundModel.get().buyBg("2")).assertNoErrors();
        View party = enterRoom(me);

        tap(party, R.id.icon_more);
        com.minevo.doudou.Screens.frames();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tv_theme).performClick();
        ViewGroup grid = menu.findViewById(R.id.recyclerView);
        waitFor(() -> texts(layOut(grid)).contains("bg2"));
        // my background, then the way to the store
        assertEquals(java.util.Arrays.asList("bg2", menu.getContext().getString(R.string.avroom_adapter_roomthemeadapter_01)), texts(grid));

        // Tapping the first cell applies bg2, and the server stores its file URL as the room's
        // backPic.
        grid.getChildAt(0).performClick();
        waitFor(() -> (backend.baseUrl() + "files/bg2.png").equals(backend.store.rooms.get(me).get("backPic")));
        assertEquals(backend.baseUrl() + "files/bg2.png", backend.store.rooms.get(me).get("backPic"));
    }

    @Test
    public void charmListShowsReceiversWithLargeAmountsInTenThousands() throws Exception {
        long me = ownerWithRoom(backend, "charm");
        backend.store.users.get(me).put("nick", "host");
        long gus = guestIn(backend, roomId(backend.store.rooms.get(me)), "gus");
        backend.store.addGold(gus, 20000);
        backend.store.sendGift(gus, 6, Collections.singletonList(me), 206, me, false); // 12360 gold
        enterRoom(me);
        // The charm list is hosted in a bare FragmentActivity; newInstance gets "day" and true.
        ActivityController<androidx.fragment.app.FragmentActivity> host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        try {
            com.minevo.doudou.avroom.fragment.RoomConsumeRankFragment charm = com.minevo.doudou.avroom.fragment.RoomConsumeRankFragment.newInstance("day", true);
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, charm).commitNow();
            View list = charm.requireView().findViewById(R.id.recycler_view);
            waitFor(() -> texts(layOut(list)).contains("host"));

            // 12360 gold is 1.236 ten-thousands, shown to one decimal as "1.2" followed by the
            // ten-thousand unit text.
            assertTrue(texts(list).contains("1.2" + host.get().getString(R.string.avroom_adapter_roomconsumelistadapter_01)));
        } finally {
            // The host activity is destroyed even when an assertion fails; the room screen is torn
            // down by leaveRoom.
            host.pause().stop().destroy();
        }
    }

    @Test
    public void rankGiftPanelListsTheGiftsAndSendsThePickedOneToTheRoom() throws Exception {
        long me = ownerWithRoom(backend, "hits");
        backend.store.addGold(me, 100);
        enterRoom(me);

        // Posting the event on the bus opens the rank gift panel without tapping anything in the
        // room.
        com.minevo.xchat_android_library.bus.RxBus.get().post(new com.minevo.xchat_android_core.room.box.ShowGiftDialogEvent(1));
        com.minevo.doudou.Screens.frames();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof com.minevo.doudou.avroom.gift.RankGiftDialog);
        ViewGroup gifts = panel.findViewById(R.id.recyclerView);
        // Each gift's name followed by its price: gift1 at 10, gift2 at 20.
        java.util.List<String> shown = java.util.Arrays.asList("gift1", "10", "gift2", "20");
        waitFor(() -> texts(layOut(gifts)).containsAll(shown));
        assertTrue(texts(layOut(gifts)).toString(), texts(gifts).containsAll(shown)); // laid out again: the wait's last idle may rebind it
        // The first gift is selected before any tap.
        assertTrue(gifts.getChildAt(0).isSelected());

        gifts.getChildAt(1).performClick();
        // The selection moves to the tapped cell, read after laying the grid out again.
        assertTrue(layOut(gifts).getChildAt(1).isSelected());
        panel.findViewById(R.id.btnSend).performClick();
        // Sending gift2 once costs 20, so the owner's 100 gold falls to 80.
        waitFor(() -> backend.store.gold(me) == 80);

        assertEquals(80, backend.store.gold(me));
        // The owner's first bill carries gift id 2, the gift he picked.
        assertEquals(2L, ((Number) backend.store.bills.stream().filter(b -> ((Number) b.get("uid")).longValue() == me)
                .findFirst().get().get("giftId")).longValue());
    }

    @Test
    public void settingsRenameTheRoomAndLeadToTheBlackList() throws Exception {
        long me = ownerWithRoom(backend, "old name");
        enterRoom(me);
        // Settings are started with the room info the app loaded on entering, and the recorded
        // intent is used to build the activity.
        com.minevo.doudou.avroom.activity.RoomSettingActivity.start(RuntimeEnvironment.getApplication(),
                com.minevo.xchat_android_core.manager.AvRoomDataManager.get().mCurrentRoomInfo);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<com.minevo.doudou.avroom.activity.RoomSettingActivity> settings =
                Robolectric.buildActivity(com.minevo.doudou.avroom.activity.RoomSettingActivity.class, intent).setup();
        try {
            TextView name = settings.get().findViewById(R.id.name_edit);
            // The name field is filled from the room's current title.
            assertEquals("old name", name.getText().toString());
            name.setText("new name");
            settings.get().findViewById(R.id.tv_save).performClick();
            waitFor(() -> texts(content()).contains("new name")); // the server tells the room of its new info
            assertEquals("new name", backend.store.rooms.get(me).get("title"));
            assertTrue(texts(content()).contains("new name"));

            settings.get().findViewById(R.id.black_layout).performClick();
            // The black list is only checked by the recorded intent's target class; that activity
            // is never built.
            assertEquals(com.minevo.doudou.avroom.activity.RoomBlackListActivity.class.getName(),
                    shadowOf(settings.get()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            settings.pause().stop().destroy();
        }
    }

    @Test
    public void settingsSaveTheDatingModeAndOpenTheTopicEditor() throws Exception {
        long me = ownerWithRoom(backend, "mode");
        // Set in the store before entering, so the room info that settings start from already
        // carries the permission.
        backend.store.rooms.get(me).put("hasDatingPermission", true);
        enterRoom(me);
        com.minevo.doudou.avroom.activity.RoomSettingActivity.start(RuntimeEnvironment.getApplication(),
                com.minevo.xchat_android_core.manager.AvRoomDataManager.get().mCurrentRoomInfo);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<com.minevo.doudou.avroom.activity.RoomSettingActivity> settings =
                Robolectric.buildActivity(com.minevo.doudou.avroom.activity.RoomSettingActivity.class, intent).setup();
        try {
            settings.get().findViewById(R.id.topic_edit).performClick();
            // The topic row starts the title editor; the recorded intent is built only to check it
            // shows a title field.
            Intent topic = shadowOf(settings.get()).getNextStartedActivity();
            assertNotNull(Robolectric.buildActivity(com.minevo.doudou.avroom.activity.RoomTitleEditActivity.class, topic).setup().get()
                    .findViewById(R.id.et_title));

            settings.get().findViewById(R.id.rl_play_type).performClick();
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            // The play type dialog's option is found by its text, taken from the same string
            // resource, and the first match is clicked.
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found,
                    settings.get().getString(R.string.avroom_activity_roomsettingactivity_015), View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            settings.get().findViewById(R.id.tv_save).performClick();
            // Compared through Integer.equals, so the check passes only when the store holds the
            // Integer 2 and not a Long.
            waitFor(() -> Integer.valueOf(2).equals(backend.store.rooms.get(me).get("playType")));
            assertEquals(2, backend.store.rooms.get(me).get("playType"));
        } finally {
            settings.pause().stop().destroy();
        }
    }

    @Test
    public void theTitleEditorDrawsItsTitleFinishAndCount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.minevo.doudou.avroom.activity.RoomTitleEditActivity.class)
                .putExtra("title", "").putExtra("desc", "desc");
        ActivityController<com.minevo.doudou.avroom.activity.RoomTitleEditActivity> edit =
                Robolectric.buildActivity(com.minevo.doudou.avroom.activity.RoomTitleEditActivity.class, intent).setup();
        try {
            ((TextView) edit.get().findViewById(R.id.et_title)).setText("thirteen char");
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup bar = edit.get().findViewById(R.id.title_bar);
            // In the title bar, child 1 holds the title and child 2 the finish text, each as the
            // first child of its group.
            TextView title = (TextView) ((ViewGroup) bar.getChildAt(1)).getChildAt(0);
            TextView finish = (TextView) ((ViewGroup) bar.getChildAt(2)).getChildAt(0);
            for (TextView text : new TextView[] {title, finish}) { // each text's layout lies within its view
                // A layout wider than its view would mean the text runs past the view's edge.
                assertTrue(text.getText() + " drawn within its view", text.getLayout().getWidth() <= text.getWidth());
            }
            TextView count = edit.get().findViewById(R.id.tv_title_count);
            // 13 characters typed of the 15 allowed.
            assertEquals("13/15", count.getText().toString());
            assertEquals(1, count.getLayout().getLineCount());
        } finally {
            edit.pause().stop().destroy();
        }
    }
}
