/*
 * Robolectric tests that drive the voice room screen end to end against an in-process backend
 * (BackendServer) and IM server (NimServer). The backend starts once per class and its URL is
 * handed to the app through a system property before any test runs. Each test opens a room on both
 * servers, logs a fresh account in, starts AVRoomActivity through its own start method, and polls
 * with waitFor, which idles the main looper, until the room's views show the expected state. The
 * static screen field links each test to the After hook, which leaves the room and destroys the
 * activity because room state is shared app-wide. Helpers walk the view tree to tap views by id
 * and collect shown texts, and lay lists out on a 720x1280 area so their rows get bound.
 */
package com.minevo.doudou.avroom.activity;

import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.netease.nimlib.NimServer;
import com.minevo.doudou.R;
import com.minevo.doudou.application.XChatApplication;
import com.minevo.doudou.avroom.fragment.HomePartyFragment;
import com.minevo.doudou.avroom.widget.MicroView;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_library.utils.encrypt.DESUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import io.reactivex.rxjava3.observers.TestObserver;

/** The voice room reached as the app opens it (AVRoomActivity.start), logged in, on the backend and IM stand-ins. */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (the name matches no class): the singleton models keep the first API URL they see
@Config(instrumentedPackages = "backend.voiceroom")
public class VoiceRoomTest {

    /**
     * Shared by every test in the class; built and started once in startBackend and stopped in
     * stopBackend.
     */
    private static BackendServer backend;
    /**
     * Phone counter shared by logIn, openRoom and the cat account, so every registered number is
     * unique within the class; the first increment gives "0001", so the first login uses
     * 13600000001.
     */
    private static int phones;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        // The store encodes passwords with the app's DESUtils; the lambda cannot throw checked
        // exceptions, so any failure is rethrown unchecked and fails the registration that needed
        // it.
        backend.store.passwordCodec = p -> {
            try {
                return DESUtils.encrypt(p);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        // start returns the backend's base URL; it must be in the property before any app model
        // reads it, since the singleton models keep the first URL they see.
        System.setProperty(XChatApplication.API_URL_SETTING, backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared before stopping so the property does not outlive this class in the same JVM.
        System.clearProperty(XChatApplication.API_URL_SETTING);
        backend.stop();
    }

    /**
     * The activity under test, kept static so the After hook can tear it down; null whenever no
     * room was entered.
     */
    private static org.robolectric.android.controller.ActivityController<AVRoomActivity> screen;

    /** Each test leaves its room (the room state is app-wide). */
    @org.junit.After
    public void leaveRoom() {
        if (screen != null) {
            // Leaving the room first resets the app-wide room state; the lifecycle calls then run
            // pause, stop and destroy in the order Android requires.
            screen.get().leaveRoom();
            screen.pause().stop().destroy();
            screen = null;
            // Runs whatever the teardown posted, so the next test starts with an idle main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The app's start state: the init info loaded (as the splash does), then a new account logged in. */
    private static long logIn() throws Exception {
        // Fails the test at once if the init info did not load, since later screens rely on it.
        com.minevo.xchat_android_core.TestBackend.loadInitInfo().assertNoErrors();
        // Example: with phones at 4 this becomes "1360000" + "0005" = "13600000005".
        String phone = "1360000" + String.format("%04d", ++phones);
        long uid = backend.store.register("86", phone, "secret");
        // Logs in through the app's own AuthModel, so the app holds the session as after a real
        // login.
        await(AuthModel.get().login(phone, "secret", "86").toObservable()).assertNoErrors();
        return uid;
    }

    /**
     * Subscribes and then waits up to 500 rounds of 10 ms (about 5 s), idling the main looper each
     * round so callbacks posted to the main thread can run and complete the source.
     */
    private static <T> TestObserver<T> await(io.reactivex.rxjava3.core.Observable<T> source) throws InterruptedException {
        TestObserver<T> observer = source.test();
        for (int i = 0; i < 500 && !observer.await(10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs any callbacks posted by completion itself; the observer is returned
        // even if it never finished, and the caller's assertNoErrors or value checks decide.
        shadowOf(Looper.getMainLooper()).idle();
        return observer;
    }

    /** A room opened on the backend and the IM; returns its owner uid. */
    private static long openRoom(String title) {
        // The owner is a separate account from the one that later logs in, so the tester enters
        // someone else's room.
        long owner = backend.store.register("86", "1370000" + String.format("%04d", ++phones), "secret");
        // The room id comes from the map the store returns; the same id names the IM chat room on
        // the next line.
        String room = String.valueOf(backend.store.openRoom(owner, 3, title).get("roomId"));
        NimServer.get().createChatRoom(room, String.valueOf(owner), title);
        // the server keeps the room's seats (-1 the owner's, 0..7) in the chat room's extension
        java.util.Map<String, String> seats = new java.util.LinkedHashMap<>();
        // Nine seats from -1 to 7, each encoded as {"position":i}; the LinkedHashMap keeps them in
        // that order, and tests count on nine grid children with the owner's seat first.
        for (int i = -1; i < 8; i++) {
            seats.put(String.valueOf(i), "{\"position\":" + i + "}");
        }
        // The seats map is serialized to JSON and stored under the chat room's "micQueue"
        // extension key.
        NimServer.get().updateRoomInfo(room, java.util.Collections.singletonMap("micQueue", new com.google.gson.Gson().toJson(seats)));
        return owner;
    }

    /** Starts the room screen as the app does and returns it once built. */
    private static AVRoomActivity enter(long owner) {
        // The start call only records the intent on the shadow application; the next lines pick it
        // up so the extras it set reach the built activity.
        AVRoomActivity.start(RuntimeEnvironment.getApplication(), owner);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Confirms start targets AVRoomActivity before the activity is built from that intent.
        assertEquals(AVRoomActivity.class.getName(), intent.getComponent().getClassName());
        com.minevo.doudou.Screens.framesAtTheClocksPace();
        // setup drives create, start, postCreate and resume; the controller is kept for the After
        // hook.
        screen = Robolectric.buildActivity(AVRoomActivity.class, intent).setup();
        return screen.get();
    }

    /** The room fragment's view, once the room is loaded. */
    private static android.view.View partyView(AVRoomActivity room) {
        // Null until the main container holds the HomePartyFragment, which is why callers poll it
        // inside waitFor.
        androidx.fragment.app.Fragment f = room.getSupportFragmentManager().findFragmentById(R.id.main_container);
        return f instanceof HomePartyFragment ? f.getView() : null;
    }

    /**
     * Lays a list out on a phone-sized area: the room layouts stack their views one below the
     * other, so on the test screen the lists end up with no height and show no rows.
     */
    private static <V extends android.view.View> V layOut(V view) {
        // EXACTLY specs force the view to 720x1280 whatever its parents measured, so RecyclerViews
        // get height and bind rows.
        int w = android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY);
        int h = android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY);
        view.measure(w, h);
        view.layout(0, 0, 720, 1280);
        return view;
    }

    /** Taps the view with this id that listens for taps (the room layouts repeat some ids). */
    private static void tap(android.view.View root, int id) {
        // Clicks a matching view only if it has a listener; a match without one, or any other
        // group, is searched further, so every listening view with this id in the tree gets
        // clicked.
        if (root.getId() == id && root.hasOnClickListeners()) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                tap(((android.view.ViewGroup) root).getChildAt(i), id);
            }
        }
    }

    /** The texts the view tree shows. */
    private static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // EditTexts and Buttons are TextViews, so their texts count too; texts are gathered
        // depth-first in child order.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void enterRoomShowsTitleOwnerAndSeats() throws Exception {
        // The room exists on both servers before login, so entering finds it ready.
        long owner = openRoom("party");
        logIn();

        AVRoomActivity room = enter(owner);
        // The owner's id line is "ID:" followed by the erbanNo the backend store gave the owner.
        String ownerId = "ID:" + backend.store.users.get(owner).get("erbanNo");
        waitFor(() -> partyView(room) != null && texts(partyView(room)).contains(ownerId));

        android.view.View party = partyView(room);
        assertTrue(texts(party).contains("party"));
        assertTrue(texts(party).contains(ownerId));
        MicroView seats = party.findViewById(R.id.micro_view);
        // Nine items, one per seat -1..7 written by openRoom.
        assertEquals(9, seats.getAdapter().getItemCount());
        androidx.recyclerview.widget.RecyclerView grid = seats.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getChildCount() == 9); // the grid has room on the screen: each seat is laid out
        assertEquals(9, grid.getChildCount());
    }

    @Test
    public void myCarInUsePlaysWhenIEnterARoom() throws Exception {
        long owner = openRoom("cars");
        long me = logIn();
        // Gold is needed first so the car purchase can be paid; the car is bought and then put in
        // use, in that order, before entering.
        backend.store.addGold(me, 100);
        backend.requestAs(me, "car/pay/byGold", "carId", 1);
        backend.requestAs(me, "car/carport/use", "carId", 1);

        AVRoomActivity room = enter(owner);
        // Polls until the car's SVGA view turns visible in the room fragment.
        waitFor(() -> partyView(room) != null && partyView(room).findViewById(R.id.room_car_svga).getVisibility() == android.view.View.VISIBLE);

        com.opensource.svgaplayer.SVGAImageView car = partyView(room).findViewById(R.id.room_car_svga);
        assertEquals(android.view.View.VISIBLE, car.getVisibility());
        assertTrue(car.getDrawable() instanceof com.opensource.svgaplayer.SVGADrawable); // its entry animation plays
    }

    /** The room's content fragment (mic seats, messages, input), once the room is loaded. */
    private static android.view.View roomContent(AVRoomActivity room) throws InterruptedException {
        waitFor(() -> partyView(room) != null && partyView(room).findViewById(R.id.input_send) != null
                && partyView(room).findViewById(R.id.input_send).hasOnClickListeners()); // the binding sets the listeners on the next frame
        return partyView(room);
    }

    @Test
    public void roomMessageFromTheInputShowsInTheList() throws Exception {
        long owner = openRoom("talk");
        logIn();
        AVRoomActivity room = enter(owner);
        android.view.View content = roomContent(room);

        ((TextView) content.findViewById(R.id.input_edit)).setText("hello room");
        tap(content, R.id.input_send);
        android.view.View messages = content.findViewById(R.id.message_view);
        // The message list is laid out on each poll so its new row is bound and its text can be
        // found.
        waitFor(() -> texts(layOut(messages)).stream().anyMatch(t -> t.contains("hello room")));

        assertTrue(texts(messages).stream().anyMatch(t -> t.contains("hello room")));
        // Besides the list, the message must have reached the IM server: the first message of the
        // room's history pulled through the chat room SDK carries the text.
        String roomId = String.valueOf(com.minevo.xchat_android_core.manager.AvRoomDataManager.get().mCurrentRoomInfo.getRoomId());
        assertEquals("hello room", com.netease.nimlib.sdk.NIMClient.syncRequest(com.netease.nimlib.sdk.NIMChatRoomSDK.getChatRoomService()
                .pullMessageHistoryEx(roomId, 0, 10, com.netease.nimlib.sdk.msg.model.QueryDirectionEnum.QUERY_OLD)).data.get(0).getContent());
    }

    @Test
    public void theTitleBarsBackLeavesTheRoomScreen() throws Exception {
        long owner = openRoom("back");
        logIn();
        AVRoomActivity room = enter(owner);
        // The back button's listener appears only once the fragment's binding is set, so the click
        // waits for it.
        waitFor(() -> partyView(room) != null && partyView(room).findViewById(R.id.iv_back).hasOnClickListeners());

        partyView(room).findViewById(R.id.iv_back).performClick();

        assertTrue(room.isFinishing());
    }

    @Test
    public void closedRoomRefusesEntryAndShowsItsCardWhichOpensItsOwnersPage() throws Exception {
        long owner = openRoom("shut");
        // The chat room is closed on the IM side before login and entry, so entering meets a
        // closed room.
        NimServer.get().closeChatRoom(String.valueOf(backend.store.rooms.get(owner).get("roomId")));
        logIn();

        AVRoomActivity room = enter(owner);
        waitFor(() -> room.findViewById(R.id.home_page_btn) != null && room.findViewById(R.id.home_page_btn).isShown());

        // A closed room keeps the screen open and shows the owner's card instead of finishing.
        assertTrue(!room.isFinishing());
        assertTrue(room.findViewById(R.id.home_page_btn).isShown());
        // No current room info is kept for a room that refused entry.
        assertEquals(null, com.minevo.xchat_android_core.manager.AvRoomDataManager.get().mCurrentRoomInfo);
        room.findViewById(R.id.home_page_btn).performClick();

        Intent page = com.minevo.doudou.Screens.nextStarted(com.minevo.doudou.user.UserInfoActivity.class);
        // The owner's page is opened with the owner uid under "userId"; the default 0 would fail
        // the check.
        assertEquals(owner, page.getLongExtra("userId", 0));
    }

    @Test
    public void tappingAFreeSeatPutsMeOnIt() throws Exception {
        long owner = openRoom("mics");
        long me = logIn();
        AVRoomActivity room = enter(owner);
        MicroView seats = roomContent(room).findViewById(R.id.micro_view);
        androidx.recyclerview.widget.RecyclerView grid = seats.findViewById(R.id.recycler_view);
        // Layout binds the seat rows so grid children exist to tap.
        layOut(grid);

        // the first child is the owner's seat (-1), the next one seat 0
        tap(grid.getChildAt(1), R.id.up_image);
        // the backend takes the seat and puts me into the IM room's mic queue, which the room shows
        com.minevo.xchat_android_core.manager.AvRoomDataManager data = com.minevo.xchat_android_core.manager.AvRoomDataManager.get();
        // Waits for both sides: the data manager places me on seat 0, and seat 0's row shows the
        // nick "user" plus my uid.
        waitFor(() -> data.getMicPosition(me) == 0 && texts(layOut(grid).getChildAt(1)).contains("user" + me));

        assertEquals(0, data.getMicPosition(me));
        assertTrue(texts(layOut(grid).getChildAt(1)).contains("user" + me));
    }

    /** Puts the account on the seat as the IM server does once the backend took it; returns the seat grid. */
    private static androidx.recyclerview.widget.RecyclerView seated(AVRoomActivity room, long uid, String seat) throws InterruptedException {
        // The member JSON gets uid, nick "user"+uid and an avatar, the fields the seat row shows.
        com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo member = new com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo();
        member.setUid(uid);
        member.setNick("user" + uid);
        member.setAvatar("a.png");
        // roomContent waits for the room to load, which must happen before mCurrentRoomInfo is
        // read below.
        androidx.recyclerview.widget.RecyclerView grid = roomContent(room).findViewById(R.id.micro_view).findViewById(R.id.recycler_view);
        com.minevo.xchat_android_core.manager.AvRoomDataManager data = com.minevo.xchat_android_core.manager.AvRoomDataManager.get();
        // Offers the member into the room's IM queue under the given seat key, using the room's
        // owner uid as the offering account; the backend's seat records are not touched.
        NimServer.get().offerQueue(String.valueOf(data.mCurrentRoomInfo.getRoomId()), String.valueOf(data.mCurrentRoomInfo.getUid()), seat, new com.google.gson.Gson().toJson(member));
        // Returns only once the data manager counts the uid as on a mic.
        waitFor(() -> data.isOnMic(uid));
        return layOut(grid);
    }

    @Test
    public void movingToAnotherSeatWhileGiftValuesShowAsksFirstThenMoves() throws Exception {
        long owner = openRoom("values"); // the backend's rooms show gift values
        long me = logIn();
        AVRoomActivity room = enter(owner);
        androidx.recyclerview.widget.RecyclerView grid = seated(room, me, "0");

        tap(grid.getChildAt(2), R.id.up_image); // seat 1
        // Runs the posted work so the confirmation dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Moving seats while gift values show asks first; the dialog must carry the confirm string
        // resource.
        assertEquals(room.getString(R.string.up_mic_gift_value_confirm), shadowOf(ask).getMessage().toString());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, polls the backend store until seat 1 holds my uid.
        waitFor(() -> Long.valueOf(me).equals(backend.store.mic(owner, 1).get("micUid")));

        assertEquals(me, backend.store.mic(owner, 1).get("micUid"));
        // The move also frees seat 0 on the backend.
        assertEquals(null, backend.store.mic(owner, 0).get("micUid"));
    }

    @Test
    public void theHeaderFollowsTheRoomsOnlineCount() throws Exception {
        long owner = openRoom("count");
        logIn();
        AVRoomActivity room = enter(owner);
        String roomId = String.valueOf(backend.store.rooms.get(owner).get("roomId"));
        roomContent(room);
        // The header's online count lives in the binding's tvTime, shown as the label followed by
        // the number.
        TextView count = ((com.minevo.doudou.databinding.ChatroomGameMainBinding) androidx.databinding.DataBindingUtil.getBinding(partyView(room))).tvTime;
        String label = room.getString(R.string.avroom_fragment_homepartyfragment_05);
        // A count of 1 is the tester alone in the room.
        waitFor(() -> (label + 1).equals(count.getText().toString())); // me

        // A guest account 700100 joins on the IM side, which should raise the count to 2.
        NimServer.get().memberEnter(roomId, "700100", "guest", "a.png", null);
        // the room screen asks the IM for the count every 10 s
        for (int i = 0; i < 3 && !(label + 2).equals(count.getText().toString()); i++) {
            waitFor(() -> (label + 2).equals(count.getText().toString()));
        }
        assertEquals(label + 2, count.getText().toString());
    }

    /** Counts the posts of my info, which the room takes for its owner's (each refresh of my info posts it). */
    public static class MyInfoPosts {
        /**
         * Volatile so the waiting test thread sees increments made by the event bus's posting
         * thread.
         */
        volatile int count;

        @org.greenrobot.eventbus.Subscribe
        public void onUserInfo(com.minevo.xchat_android_core.user.bean.UserInfo info) {
            // Only posts of the logged-in account's own info are counted; other users' info is
            // ignored.
            if (info.getUid() == AuthModel.get().getCurrentUid()) count++;
        }
    }

    @Test
    public void whenTheRoomClosesItsCardShowsTheOwner() throws Exception {
        long owner = openRoom("closing");
        MyInfoPosts posts = new MyInfoPosts();
        // Registered before login so the post made on login is counted too.
        org.greenrobot.eventbus.EventBus.getDefault().register(posts);
        logIn();
        AVRoomActivity room = enter(owner);
        String ownerNick = String.valueOf(backend.store.users.get(owner).get("nick"));
        // my info comes three times before the close: once logged in, on entering the chat room and for my car
        waitFor(() -> partyView(room) != null && com.minevo.xchat_android_core.user.UserModel.get().getCacheUserInfoByUid(owner) != null
                && posts.count >= 3);
        // Unregistered before the close so the subscriber does not stay on the default bus after
        // the test.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(posts);

        NimServer.get().closeChatRoom(String.valueOf(backend.store.rooms.get(owner).get("roomId")));
        waitFor(() -> room.findViewById(R.id.home_page_btn) != null && room.findViewById(R.id.home_page_btn).isShown());

        assertTrue(!room.isFinishing());
        // Searching only inside the button's parent card avoids the seat rows' nick views.
        android.view.View card = (android.view.View) room.findViewById(R.id.home_page_btn).getParent(); // the seats have nicks too
        assertEquals(ownerNick, ((TextView) card.findViewById(R.id.nick)).getText().toString());
    }

    /** The device's music as MediaStore answers it: one song. */
    public static class DeviceSongs extends android.content.ContentProvider {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
            // One song, keyed by MediaStore column name; duration 61000 ms is 61 s, shown as
            // "01:01" in the list.
            java.util.Map<String, Object> song = java.util.Map.of("_id", 41L, "title", "song41", "_data", "/sdcard/Music/song41.mp3",
                    "artist", "singer41", "duration", 61000L);
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            // Each requested column is looked up in the song map in the caller's order; columns
            // absent from the map get null.
            cursor.addRow(java.util.Arrays.stream(columns).map(song::get).toArray());
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void theMusicListShowsTheSongsOnTheDevice() throws Exception {
        // The provider must be registered under the MediaStore authority before the music list
        // queries it.
        Robolectric.setupContentProvider(DeviceSongs.class, android.provider.MediaStore.AUTHORITY);
        long owner = openRoom("music");
        long me = logIn();
        AVRoomActivity room = enter(owner);
        seated(room, me, "0"); // the music player shows to whoever is on a mic

        tap(roomContent(room), R.id.music_list_more);
        // The tap on the list's more button starts AddMusicListActivity; the test builds it from
        // that recorded intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.minevo.doudou.audio.activity.AddMusicListActivity list = Robolectric.buildActivity(com.minevo.doudou.audio.activity.AddMusicListActivity.class, intent).setup().get();

        // The song rows bind only once the list is laid out.
        android.view.View rows = layOut(list.findViewById(R.id.rv_music_list));
        assertTrue(texts(rows).containsAll(java.util.Arrays.asList("song41", "singer41", "01:01")));

        // the music box opens with its flag and closes with its collapse button
        tap(roomContent(room), R.id.music_flag_layout);
        // Clickability of the music box's root is taken as its open state; collapsing it makes it
        // unclickable again.
        assertTrue(roomContent(room).findViewById(R.id.fl_root).isClickable());
        tap(roomContent(room), R.id.pack_up);
        assertTrue(!roomContent(room).findViewById(R.id.fl_root).isClickable());
    }

    @Test
    public void giftButtonOpensTheGiftDialogWithTheBackendsGifts() throws Exception {
        long owner = openRoom("gifts");
        logIn();
        AVRoomActivity room = enter(owner);
        tap(roomContent(room), R.id.icon_room_send_gift);
        // Runs the posted work so the gift dialog is shown and can be picked up as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.minevo.doudou.avroom.gift.GiftDialog);
        android.view.View gifts = dialog.findViewById(R.id.gridView);
        // The gift grid fills from the backend asynchronously, so it is laid out and polled until
        // gift1 shows.
        waitFor(() -> texts(layOut(gifts)).contains("gift1"));

        // the backend's gifts with their prices
        java.util.List<String> shown = texts(layOut(gifts));
        // Names and prices come from the backend's gift list: gift1 at 10, gift2 at 20.
        assertTrue(shown.containsAll(java.util.Arrays.asList("gift1", "10", "gift2", "20")));
    }

    @Test
    public void aGiftToASeatedUserRaisesHisSeatsValue() throws Exception {
        long owner = openRoom("value"); // the backend's rooms show gift values
        long me = logIn();
        // Enough gold to pay for gift1 at 10.
        backend.store.addGold(me, 1000);
        long cat = backend.store.register("86", "1370000" + String.format("%04d", ++phones), "secret");
        // The cat account gets an avatar before anyone enters, so its seat row has one.
        backend.store.users.get(cat).put("avatar", "cat.png");
        AVRoomActivity room = enter(owner);
        androidx.recyclerview.widget.RecyclerView grid = roomContent(room).findViewById(R.id.micro_view).findViewById(R.id.recycler_view);
        // cat's own phone takes seat 0
        await(com.minevo.xchat_android_core.room.model.AvRoomModel.get().upMicroPhone(0, String.valueOf(cat),
                String.valueOf(backend.store.rooms.get(owner).get("roomId"))).toObservable()).assertNoErrors();
        // Seat 0 is the grid's second child, after the owner's seat.
        waitFor(() -> texts(layOut(grid).getChildAt(1)).contains("user" + cat));

        tap(roomContent(room), R.id.icon_room_send_gift);
        shadowOf(Looper.getMainLooper()).idle();
        com.minevo.doudou.avroom.gift.GiftDialog gifts = (com.minevo.doudou.avroom.gift.GiftDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor(() -> texts(layOut(gifts.findViewById(R.id.gridView))).contains("gift1"));
        com.minevo.doudou.Screens.later();
        // the seated users to pick from: "all" of them (cat)
        ((android.view.ViewGroup) layOut(gifts.findViewById(R.id.avatar_list))).getChildAt(0).findViewById(R.id.avatar_container).performClick();
        com.minevo.doudou.Screens.frames();
        gifts.findViewById(R.id.btn_send).performClick();
        TextView value = layOut(grid).getChildAt(1).findViewById(R.id.tv_charm_value);
        // Polls seat 0's charm value until the gift's price of 10 shows.
        waitFor(() -> "10".equals(value.getText().toString()));

        assertEquals("10", value.getText().toString()); // gift1's price
    }

    @Test
    public void tappingASeatedUserOpensHisCardWhoseChatOpensTheRoomChat() throws Exception {
        long owner = openRoom("cards");
        logIn();
        AVRoomActivity room = enter(owner);
        androidx.recyclerview.widget.RecyclerView grid = roomContent(room).findViewById(R.id.micro_view).findViewById(R.id.recycler_view);
        com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo member = new com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo();
        // The owner is placed on seat -1 through the IM queue with the nick "boss".
        member.setUid(owner);
        member.setNick("boss");
        String roomId = String.valueOf(com.minevo.xchat_android_core.manager.AvRoomDataManager.get().mCurrentRoomInfo.getRoomId());
        NimServer.get().offerQueue(roomId, String.valueOf(owner), "-1", new com.google.gson.Gson().toJson(member));
        // Seat -1 is the grid's first child.
        waitFor(() -> texts(layOut(grid).getChildAt(0)).contains("boss"));

        tap(layOut(grid).getChildAt(0), R.id.avatar);
        // Runs the posted work so the user card dialog is shown.
        shadowOf(Looper.getMainLooper()).idle();

        android.app.Dialog card = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(card instanceof com.minevo.doudou.ui.widget.UserInfoDialog);
        assertTrue(card.isShowing());

        // his card offers a chat, which opens the room's private chat with him
        android.view.View chat = card.findViewById(R.id.chat_btn);
        waitFor(chat::hasOnClickListeners); // the binding sets it on a frame
        assertTrue(chat.isShown());
        chat.performClick();
        assertEquals(com.minevo.doudou.ui.im.avtivity.NimRoomP2PMessageActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMagicTabSendsMagicNotTheSelectedGift() throws Exception {
        long owner = openRoom("magic");
        long me = logIn();
        backend.store.addGold(me, 1000);
        AVRoomActivity room = enter(owner);
        roomContent(room);
        // The dialog is built directly rather than through the gift button, then shown on the room
        // screen.
        com.minevo.doudou.avroom.gift.GiftDialog gifts = new com.minevo.doudou.avroom.gift.GiftDialog(room, owner, true, false, false);
        gifts.show();
        waitFor(() -> texts(layOut(gifts.findViewById(R.id.gridView))).contains("gift1"));

        com.minevo.doudou.Screens.later();
        gifts.findViewById(R.id.tv_magic).performClick();
        androidx.recyclerview.widget.RecyclerView magics = gifts.findViewById(R.id.rv_magic);
        // Magic items load asynchronously; the send waits until the list has at least one item.
        waitFor(() -> magics.getAdapter() != null && magics.getAdapter().getItemCount() > 0);
        // a bound click lets the next through by a main-looper post, which waits behind the frame the
        // magic list asked for: the user's next tap comes frames later
        com.minevo.doudou.Screens.frames();
        gifts.findViewById(R.id.btn_send).performClick();
        // Polls until the backend has recorded a bill for my uid, proving the send reached it.
        waitFor(() -> backend.store.bills.stream().anyMatch(b -> Long.valueOf(me).equals(b.get("uid"))));

        // The magic tab stays selected and the normal gift tab unselected after sending.
        assertTrue(((android.widget.RadioButton) gifts.findViewById(R.id.tv_magic)).isChecked());
        assertTrue(!((android.widget.RadioButton) gifts.findViewById(R.id.tv_normal_gift_tab)).isChecked());
        assertEquals(12, backend.store.bills.stream().filter(b -> Long.valueOf(me).equals(b.get("uid"))).findFirst().get().get("type"));
    }
}
